package com.android.systemui.statusbar.policy;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for SystemUI's status-bar clock (host side): onDarkChanged takes the tint SystemUI hands
 * its icons and keeps it in mNonAdaptedColor, as the hook reads it.
 */
public class Clock extends TextView {
    /**
     * The hook reads this field by its name, so renaming the field breaks that lookup.
     */
    private int mNonAdaptedColor;

    public Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDarkChanged(ArrayList<Rect> areas, float darkIntensity, int tint) {
        // Stored before the colour is applied, so the field already holds the new tint.
        mNonAdaptedColor = tint;
        setTextColor(tint);
    }
}
