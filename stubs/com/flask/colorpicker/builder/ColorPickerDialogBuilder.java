// Stand-in for the colour-picker library's dialog builder (not served by Maven Central), in the form
// the app's colour preferences call it: a Material dialog around a ColorPickerView with optional
// lightness and alpha sliders, a hex field and a preview swatch.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorCircleDrawable;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

public class ColorPickerDialogBuilder {
    public final MaterialAlertDialogBuilder builder;
    public final ColorPickerView colorPickerView;
    public final int[] initialColor = new int[]{Color.WHITE};
    public boolean isBorderEnabled = true;
    public boolean isColorEditEnabled = false;
    public boolean isPreviewEnabled = false;
    public boolean isAlphaSliderEnabled = true;
    public boolean isLightnessSliderEnabled = true;

    private ColorPickerDialogBuilder(Context context) {
        builder = new MaterialAlertDialogBuilder(context);
        colorPickerView = new ColorPickerView(builder.getContext());
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog,
                colorPickerView.getSelectedColor(), new Integer[]{colorPickerView.getSelectedColor()}));
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, 0);
        colorPickerView.setBorder(isBorderEnabled);
        colorPickerView.setInitialColor(initialColor[0]);
        layout.addView(colorPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                colorPickerView.getMinimumHeight()));
        if (isLightnessSliderEnabled) {
            layout.addView(slider(context, Math.round(lightnessOf(initialColor[0]) * 255),
                    v -> colorPickerView.setLightness(v / 255f)));
        }
        if (isAlphaSliderEnabled) {
            layout.addView(slider(context, Color.alpha(initialColor[0]), colorPickerView::setAlphaValue));
        }
        EditText edit = new EditText(context);
        if (isColorEditEnabled) {
            edit.setSingleLine();
            edit.setText(hex(colorPickerView.getSelectedColor()));
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!edit.hasFocus()) {
                        return;
                    }
                    try {
                        colorPickerView.setInitialColor(Color.parseColor(s.toString().trim()));
                    } catch (IllegalArgumentException ignored) {
                        // not a colour yet
                    }
                }
            });
            layout.addView(edit);
        }
        android.widget.ImageView preview = new android.widget.ImageView(context);
        if (isPreviewEnabled) {
            preview.setImageDrawable(new ColorCircleDrawable(colorPickerView.getSelectedColor()));
            layout.addView(preview, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        }
        colorPickerView.setOnColorChanged(() -> {
            int color = colorPickerView.getSelectedColor();
            if (isColorEditEnabled && !edit.hasFocus()) {
                edit.setText(hex(color));
            }
            if (isPreviewEnabled) {
                preview.setImageDrawable(new ColorCircleDrawable(color));
            }
        });
        builder.setView(layout);
        return builder.create();
    }

    private static float lightnessOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    private static String hex(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }

    private interface IntConsumer {
        void accept(int value);
    }

    private static SeekBar slider(Context context, int value, IntConsumer onChange) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onChange.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }
}
