/*
 * Draws a filled circle of one colour, centred in the bounds, with a grey ring over its edge when
 * the swatch is built as disabled. Alpha and colour filter go to the one paint that both the fill
 * and the ring use.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Round colour swatch; a disabled swatch gets a grey ring.
 */
public class CircleColorDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final boolean disabled;

    public CircleColorDrawable(int color, boolean disabled) {
        this.color = color;
        this.disabled = disabled;
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius fits the shorter side, so the circle stays inside non-square bounds: 40x30
        // bounds give r = 15.
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        // The style and colour are reset on every draw, because drawing a disabled swatch last
        // left the paint in grey stroke style.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, r, paint);
        if (disabled) {
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is r/6 wide and centred on radius r - r/12, so its outer edge lands
            // exactly on r. For r = 12, a 2-wide stroke on radius 11 spans 10 to 12.
            paint.setStrokeWidth(r / 6);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, r - r / 12, paint);
        }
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
