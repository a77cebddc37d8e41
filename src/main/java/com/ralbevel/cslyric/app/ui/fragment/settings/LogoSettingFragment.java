/*
 * Edits the four margins around the lyric icon and controls whether the custom logo colors are
 * editable. The margin dialog fills its fields from the stored ints, and OK sends them through
 * saveMargins, which writes typed numbers, removes keys for empty fields, refreshes the summary
 * and broadcasts a style update. Reset empties the fields and triggers the same OK path. The right
 * margin reads as 4 when unset and the other sides read as 0, both in the dialog and in the
 * summary.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.ralbevel.cslyric.app.App;

import java.util.Locale;
import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.app.databinding.DialogViewLyricPaddingsBinding;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;

import rikka.material.preference.MaterialSwitchPreference;

public class LogoSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new LogoSettingPrefsFragment();
    }

    public static class LogoSettingPrefsFragment
            extends BasePreferenceFragment
            implements SetAsDefault {

        @Override
        public void setAsDefault() {
            SharedPreferences.Editor editor = App.getSettings().edit();
            editor.remove("pref_key_lyric_icon_margin_left");
            editor.remove("pref_key_lyric_icon_margin_right");
            editor.remove("pref_key_lyric_icon_margin_top");
            editor.remove("pref_key_lyric_icon_margin_bottom");
            editor.apply();
            updateMarginSummary();
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            addPreferencesFromResource(R.xml.logo_settings);
            Preference round = findPreference("pref_key_lyric_icon_margins");
            if (round != null) {
                round.setOnPreferenceClickListener(this::showMarginDialog);
                updateMarginSummary();
            }
            MaterialSwitchPreference followSwitch = (MaterialSwitchPreference) findPreference("pref_key_lyric_logo_color_follow");
            if (followSwitch != null) {
                ColorFollowListener listener = new ColorFollowListener();
                // Calling the listener once with the current switch state sets the color
                // preferences' enabled state before any change happens; later changes go through
                // the same method.
                listener.onPreferenceChange(followSwitch, followSwitch.isChecked());
                followSwitch.setOnPreferenceChangeListener(listener);
            }
        }

        /**
         * Returns false so the preference's own click handling still runs after the dialog opens.
         */
        public final boolean showMarginDialog(Preference preference) {
            DialogViewLyricPaddingsBinding dialogLayoutBinding = DialogViewLyricPaddingsBinding.inflate(getLayoutInflater());
            SharedPreferences settings = App.getSettings();
            dialogLayoutBinding.top.setText(String.valueOf(settings.getInt("pref_key_lyric_icon_margin_top", 0)));
            dialogLayoutBinding.bottom.setText(String.valueOf(settings.getInt("pref_key_lyric_icon_margin_bottom", 0)));
            dialogLayoutBinding.left.setText(String.valueOf(settings.getInt("pref_key_lyric_icon_margin_left", 0)));
            // The right margin defaults to 4 here, matching the value updateMarginSummary shows
            // for a missing key.
            dialogLayoutBinding.right.setText(String.valueOf(settings.getInt("pref_key_lyric_icon_margin_right", 4)));

            Dialog dialog = new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setView(dialogLayoutBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> saveReportingBadNumbers(() -> saveMargins(dialogLayoutBinding, dialogInterface, which)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton(R.string.reset, new LogoClearMarginsListener(this, dialogLayoutBinding))
                    .create();

            dialogLayoutBinding.right.requestFocus();
            Window window = dialog.getWindow();
            // Throws if the dialog has no window; otherwise the soft input mode is set before show
            // so the keyboard opens with the right field focused.
            Objects.requireNonNull(window);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
            return false;
        }

        // Custom logo colors only apply when the color does not follow the lyric
        public class ColorFollowListener implements Preference.OnPreferenceChangeListener {

            public ColorFollowListener() {
            }

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Preference lightPref = findPreference("pref_key_lyric_logo_color_light");
                Preference darkPref = findPreference("pref_key_lyric_logo_color_dark");
                // The new value must be a Boolean, as the switch preference supplies; with true,
                // both color pickers are disabled.
                boolean isFollowSystem = (Boolean) newValue;
                lightPref.setEnabled(!isFollowSystem);
                darkPref.setEnabled(!isFollowSystem);
                // Returning true lets the switch store its new value.
                return true;
            }

        }

        /**
         * Empty text removes the key and numeric text stores its int. Text that parseInt rejects,
         * such as "abc" or a number beyond int range, throws before apply, so no side is written.
         * Example: left "8", others empty stores 8 for left and removes the rest, and the summary
         * then reads 8, 0, 4, 0.
         */
        public final void saveMargins(DialogViewLyricPaddingsBinding dialogLayoutBinding, DialogInterface dialogInterface, int which) {
            SharedPreferences.Editor editor = App.getSettings().edit();
            if (dialogLayoutBinding.left.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_icon_margin_left");
            } else {
                editor.putInt("pref_key_lyric_icon_margin_left", Integer.parseInt(dialogLayoutBinding.left.getText().toString()));
            }
            if (dialogLayoutBinding.right.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_icon_margin_right");
            } else {
                editor.putInt("pref_key_lyric_icon_margin_right", Integer.parseInt(dialogLayoutBinding.right.getText().toString()));
            }
            if (dialogLayoutBinding.top.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_icon_margin_top");
            } else {
                editor.putInt("pref_key_lyric_icon_margin_top", Integer.parseInt(dialogLayoutBinding.top.getText().toString()));
            }
            if (dialogLayoutBinding.bottom.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_icon_margin_bottom");
            } else {
                editor.putInt("pref_key_lyric_icon_margin_bottom", Integer.parseInt(dialogLayoutBinding.bottom.getText().toString()));
            }
            editor.apply();
            updateMarginSummary();
            // Broadcast after apply so the receiver gets the saved margins.
            Utility.sendUpdateLyricStyleBroadcast(App.getSettings());
        }

        public final void updateMarginSummary() {
            Preference roundMarginPreference = findPreference("pref_key_lyric_icon_margins");
            if (roundMarginPreference != null) {
                // The summary lists left, top, right, bottom, an order that differs from the order
                // the dialog fields are filled in.
                roundMarginPreference.setSummary(String.format(Locale.getDefault(), "%d, %d, %d, %d", new Object[]{
                        App.getSettings().getInt("pref_key_lyric_icon_margin_left", 0),
                        App.getSettings().getInt("pref_key_lyric_icon_margin_top", 0),
                        App.getSettings().getInt("pref_key_lyric_icon_margin_right", 4),
                        App.getSettings().getInt("pref_key_lyric_icon_margin_bottom", 0)
                }));
            }
        }

    }

}
