/*
 * Mutable text component that accepts a Visitor by double dispatch, passing itself to
 * visitor.visit.
 */
package app.resources;

public class TextHolder extends ComponentBase {
  public String text;

  @Override
  public void accept(final Visitor visitor) {
    visitor.visit(this);
  }

  public String getText() {
    return text;
  }

  public void setText(final String text) {
    this.text = text;
  }
}
