/*
 * Layout listener for a RecyclerView that turns over-scroll off when its content cannot scroll and
 * back on when it can. After each layout change it recomputes canScroll and changes the
 * over-scroll mode only when the answer differs from the stored flag.
 */
package app.resources;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class OverScrollToggle implements View.OnLayoutChangeListener {



    /**
     * Starts true, so the first layout that finds no scrolling switches the mode to
     * OVER_SCROLL_NEVER.
     */
    public boolean overScrollEnabled = true;
    public OverScrollToggle() {
    }

    public final boolean canScroll(RecyclerView recyclerView) {
        // With no layout manager, no adapter, or an adapter whose h() is 0, the list counts as not
        // scrollable.
        if (recyclerView.getLayoutManager() == null ||
                recyclerView.getAdapter() == null ||
                recyclerView.getAdapter().h() == 0
        )
            return false;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int itemCount = recyclerView.getLayoutManager().b0();
            int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).a2();
            int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).f2();
            // Scrollable unless firstItem is 0 and lastItem is itemCount - 1; with itemCount 5,
            // firstItem 0 and lastItem 4 give false.
            return firstItem != 0 || lastItem != itemCount - 1;
        }

        // Other layout managers are always reported as scrollable.
        return true;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The view must be a RecyclerView or the cast throws; when the answer matches the flag,
        // the mode is left as it is.
        if (canScroll((RecyclerView) view) != overScrollEnabled) {
            overScrollEnabled = !overScrollEnabled;
            if (overScrollEnabled) {
                view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            } else {
                view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }
}
