package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.ralbevel.cslyric.app.util.Utility;

/**
 * Preference page of a SettingsContainerFragment: a PreferenceSubFragment on the store of its
 * AppConfig whose lyric settings are pushed to SystemUI as soon as they change.
 */
public abstract class BasePreferenceFragment extends PreferenceSubFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Called from onCreatePreferences; subclasses build their preference screen here.
     */
    public abstract void setupPreferences(Bundle savedInstanceState);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState) {
        setupPreferences(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while resumed, so changes made while the page is paused are not pushed from
        // here.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Removed from the same store it was added to, so each resume and pause pair leaves no
        // listener behind.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Runs a margin dialog's save: text that is no number, such as a lone "-", is reported and
     * nothing is saved.
     */
    protected void saveReportingBadNumbers(Runnable save) {
        try {
            save.run();
        } catch (NumberFormatException e) {
            // The exception's message is shown as is; for a lone "-", Integer.parseInt reports:
            // For input string: "-".
            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for every changed key of this page's store while the page is resumed.
        Utility.checkKeyAndUpdateSetting(key, sharedPreferences);
    }
}
