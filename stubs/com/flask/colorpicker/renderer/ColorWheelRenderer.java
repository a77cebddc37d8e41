// Stand-in for the colour-picker library's wheel renderer (not served by Maven Central): lays out the
// circles of a ColorPickerView; FLOWER grows the circles outwards, CIRCLE keeps them one size.
package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a centre circle plus density-1 rings spaced size/(2*density) apart; each circle's
 * colour has hue from its angle, saturation from its ring and value 1.
 */
public class ColorWheelRenderer {
    private final ColorPickerView.WHEEL_TYPE type;
    public int size;

    public ColorWheelRenderer(ColorPickerView.WHEEL_TYPE type) {
        this.type = type;
    }

    public List<ColorPickerView.ColorCircle> layout(int size, int density, float cx, float cy) {
        this.size = size;
        List<ColorPickerView.ColorCircle> circles = new ArrayList<>();
        float maxRadius = size / 2f;
        float ringStep = maxRadius / density;
        circles.add(newCircle(cx, cy, ringStep / 2f, 0f, 0f));
        for (int ring = 1; ring < density; ring++) {
            float r = ring * ringStep;
            float saturation = ring / (float) (density - 1);
            float circleRadius = type == ColorPickerView.WHEEL_TYPE.FLOWER
                    ? ringStep * (0.3f + 0.3f * saturation) : ringStep * 0.45f;
            int count = Math.max(6, (int) (2 * Math.PI * r / (ringStep * 0.95f)));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float hue = (float) Math.toDegrees(angle);
                circles.add(newCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)),
                        circleRadius, hue, saturation));
            }
        }
        return circles;
    }

    private static ColorPickerView.ColorCircle newCircle(float x, float y, float radius, float hue, float saturation) {
        return new ColorPickerView.ColorCircle(x, y, radius, new float[]{hue, saturation, 1f});
    }
}
