/*
 * Handles the app's own theme settings: dark mode, the black dark variant, the theme color and
 * following the system accent. The dark mode change is applied directly through AppCompatDelegate,
 * while the other three restart the hosting MainActivity so the new theme is used. The
 * follow-accent switch is only shown when dynamic colors are available, and while it is on at
 * setup the theme color choice is hidden.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;

import com.google.android.material.color.DynamicColors;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.util.ThemeUtil;

import rikka.core.util.ResourceUtils;
import androidx.appcompat.app.AppCompatDelegate;
import com.ralbevel.cslyric.app.R;

import rikka.material.preference.MaterialSwitchPreference;

public class ThemeSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new ThemeSettingPrefsFragment();
    }

    public static class ThemeSettingPrefsFragment extends BasePreferenceFragment {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            addPreferencesFromResource(R.xml.theme_settings);

            Preference darkTheme = findPreference("dark_theme");
            if (darkTheme != null) {
                darkTheme.setOnPreferenceChangeListener(this::onDarkThemeChanged);
            }

            Preference blackDarkTheme = findPreference("black_dark_theme");
            if (blackDarkTheme != null) {
                blackDarkTheme.setOnPreferenceChangeListener(this::onBlackDarkThemeChanged);
            }

            Preference themeColor = findPreference("theme_color");
            if (themeColor != null) {
                themeColor.setOnPreferenceChangeListener(this::onThemeColorChanged);
            }

            // Where dynamic colors are unavailable the switch keeps the visibility set in the
            // layout, and the theme color preference is left visible.
            MaterialSwitchPreference followSystemAccent = (MaterialSwitchPreference) findPreference("follow_system_accent");
            if (followSystemAccent != null && DynamicColors.isDynamicColorAvailable()) {
                // Visibility is set once at setup; later toggles restart the activity instead of
                // updating it here.
                if (themeColor != null) themeColor.setVisible(!followSystemAccent.isChecked());
                followSystemAccent.setVisible(true);
                followSystemAccent.setOnPreferenceChangeListener(this::onFollowSystemAccentChanged);
            }
        }

        public final boolean onDarkThemeChanged(Preference preference, Object newValue) {
            // The listener runs before the new value is stored, so this reads the old value, with
            // MODE_NIGHT_FOLLOW_SYSTEM when unset. The night mode is changed only when the value
            // really differs.
            if (!getPreferenceManager().getSharedPreferences()
                    .getString("dark_theme", "MODE_NIGHT_FOLLOW_SYSTEM")
                    .equals(newValue)) {
                AppCompatDelegate.setDefaultNightMode(ThemeUtil.getDarkTheme((String) newValue));
            }
            // Returning true lets the preference store the new value.
            return true;
        }

        // The black variant only shows while night mode is active
        public final boolean onBlackDarkThemeChanged(Preference preference, Object newValue) {
            // The host must be a MainActivity for this cast to succeed; a null activity, as when
            // the fragment is detached, skips the restart.
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null &&
                    ResourceUtils.isNightMode(getResources().getConfiguration())) {
                activity.restartActivity();
            }
            return true;
        }

        public final boolean onThemeColorChanged(Preference preference, Object newValue) {
            // Restarts whenever an activity is attached, since the theme color applies in both
            // light and dark modes.
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.restartActivity();
            }
            return true;
        }

        public final boolean onFollowSystemAccentChanged(Preference preference, Object newValue) {
            // Restarts so the change between the system accent and the chosen theme color is
            // applied, and the theme color preference's visibility is set up again.
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.restartActivity();
            }
            return true;
        }

    }

}
