/*
 * Tracks which scroll axes are active for a nested-scrolling parent, keeping touch and non-touch
 * axes apart and reporting their union.
 */
package app.resources;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper {
    public int touchAxes;
    public int nonTouchAxes;

    public NestedScrollHelper(ViewGroup view) {}

    public int getScrollAxes() {
        // With touch axes 1 and non-touch axes 2, the result is 3.
        return this.touchAxes | this.nonTouchAxes;
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        // An accept without a type is recorded as a touch scroll.
        recordScrollAxes(child, target, axes, 0);
    }

    // type 1 is a non-touch scroll, any other type is a touch scroll
    public void recordScrollAxes(View child, View target, int axes, int type) {
        if (type == 1) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public void onStopNestedScroll(View target, int type) {
        if (type == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}
