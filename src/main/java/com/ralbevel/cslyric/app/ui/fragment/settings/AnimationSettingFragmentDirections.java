package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralbevel.cslyric.app.R;

/**
 * Navigation from the animation settings to the page that chooses a preset's in ("1") or out
 * ("2") animation; the preset travels as JSON.
 */
public class AnimationSettingFragmentDirections {
    private AnimationSettingFragmentDirections() {
    }

    /**
     * The keys "preset" and "type" must match what the chooser page reads; renaming one on only
     * one side loses the value. Each call builds a fresh Bundle.
     */
    public static NavDirections gotoChoiceAnimFragment(@NonNull String preset, @NonNull String type) {
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.gotoChoiceAnimFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                Bundle args = new Bundle();
                args.putString("preset", preset);
                args.putString("type", type);
                return args;
            }
        };
    }
}
