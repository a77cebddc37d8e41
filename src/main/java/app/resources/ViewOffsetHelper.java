/*
 * Keeps a view shifted by target offsets from its laid-out position. captureLayout records the
 * base position after layout. Each setter stores a new target, and applyOffsets moves the view
 * only by the gap between that target and its current offset.
 */
package app.resources;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {
  public final View view;
  public int layoutTop;
  public int layoutLeft;
  public int targetTop;
  public int targetLeft;

  public boolean verticalEnabled = true;
  public boolean horizontalEnabled = true;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  public void applyOffsets() {
    // Example: layoutTop 100, current top 110 and targetTop 25 give a current offset of 10, so the
    // view moves by 15 and its top becomes 125.
    final int currOffsetTop = view.getTop() - layoutTop;
    ViewCompat.offsetTopAndBottom(view, targetTop - currOffsetTop);

    final int currOffsetLeft = view.getLeft() - layoutLeft;
    ViewCompat.offsetLeftAndRight(view, targetLeft - currOffsetLeft);
  }

  public int getLayoutTop() {
    return layoutTop;
  }

  public int getTopOffset() {
    return targetTop;
  }

  public void captureLayout() {
    layoutTop = view.getTop();
    layoutLeft = view.getLeft();
  }


  public boolean setLeftOffset(int offsetLeft) {
    // Returns false, leaving the view unmoved, when the axis is disabled or the target is
    // unchanged.
    if (horizontalEnabled && targetLeft != offsetLeft) {
      targetLeft = offsetLeft;
      applyOffsets();
      return true;
    }
    return false;
  }

  public boolean setTopOffset(int offsetTop) {
    if (verticalEnabled && targetTop != offsetTop) {
      targetTop = offsetTop;
      applyOffsets();
      return true;
    }
    return false;
  }
}
