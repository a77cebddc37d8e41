package com.ralbevel.cslyric.app.ui.fragment.settings;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ralbevel.cslyric.app.R;

/**
 * Navigation actions from the base settings page to the anchor picker and the view editor.
 */
public class BaseSettingFragmentDirections {
    private BaseSettingFragmentDirections() {
    }

    /**
     * Action-only directions carry no arguments; both ids must be actions of the base settings
     * page in the graph.
     */
    public static NavDirections toSetAnchor() {
        return new ActionOnlyNavDirections(R.id.toSetAnchor);
    }

    public static NavDirections toViewEditor() {
        return new ActionOnlyNavDirections(R.id.toViewEditor);
    }
}
