/*
 * Defines an abstract provider for a menu item's action view, default action, submenu and item
 * visibility, all supplied by subclasses. It holds a context plus two listener slots. The sub-UI
 * listener setter just stores its argument, while the visibility listener setter is left to
 * subclasses.
 */
package app.resources;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class LyricActionProvider {
  public final Context context;
  public VisibilityListener visibilityListener;
  public SubUiVisibilityListener subUiVisibilityListener;

  public LyricActionProvider(Context context) {
    this.context = context;
  }

  public abstract View onCreateActionView(MenuItem forItem);

  public abstract boolean onPerformDefaultAction();

  public abstract boolean hasSubMenu();

  public abstract void onPrepareSubMenu(SubMenu subMenu);

  public abstract boolean overridesItemVisibility();

  public abstract boolean isVisible();

  /**
   * Drops both listeners so the provider keeps no references to earlier callers.
   */
  public void reset() {
    visibilityListener = null;
    subUiVisibilityListener = null;
  }

  public void setSubUiVisibilityListener(SubUiVisibilityListener listener) {
    subUiVisibilityListener = listener;
  }

  public abstract void setVisibilityListener(VisibilityListener listener);

  public interface VisibilityListener {
    /**
     * Called when the visibility of the action provider's view changes.
     *
     * @param isVisible True if visible, false if not.
     */
    void onActionProviderVisibilityChanged(boolean isVisible);
  }

  /**
   * Declares no methods, so it serves only as a marker type for the stored listener.
   */
  public interface SubUiVisibilityListener {

  }
}
