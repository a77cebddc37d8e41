package app.resources;

/**
 * Empty abstract base with no members.
 */
public abstract class Placeholder {
}
