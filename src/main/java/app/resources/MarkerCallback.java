/*
 * Declares an interface with no members of its own that extends BaseCallback.
 */
package app.resources;

public interface MarkerCallback extends BaseCallback {}
