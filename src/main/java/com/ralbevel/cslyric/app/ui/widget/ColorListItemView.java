/*
 * A clickable row for choosing a color, laid out as a 24dp icon, a title that fills the free width
 * and a 32dp circular indicator of the chosen color. The constructor builds the children, reads
 * the text and icon from XML attributes, and takes the title color and ripple background from the
 * theme. A click opens a color-picker dialog, where OK stores the picked color and None stores 0.
 * Both paths go through setColor, which also redraws the indicator.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.ralbevel.cslyric.app.R;

import lombok.Getter;

public class ColorListItemView extends LinearLayout implements View.OnClickListener {
    private final TextView mTitle;
    private final ImageView colorIndicator;
    @Getter
    private int color;

    public ColorListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(getContext());
        LayoutParams params = new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
        params.rightMargin = SizeUtils.dp2px(16);
        addView(icon, params);
        mTitle = new TextView(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title take all the spare width, which pushes the indicator to the end
        // of the row.
        titleParams.weight = 1;
        addView(mTitle, titleParams);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        colorIndicator = new ImageView(getContext());
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.leftMargin = SizeUtils.dp2px(16);
        indicatorParams.width = SizeUtils.dp2px(32);
        indicatorParams.height = SizeUtils.dp2px(32);
        addView(colorIndicator, indicatorParams);
        try(TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorListItemView)) {
            setTitle(a.getText(R.styleable.ColorListItemView_android_text));
            icon.setImageResource(a.getResourceId(R.styleable.ColorListItemView_android_src, 0));
        }
        // Indexes 0 and 1 read below follow the order of this attribute array, so the two must be
        // kept in step.
        try (TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[] {
                android.R.attr.textColorPrimary, android.R.attr.selectableItemBackground
        })) {
            mTitle.setTextColor(a.getColor(0, 0));
            setBackgroundResource(a.getResourceId(1, 0));
        }
        // A click anywhere on the row, not only on the indicator, opens the picker.
        setOnClickListener(this);
     }

    @Override
    public void onClick(View view) {
        Context c = getContext();
        ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.with(c);
        pickerBuilder.builder.setTitle(mTitle.getText().toString());
        // The picker always opens on white, not on the current color.
        pickerBuilder.initialColor[0] = Color.WHITE;
        pickerBuilder.isColorEditEnabled = true;
        pickerBuilder.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER));
        pickerBuilder.colorPickerView.setDensity(8);
        pickerBuilder.isPreviewEnabled = true;
        pickerBuilder.setPositiveButton(getContext().getString(R.string.ok), new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, Integer[] integers) {
                // i is the color selected in the picker when OK is pressed.
                setColor(i);
            }
        });
        pickerBuilder.builder.setNegativeButton(getContext().getString(R.string.cancel), null);
        // The neutral button gives a "none" choice, which stores colour 0.
        pickerBuilder.builder.setNeutralButton(getContext().getString(R.string.none), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setColor(0);
            }
        });
        pickerBuilder.build().show();
    }

    /**
     * Color 0 clears the indicator. On a disabled view, any other color is drawn at about half
     * alpha, so opaque red shows as half-transparent red, while the field keeps the caller's
     * unmodified value.
     */
    public void setColor(int color) {
        if (color == 0) {
            colorIndicator.setImageDrawable(null);
        } else {
            int c = color;
            if (!isEnabled()) {
                c = ColorUtils.setAlphaComponent(color, 0.5f);
            }
            CircleColorDrawable drawable = new CircleColorDrawable(c, !isEnabled());
            colorIndicator.setImageDrawable(drawable);
        }
        this.color = color;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
