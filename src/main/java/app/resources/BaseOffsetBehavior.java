/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.resources;

public abstract class BaseOffsetBehavior {
}
