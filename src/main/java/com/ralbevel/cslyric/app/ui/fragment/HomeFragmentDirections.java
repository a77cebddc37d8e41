/*
 * Builds argument-free NavDirections for the gotoDoc and gotoSettings action IDs; the private
 * constructor keeps the class static-only.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import com.ralbevel.cslyric.app.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class HomeFragmentDirections {
    private HomeFragmentDirections() {
    }

    public static NavDirections gotoDoc() {
        return new ActionOnlyNavDirections(R.id.gotoDoc);
    }

    public static NavDirections gotoSettings() {
        return new ActionOnlyNavDirections(R.id.gotoSettings);
    }
}
