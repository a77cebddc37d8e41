/*
 * Marker interface that adds no members to Reference.
 */
package app.resources;

public interface Disposable extends Reference {
}
