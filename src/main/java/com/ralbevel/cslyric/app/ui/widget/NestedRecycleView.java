package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import rikka.widget.borderview.BorderRecyclerView;

import unnamed.BorderChangeListener;
import unnamed.BorderDelegate;
import unnamed.BorderDrawStyle;
import unnamed.BorderShowMode;

/**
 * BorderRecyclerView whose border getters and setters forward to the border view delegate.
 */
public class NestedRecycleView extends BorderRecyclerView {

    public NestedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrawBoardBottom(Drawable bottom, Canvas canvas) {
        // Borders are drawn as is, with no clipping or translation applied.
        bottom.draw(canvas);
    }

    @Override
    public void onDrawBoardTop(Drawable top, Canvas canvas) {
        top.draw(canvas);
    }

    @Override
    public BorderDrawStyle getBorderBottomStyle() {
        return getBorderViewDelegate().borderBottomStyle;
    }

    @Override
    public Drawable getBorderBottomDrawable() {
        return getBorderViewDelegate().borderBottomDrawable;
    }

    @Override
    public BorderShowMode getBorderBottomVisibility() {
        return getBorderViewDelegate().borderBottomVisibility;
    }

    @Override
    public BorderChangeListener getBorderVisibilityChangedListener() {
        return getBorderViewDelegate().visibilityChangedListener;
    }

    public boolean isShowingBottomBorder() {
        return getBorderViewDelegate().isShowingBottomBorder();
    }

    public boolean isShowingTopBorder() {
        return getBorderViewDelegate().isShowingTopBorder();
    }

    @Override
    public BorderDrawStyle getBorderTopStyle() {
        return getBorderViewDelegate().borderTopStyle;
    }

    @Override
    public Drawable getBorderTopDrawable() {
        return getBorderViewDelegate().borderTopDrawable;
    }

    @Override
    public BorderShowMode getBorderTopVisibility() {
        return getBorderViewDelegate().borderTopVisibility;
    }

    @Override
    public void setBorderBottomStyle(BorderDrawStyle borderBottomStyle) {
        BorderDelegate delegate = getBorderViewDelegate();
        // Only a change of reference triggers a redraw; setting the same value does nothing.
        if (borderBottomStyle != delegate.borderBottomStyle) {
            delegate.borderBottomStyle = borderBottomStyle;
            delegate.view.postInvalidate();
        }
    }

    @Override
    public void setBorderBottomDrawable(Drawable borderBottomDrawable) {
        BorderDelegate delegate = getBorderViewDelegate();
        if (borderBottomDrawable != delegate.borderBottomDrawable) {
            delegate.borderBottomDrawable = borderBottomDrawable;
            delegate.view.postInvalidate();
        }
    }

    @Override
    public void setBorderBottomVisibility(BorderShowMode borderBottomVisibility) {
        BorderDelegate delegate = getBorderViewDelegate();
        if (borderBottomVisibility != delegate.borderBottomVisibility) {
            delegate.borderBottomVisibility = borderBottomVisibility;
            // A visibility change recomputes the border state instead of just redrawing.
            delegate.borderView.updateBorderStatus();
        }
    }

    @Override
    public void setBorderTopStyle(BorderDrawStyle borderTopStyle) {
        BorderDelegate delegate = getBorderViewDelegate();
        if (borderTopStyle != delegate.borderTopStyle) {
            delegate.borderTopStyle = borderTopStyle;
            delegate.view.postInvalidate();
        }
    }

    @Override
    public void setBorderTopDrawable(Drawable borderTopDrawable) {
        BorderDelegate delegate = getBorderViewDelegate();
        if (borderTopDrawable != delegate.borderTopDrawable) {
            delegate.borderTopDrawable = borderTopDrawable;
            delegate.view.postInvalidate();
        }
    }

    @Override
    public void setBorderTopVisibility(BorderShowMode borderTopVisibility) {
        BorderDelegate delegate = getBorderViewDelegate();
        if (borderTopVisibility != delegate.borderTopVisibility) {
            delegate.borderTopVisibility = borderTopVisibility;
            delegate.borderView.updateBorderStatus();
        }
    }

    @Override
    public void setBorderVisibilityChangedListener(BorderChangeListener listener) {
        // The listener is stored without notifying it of the current state.
        getBorderViewDelegate().visibilityChangedListener = listener;
    }

}
