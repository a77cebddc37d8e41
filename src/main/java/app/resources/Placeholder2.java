/*
 * An empty abstract class with no members, so it cannot be instantiated directly.
 */
package app.resources;

public abstract class Placeholder2 {
}
