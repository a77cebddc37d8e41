/*
 * Abstract base for Invocable and Callback that passes 0 to ArityBase.
 */
package app.resources;

public abstract class BaseTouchListener extends ArityBase implements Invocable, Callback {
  protected BaseTouchListener() {
    super(0);
  }
}
