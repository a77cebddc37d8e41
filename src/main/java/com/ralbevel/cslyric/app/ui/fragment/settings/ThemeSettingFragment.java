package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;

import app.resources.AccentColorUtil;
import app.resources.AppInitializer;
import app.resources.BasePreferenceFragment;
import app.resources.InitHelper;
import app.resources.NightModeUtil;
import app.resources.PreferenceXml;

import rikka.material.preference.MaterialSwitchPreference;

/**
 * Settings screen for the app's night mode, black dark variant and accent color.
 */
public class ThemeSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new ThemeSettingPrefsFragment();
    }

    public static class ThemeSettingPrefsFragment extends BasePreferenceFragment {

        /**
         * Left empty so that changes here do not reach the base class handler; each preference
         * applies itself through its own listener.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            T1(PreferenceXml.themeSettings);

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

            MaterialSwitchPreference followSystemAccent = (MaterialSwitchPreference) findPreference("follow_system_accent");
            // The follow-system-accent switch is shown only when the system accent is supported,
            // and the custom color stays hidden while following is on.
            if (followSystemAccent != null && AccentColorUtil.isSystemAccentSupported()) {
                if (themeColor != null) themeColor.B0(!followSystemAccent.I0());
                followSystemAccent.B0(true);
                followSystemAccent.setOnPreferenceChangeListener(this::onFollowSystemAccentChanged);
            }
        }

        public final boolean onDarkThemeChanged(Preference preference, Object newValue) {
            // Night mode is reapplied only when the new value differs from the stored one, which
            // defaults to MODE_NIGHT_FOLLOW_SYSTEM.
            if (!X1().k()
                    .getString("dark_theme", "MODE_NIGHT_FOLLOW_SYSTEM")
                    .equals(newValue)) {
                InitHelper.setNightMode(AppInitializer.parseNightMode((String) newValue));
            }
            return true;
        }

        // The black variant only shows while night mode is active
        public final boolean onBlackDarkThemeChanged(Preference preference, Object newValue) {
            MainActivity activity = (MainActivity) w();
            if (activity != null &&
                    NightModeUtil.isNightMode(getResources().getConfiguration())) {
                activity.restartActivity();
            }
            return true;
        }

        /**
         * The activity restarts so the new color takes effect; nothing happens when the fragment
         * is not attached.
         */
        public final boolean onThemeColorChanged(Preference preference, Object newValue) {
            MainActivity activity = (MainActivity) w();
            if (activity != null) {
                activity.restartActivity();
            }
            return true;
        }

        public final boolean onFollowSystemAccentChanged(Preference preference, Object newValue) {
            MainActivity activity = (MainActivity) w();
            if (activity != null) {
                activity.restartActivity();
            }
            return true;
        }

    }

}
