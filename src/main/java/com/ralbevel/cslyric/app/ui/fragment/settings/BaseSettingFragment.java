package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.common.data.Settings;

import app.resources.AnchorDefaults;
import app.resources.BasePreferenceFragment;
import app.resources.BaseSettingDirections;
import app.resources.NavController;
import app.resources.PreferenceXml;
import app.resources.Resettable;

/**
 * Settings screen for where the lyric view is inserted and for its anchor.
 */
public class BaseSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new BaseSettingPrefsFragment();
    }

    public static class BaseSettingPrefsFragment
            extends BasePreferenceFragment
            implements Resettable {

        /**
         * Resetting removes only the anchor id, so its summary falls back to
         * AnchorDefaults.anchorId.
         */
        @Override
        public void reset() {
            SharedPreferences.Editor editor = App.getSettings().edit();
            editor.remove("pref_key_lyric_anchor_id");
            editor.apply();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A change of insert location sends the whole settings JSON on the anchor update
            // broadcast instead of passing through the base class handler.
            if ("pref_key_lyric_insert_location".equals(key)) {
                Intent intent = new Intent("com.ralbevel.cslyric.systemui.UPDATE_LYRIC_ANCHOR");
                intent.putExtra("style", new Settings(App.getSettings()).toJson());
                App.getApp().sendBroadcast(intent);
            } else {
                super.onSharedPreferenceChanged(sharedPreferences, key);
            }
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            T1(PreferenceXml.baseSettings);

            NavController navController = NavHostFragment.W1(this);

            Preference setAnchor = findPreference("pref_key_set_anchor");
            if (setAnchor != null) {
                setAnchor.setOnPreferenceClickListener(preference -> openAnchorPicker(navController, preference));
                // The summary holds the stored anchor id, or the default when none is stored.
                setAnchor.x0(App.getSettings().getString("pref_key_lyric_anchor_id", AnchorDefaults.anchorId));
            }

            Preference viewEditor = findPreference("pref_key_view_editor");
            viewEditor.setOnPreferenceClickListener(preference -> openViewEditor(navController, preference));
        }

        /**
         * Returns false after navigating, so the click is reported as not handled.
         */
        private static boolean openViewEditor(NavController navController, Preference preference) {
            navController.navigate(BaseSettingDirections.toViewEditor());
            return false;
        }

        private static boolean openAnchorPicker(NavController navController, Preference preference) {
            navController.navigate(BaseSettingDirections.toSetAnchor());
            return false;
        }

    }

}
