/*
 * Adds a NetEase entry to a shared preference page and routes taps on it to the NetEase exclusive
 * settings screen. onCreatePreferences shows and labels the "exclusive" preference and attaches a
 * click listener. The static onExclusiveClicked forwards a click to navigateToExclusiveSetting.
 * That method asks the parent fragment to navigate, passing the preference title and this page's
 * AppConfig.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.netease;

import android.os.Bundle;

import androidx.preference.Preference;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.MainSettingsFragmentDirections;
import com.ralbevel.cslyric.app.ui.fragment.PreferencePageFragment;

import unnamed.IndexedPreferenceClickListener;

public class NeteaseSettingPageFragment extends PreferencePageFragment {
    private boolean navigateToExclusiveSetting(Preference preference) {
        // The clicked preference's title becomes the navigation argument, and that title was set
        // to the AppConfig name in onCreatePreferences.
        mParentFragment.safeNavigate(MainSettingsFragmentDirections.gotoNeteaseExclusiveSetting(preference.getTitle().toString()), getAppConfig());
        // Returning true tells the preference framework the click was handled.
        return true;
    }

    public static boolean onExclusiveClicked(NeteaseSettingPageFragment fragment, Preference preference) {
        return fragment.navigateToExclusiveSetting(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState) {
        super.onCreatePreferences(savedInstanceState);
        // The preference XML loaded by super must contain a preference keyed "exclusive";
        // otherwise this returns null and the next line throws.
        Preference exclusive = findPreference("exclusive");
        exclusive.setVisible(true);
        exclusive.setTitle(getAppConfig().name);
        exclusive.setIcon(R.drawable.logo_netease);
        exclusive.setOnPreferenceClickListener(new IndexedPreferenceClickListener(14, this));
    }
}
