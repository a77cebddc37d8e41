/*
 * A BorderRecyclerView that routes each border getter and setter to the view's BorderViewDelegate
 * and draws the border drawables as given. Getters return the delegate's current values. Setters
 * compare the new value with the delegate's and forward it only when it differs, except the
 * listener setter, which always forwards. The two draw hooks paint the supplied top or bottom
 * drawable on the canvas and change nothing else, so the bounds the drawable already carries
 * decide where it appears.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import rikka.widget.borderview.BorderRecyclerView;

import rikka.widget.borderview.BorderView.BorderStyle;
import rikka.widget.borderview.BorderView.BorderVisibility;
import rikka.widget.borderview.BorderView.OnBorderVisibilityChangedListener;
import rikka.widget.borderview.BorderViewDelegate;

public class NestedRecycleView extends BorderRecyclerView {

    public NestedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrawBoardBottom(Drawable bottom, Canvas canvas) {
        // The drawable is drawn at whatever bounds it already has, because nothing here sets them.
        bottom.draw(canvas);
    }

    @Override
    public void onDrawBoardTop(Drawable top, Canvas canvas) {
        top.draw(canvas);
    }

    @Override
    public BorderStyle getBorderBottomStyle() {
        return getBorderViewDelegate().getBorderBottomStyle();
    }

    @Override
    public Drawable getBorderBottomDrawable() {
        return getBorderViewDelegate().getBorderBottomDrawable();
    }

    @Override
    public BorderVisibility getBorderBottomVisibility() {
        return getBorderViewDelegate().getBorderBottomVisibility();
    }

    @Override
    public OnBorderVisibilityChangedListener getBorderVisibilityChangedListener() {
        return getBorderViewDelegate().getBorderVisibilityChangedListener();
    }

    public boolean isShowingBottomBorder() {
        return getBorderViewDelegate().isShowingBottomBorder();
    }

    public boolean isShowingTopBorder() {
        return getBorderViewDelegate().isShowingTopBorder();
    }

    @Override
    public BorderStyle getBorderTopStyle() {
        return getBorderViewDelegate().getBorderTopStyle();
    }

    @Override
    public Drawable getBorderTopDrawable() {
        return getBorderViewDelegate().getBorderTopDrawable();
    }

    @Override
    public BorderVisibility getBorderTopVisibility() {
        return getBorderViewDelegate().getBorderTopVisibility();
    }

    @Override
    public void setBorderBottomStyle(BorderStyle borderBottomStyle) {
        BorderViewDelegate delegate = getBorderViewDelegate();
        // The != test compares enum constants, so passing the current style is a no-op and the
        // delegate is not called.
        if (borderBottomStyle != delegate.getBorderBottomStyle()) {
            delegate.setBorderBottomStyle(borderBottomStyle);
        }
    }

    @Override
    public void setBorderBottomDrawable(Drawable borderBottomDrawable) {
        BorderViewDelegate delegate = getBorderViewDelegate();
        // Drawables are compared by reference, so the same instance is skipped while a different
        // instance with identical content is still forwarded.
        if (borderBottomDrawable != delegate.getBorderBottomDrawable()) {
            delegate.setBorderBottomDrawable(borderBottomDrawable);
        }
    }

    @Override
    public void setBorderBottomVisibility(BorderVisibility borderBottomVisibility) {
        BorderViewDelegate delegate = getBorderViewDelegate();
        // Uses the same guard as the style setters, so an unchanged visibility never reaches the
        // delegate.
        if (borderBottomVisibility != delegate.getBorderBottomVisibility()) {
            delegate.setBorderBottomVisibility(borderBottomVisibility);
        }
    }

    @Override
    public void setBorderTopStyle(BorderStyle borderTopStyle) {
        BorderViewDelegate delegate = getBorderViewDelegate();
        if (borderTopStyle != delegate.getBorderTopStyle()) {
            delegate.setBorderTopStyle(borderTopStyle);
        }
    }

    @Override
    public void setBorderTopDrawable(Drawable borderTopDrawable) {
        BorderViewDelegate delegate = getBorderViewDelegate();
        if (borderTopDrawable != delegate.getBorderTopDrawable()) {
            delegate.setBorderTopDrawable(borderTopDrawable);
        }
    }

    @Override
    public void setBorderTopVisibility(BorderVisibility borderTopVisibility) {
        BorderViewDelegate delegate = getBorderViewDelegate();
        if (borderTopVisibility != delegate.getBorderTopVisibility()) {
            delegate.setBorderTopVisibility(borderTopVisibility);
        }
    }

    @Override
    public void setBorderVisibilityChangedListener(OnBorderVisibilityChangedListener listener) {
        // Unlike the other setters, this one has no equality check, so setting the same listener
        // again still forwards it.
        getBorderViewDelegate().setBorderVisibilityChangedListener(listener);
    }

}
