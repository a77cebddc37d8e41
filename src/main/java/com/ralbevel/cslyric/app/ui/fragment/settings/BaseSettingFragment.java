/*
 * Shows the base lyric settings: a link to the anchor picker, whose summary is the stored anchor
 * id, and a link to the view editor, both reached through the navigation controller. A change to
 * the insert location key sends its own anchor update broadcast, which carries the whole settings
 * object as JSON. Every other key is passed on to the base class's change handling.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.common.data.Settings;

import com.ralbevel.cslyric.common.data.DefaultValues;
import androidx.navigation.NavController;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;

public class BaseSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new BaseSettingPrefsFragment();
    }

    public static class BaseSettingPrefsFragment
            extends BasePreferenceFragment
            implements SetAsDefault {

        /**
         * Resetting removes only the anchor id, so its summary falls back to
         * DefaultValues.anchorId.
         */
        @Override
        public void setAsDefault() {
            SharedPreferences.Editor editor = App.getSettings().edit();
            editor.remove("pref_key_lyric_anchor_id");
            editor.apply();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_lyric_insert_location".equals(key)) {
                Intent intent = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_ANCHOR");
                intent.putExtra("style", new Settings(App.getSettings()).toJson());
                App.getApp().sendBroadcast(intent);
            } else {
                super.onSharedPreferenceChanged(sharedPreferences, key);
            }
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            addPreferencesFromResource(R.xml.base_settings);

            NavController navController = NavHostFragment.findNavController(this);

            Preference setAnchor = findPreference("pref_key_set_anchor");
            if (setAnchor != null) {
                setAnchor.setOnPreferenceClickListener(preference -> openAnchorPicker(navController, preference));
                // The summary is read once at setup, and DefaultValues.anchorId is shown when no
                // anchor id has been stored.
                setAnchor.setSummary(App.getSettings().getString("pref_key_lyric_anchor_id", DefaultValues.anchorId));
            }

            Preference viewEditor = findPreference("pref_key_view_editor");
            // Unlike the anchor preference, this one is not checked for null, so base_settings
            // must define pref_key_view_editor.
            viewEditor.setOnPreferenceClickListener(preference -> openViewEditor(navController, preference));
        }

        private static boolean openViewEditor(NavController navController, Preference preference) {
            // Returns false after navigating, so the preference's default click handling still
            // runs.
            navController.navigate(BaseSettingFragmentDirections.toViewEditor());
            return false;
        }

        private static boolean openAnchorPicker(NavController navController, Preference preference) {
            navController.navigate(BaseSettingFragmentDirections.toSetAnchor());
            return false;
        }

    }

}
