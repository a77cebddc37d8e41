/*
 * WebView that coordinates touch handling with an enclosing RecyclerView. On each ACTION_DOWN it
 * asks the ancestor found by findViewParentIfNeeds to stop intercepting, so the page gets the
 * gesture. When a horizontal overscroll is clamped at an edge, it lets that ancestor intercept
 * again so the swipe can pass to the list.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import rikka.widget.borderview.BorderRecyclerView;

public class ScrollWebView extends WebView {


    public ScrollWebView(@NonNull Context context) {
        super(context);
    }

    public ScrollWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX is true when the page can't scroll any further horizontally, and it is the only
        // case that hands interception back.
        if (clampedX) {
            ViewParent parent = findViewParentIfNeeds(this);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    private static ViewParent findViewParentIfNeeds(View view) {
        ViewParent parent = view.getParent();

        if (parent == null) {
            return null;
        }

        // BorderRecyclerView ancestors are skipped, and the walk continues above them.
        if (parent instanceof RecyclerView && !(parent instanceof BorderRecyclerView)) {
            return parent;
        }

        if (parent instanceof View) {
            return findViewParentIfNeeds((View) parent);
        }

        // With no matching RecyclerView, the walk ends at the first parent that isn't a View, such
        // as the root of the view hierarchy, and returns that parent.
        return parent;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = findViewParentIfNeeds(this);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }
}
