/*
 * Abstract binding to a ValueSource; applyBinding is a static helper that delegates to bindTo.
 */
package app.resources;

public abstract class Binding {

  public abstract int bindTo(ValueSource valueSource);

  public static final int applyBinding(Binding binding, ValueSource valueSource) {
    return binding.bindTo(valueSource);
  }
}
