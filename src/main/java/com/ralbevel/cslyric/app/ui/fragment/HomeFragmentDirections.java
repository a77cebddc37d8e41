package com.ralbevel.cslyric.app.ui.fragment;

import com.ralbevel.cslyric.app.R;

import unnamed.ActionOnlyDirections;
import unnamed.NavDirections;

/**
 * Navigation actions available from the home fragment.
 */
public class HomeFragmentDirections {
    private HomeFragmentDirections() {
    }

    public static NavDirections gotoDoc() {
        // The action carries no arguments.
        return new ActionOnlyDirections(R.id.gotoDoc);
    }
}
