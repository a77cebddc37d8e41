package app.resources;

/**
 * 标记接口
 */
public interface Token {
}
