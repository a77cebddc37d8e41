package app.resources;

/**
 * Adds to ValueSupplier a getValue method that returns an untyped Object.
 */
public interface ValueSource2 extends ValueSupplier {

  Object getValue();
}
