// Stand-in for com.flask.colorpicker.ColorPickerView of the colour-picker library the colour
// preferences were written against (not served by Maven Central): a wheel of colour circles, `density`
// rings deep, hue around the centre and saturation outwards; a tap selects the nearest circle.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    /** One circle of the wheel: its centre, radius and the colour at full lightness. */
    public static final class ColorCircle {
        public final float x, y, radius;
        public final float[] hsv;

        public ColorCircle(float x, float y, float radius, float[] hsv) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.hsv = hsv;
        }
    }

    private ColorWheelRenderer renderer = new ColorWheelRenderer(WHEEL_TYPE.FLOWER);
    private int density = 8;
    private float lightness = 1f;
    private int alpha = 255;
    private boolean border = true;
    private final List<ColorCircle> circles = new ArrayList<>();
    private ColorCircle selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable onColorChanged;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (240 * context.getResources().getDisplayMetrics().density));
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        circles.clear();
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        circles.clear();
        invalidate();
    }

    public void setBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        changed();
    }

    public void setAlphaValue(int alpha) {
        this.alpha = alpha;
        changed();
    }

    public void setOnColorChanged(Runnable onColorChanged) {
        this.onColorChanged = onColorChanged;
    }

    /** Selects the circle nearest to the colour's hue and saturation, and takes its lightness and alpha. */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        lightness = hsv[2];
        layoutCircles();
        ColorCircle best = null;
        double bestDistance = Double.MAX_VALUE;
        for (ColorCircle c : circles) {
            double dh = Math.min(Math.abs(c.hsv[0] - hsv[0]), 360 - Math.abs(c.hsv[0] - hsv[0])) / 360.0;
            double d = dh * dh * hsv[1] + (c.hsv[1] - hsv[1]) * (c.hsv[1] - hsv[1]);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        selected = best;
        changed();
    }

    public int getSelectedColor() {
        if (selected == null) {
            return Color.HSVToColor(alpha, new float[]{0f, 0f, lightness});
        }
        return Color.HSVToColor(alpha, new float[]{selected.hsv[0], selected.hsv[1], lightness});
    }

    public List<ColorCircle> getColorCircles() {
        layoutCircles();
        return circles;
    }

    private void changed() {
        invalidate();
        if (onColorChanged != null) {
            onColorChanged.run();
        }
    }

    private void layoutCircles() {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            size = 240;
        }
        if (!circles.isEmpty() && circles.get(0).radius > 0 && renderer.size == size) {
            return;
        }
        circles.clear();
        circles.addAll(renderer.layout(size, density, getWidth() > 0 ? getWidth() / 2f : size / 2f,
                getHeight() > 0 ? getHeight() / 2f : size / 2f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circles.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutCircles();
        for (ColorCircle c : circles) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.HSVToColor(alpha, new float[]{c.hsv[0], c.hsv[1], lightness}));
            canvas.drawCircle(c.x, c.y, c.radius, paint);
            if (border || c == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c == selected ? c.radius / 3 : 1f);
                paint.setColor(c == selected ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(c.x, c.y, c.radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            layoutCircles();
            ColorCircle best = null;
            float bestDistance = Float.MAX_VALUE;
            for (ColorCircle c : circles) {
                float d = (c.x - event.getX()) * (c.x - event.getX()) + (c.y - event.getY()) * (c.y - event.getY());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = c;
                }
            }
            selected = best;
            changed();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
