/*
 * Abstract block whose accept method hands the block itself to the visitor's visit.
 */
package app.resources;

public abstract class VisitableNode extends Block {
  @Override
  public void accept(Visitor visitor) {
    visitor.visit(this);
  }
}
