/*
 * Declares an empty abstract base class with no members of its own.
 */
package app.resources;

public abstract class EmptyBase {
}
