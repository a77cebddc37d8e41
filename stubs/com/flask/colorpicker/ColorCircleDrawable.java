// Stand-in for the colour-picker library's round colour swatch (not served by Maven Central).
package com.flask.colorpicker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ColorCircleDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public ColorCircleDrawable(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), r - r / 16, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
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
