/*
 * Draws a circle split vertically into two half discs of the given colours. It is sized to the
 * shorter side of the bounds, and one paint carries the alpha and colour filter for both halves.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Two-colour round swatch: the background colour on the left half, the foreground on the right.
 */
public class LayerColorDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int background;
    private final int foreground;

    public LayerColorDrawable(int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        // A square of side 2r around the centre, so the arcs stay round when the bounds are not
        // square.
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(background);
        // Angles run clockwise from the 3 o'clock direction. A 180 sweep from 90 (bottom) covers
        // the left half, and one from 270 (top) covers the right half. With useCenter set, each
        // arc is filled as a wedge to the centre, which gives a solid half disc.
        canvas.drawArc(oval, 90, 180, true, paint);
        paint.setColor(foreground);
        canvas.drawArc(oval, 270, 180, true, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
