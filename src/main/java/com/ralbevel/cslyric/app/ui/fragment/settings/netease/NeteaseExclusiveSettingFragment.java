/*
 * Holds the NetEase Cloud Music settings sub-page, built around one AppConfig that names the app,
 * its package and its package-specific preference file. When attached, the fragment puts that
 * AppConfig into its arguments under "AppConfig" so code reading the arguments can find it. The
 * nested PreferenceFragment it creates inflates the NetEase-only preference screen. Several
 * overrides are empty and so keep the hooks from doing anything here.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.netease;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.ui.fragment.settings.PreferenceSubFragment;
import com.ralbevel.cslyric.app.ui.fragment.settings.SubSettingFragment;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;
import com.ralbevel.cslyric.common.Prefs;

public class NeteaseExclusiveSettingFragment extends SubSettingFragment {
    /**
     * Built once per fragment instance; the preference file name comes from Prefs for the same
     * package string passed as the second argument.
     */
    private final AppConfig mAppConfig = new AppConfig("Netease", "com.netease.cloudmusic", Prefs.getPackageExclusivePrefName("com.netease.cloudmusic"));

    @Override
    public Fragment createPreferenceFragment() {
        return new PreferenceFragment();
    }

    @Override
    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs on every attach, so a re-attached fragment writes the same AppConfig into its
        // arguments again under the "AppConfig" key.
        getArgumentsNonNull().putParcelable("AppConfig", mAppConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {
    }

    /**
     * Static nested class, so the framework can re-create it without holding a reference to the
     * outer fragment.
     */
    public static class PreferenceFragment extends PreferenceSubFragment implements SetAsDefault {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState) {
            addPreferencesFromResource(R.xml.netease_exclusive);
        }

        @Override
        public void setAsDefault() {

        }
    }
}
