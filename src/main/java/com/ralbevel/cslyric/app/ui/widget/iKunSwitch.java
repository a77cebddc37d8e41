/*
 * Inflates an icon, a title and a switch into this row and fills the title and icon from the
 * android:title and android:src attributes. A click anywhere on the row flips the switch, and
 * setChecked and isChecked go straight to that switch.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.WidgetIkunSwitchBinding;

/**
 * A row with an icon, a title and a switch (android:src, android:title); a click on the row
 * toggles the switch.
 */
public class iKunSwitch extends LinearLayout {
    public final MaterialSwitch switchWidget;

    public iKunSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        WidgetIkunSwitchBinding binding = WidgetIkunSwitchBinding.inflate(LayoutInflater.from(context), this, true);
        switchWidget = binding.switchWidget;
        // The styled attributes are closed by try-with-resources as soon as the title and icon
        // have been read.
        try (TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iKunSwitch)) {
            binding.title.setText(a.getText(R.styleable.iKunSwitch_android_title));
            // Without android:src the id falls back to 0, and the icon then shows no image.
            binding.icon.setImageResource(a.getResourceId(R.styleable.iKunSwitch_android_src, 0));
        }
        // toggle goes through setChecked, so any checked-change listeners on the switch fire just
        // as they do for a tap on the switch itself.
        binding.item.setOnClickListener(v -> switchWidget.toggle());
    }

    public void setChecked(boolean checked) {
        switchWidget.setChecked(checked);
    }

    public boolean isChecked() {
        return switchWidget.isChecked();
    }
}
