/*
 * A Preference built from XML attributes. Its two overrides only call the superclass, so it
 * behaves exactly like an androidx Preference.
 */
package com.ralbevel.cslyric.app.ui.pref;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

public class CXKPreference extends Preference {
    public CXKPreference(
            @NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetached() {
        super.onDetached();
    }

    @Override
    public void notifyDependencyChange(boolean shouldDisableDependents) {
        super.notifyDependencyChange(shouldDisableDependents);
    }
}
