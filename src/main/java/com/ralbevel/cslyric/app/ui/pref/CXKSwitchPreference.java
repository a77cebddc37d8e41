/*
 * A rikka MaterialSwitchPreference built from XML attributes. Its overrides only call the
 * superclass, so it keeps the switch's standard behaviour.
 */
package com.ralbevel.cslyric.app.ui.pref;

import android.content.Context;
import android.util.AttributeSet;

import rikka.material.preference.MaterialSwitchPreference;

public class CXKSwitchPreference extends MaterialSwitchPreference {
    public CXKSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void notifyDependencyChange(boolean shouldDisableDependents) {
        super.notifyDependencyChange(shouldDisableDependents);
    }
}
