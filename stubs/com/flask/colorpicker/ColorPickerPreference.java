// Stand-in for the colour-picker library's ColorPickerPreference (not served by Maven Central): keeps
// a colour as an int under its key (0 = none), shows it in the summary and picks it in a
// ColorPickerDialogBuilder dialog.
package com.flask.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.Locale;

public class ColorPickerPreference extends Preference {

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedInt(defaultValue == null ? 0 : (Integer) defaultValue));
    }

    public int getValue() {
        return getPersistedInt(0);
    }

    public void setValue(int color) {
        if (!callChangeListener(color)) {
            return;
        }
        persistInt(color);
        setSummary(color == 0 ? null : String.format(Locale.ROOT, "#%08X", color));
        notifyChanged();
    }

    @Override
    protected void onClick() {
        ColorPickerDialogBuilder picker = ColorPickerDialogBuilder.with(getContext());
        picker.builder.setTitle(getTitle());
        picker.initialColor[0] = getValue() == 0 ? 0xffffffff : getValue();
        picker.setPositiveButton(getContext().getString(android.R.string.ok), (d, color, all) -> setValue(color));
        picker.builder.setNegativeButton(android.R.string.cancel, null);
        picker.builder.setNeutralButton(getContext().getString(android.R.string.no), (d, w) -> setValue(0));
        picker.build().show();
    }
}
