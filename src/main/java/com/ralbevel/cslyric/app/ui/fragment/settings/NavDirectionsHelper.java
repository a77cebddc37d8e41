package com.ralbevel.cslyric.app.ui.fragment.settings;

import androidx.navigation.NavDirections;

/**
 * Something that can navigate the main navigation graph: the activity, a fragment, or a preference
 * page that hands the call on to its parent.
 */
public interface NavDirectionsHelper {
    /**
     * Pages call this to navigate; an implementation may hand the call on to its parent.
     */
    void safeNavigate(NavDirections directions);
}
