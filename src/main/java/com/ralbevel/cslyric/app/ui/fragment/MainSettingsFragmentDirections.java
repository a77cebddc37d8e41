/*
 * Builds the navigation actions for the settings sub-pages. Each static factory pairs one action
 * id with the title it is given, and TitleAction turns that pair into the NavDirections the
 * navigation controller reads: the id from getActionId and a fresh bundle from getArguments.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralbevel.cslyric.app.R;

/**
 * Actions from the settings header list to the sub-pages; each passes the header title as "title".
 */
public class MainSettingsFragmentDirections {

    public static NavDirections gotoBaseSubSettings(String title) {
        return new TitleAction(R.id.gotoBaseSubSettings, title);
    }

    public static NavDirections gotoLyricSubSettings(String title) {
        return new TitleAction(R.id.gotoLyricSubSettings, title);
    }

    public static NavDirections gotoLogoSubSettings(String title) {
        return new TitleAction(R.id.gotoLogoSubSettings, title);
    }

    public static NavDirections gotoAnimSubSettings(String title) {
        return new TitleAction(R.id.gotoAnimSubSettings, title);
    }

    public static NavDirections gotoThemeSubSettings(String title) {
        return new TitleAction(R.id.gotoThemeSubSettings, title);
    }

    public static NavDirections gotoNeteaseExclusiveSetting(String title) {
        return new TitleAction(R.id.gotoNeteaseExclusiveSetting, title);
    }

    /**
     * All six factories share this class. It holds only the id and the title, so the same object
     * can be handed to the navigation controller more than once.
     */
    private static final class TitleAction implements NavDirections {
        private final int actionId;
        private final String title;

        TitleAction(int actionId, String title) {
            this.actionId = actionId;
            this.title = title;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Each call builds a new bundle, so a caller that changes the returned arguments does
            // not change later ones. A null title is stored as null under "title".
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            return bundle;
        }
    }
}
