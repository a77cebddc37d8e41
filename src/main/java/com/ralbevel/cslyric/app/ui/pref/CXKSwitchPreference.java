package com.ralbevel.cslyric.app.ui.pref;

import android.content.Context;
import android.util.AttributeSet;

import rikka.material.preference.MaterialSwitchPreference;

/**
 * MaterialSwitchPreference subclass that only re-exposes O and M with the superclass behaviour.
 */
public class CXKSwitchPreference extends MaterialSwitchPreference {
    public CXKSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void O() {
        super.O();
    }

    @Override
    public void M(boolean shouldDisableDependents) {
        super.M(shouldDisableDependents);
    }
}
