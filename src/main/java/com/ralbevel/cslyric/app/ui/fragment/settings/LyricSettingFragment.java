/*
 * Edits the lyric's outer margins and inner paddings through two four-field dialogs and opens a
 * separate dialog for the float effect. Each dialog fills its fields from the stored ints, which
 * read as 0 when unset, and its OK button sends the fields to saveMargins or savePaddings. These
 * store typed numbers and remove keys for empty fields, then refresh their own summary and
 * broadcast a style update. Reset in either dialog empties the fields and submits through OK, and
 * setAsDefault clears all eight keys at once. Summaries always list left, top, right, bottom.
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
import com.ralbevel.cslyric.app.ui.dialog.FloatEffectConfigDialog;

import java.util.Locale;
import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.app.databinding.DialogViewLyricPaddingsBinding;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;

public class LyricSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new LyricSettingPrefsFragment();
    }

    public static class LyricSettingPrefsFragment
            extends BasePreferenceFragment
            implements SetAsDefault {

        @Override
        public void setAsDefault() {
            SharedPreferences.Editor editor = App.getSettings().edit();
            editor.remove("pref_key_lyric_margin_left");
            editor.remove("pref_key_lyric_margin_right");
            editor.remove("pref_key_lyric_margin_top");
            editor.remove("pref_key_lyric_margin_bottom");
            editor.remove("pref_key_lyric_padding_left");
            editor.remove("pref_key_lyric_padding_right");
            editor.remove("pref_key_lyric_padding_top");
            editor.remove("pref_key_lyric_padding_bottom");
            editor.apply();
            updateMarginSummary();
            updatePaddingSummary();
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            addPreferencesFromResource(R.xml.lyric_settings);
            Preference margin = findPreference("pref_key_lyric_margins");
            // Each preference may be absent from lyric_settings; a missing one is skipped instead
            // of failing.
            if (margin != null) {
                margin.setOnPreferenceClickListener(this::showMarginDialog);
                updateMarginSummary();
            }
            Preference padding = findPreference("pref_key_lyric_paddings");
            if (padding != null) {
                padding.setOnPreferenceClickListener(this::showPaddingDialog);
                updatePaddingSummary();
            }
            Preference floatEffect = findPreference("pref_key_lyric_float_effect_config");
            if (floatEffect != null) {
                floatEffect.setOnPreferenceClickListener(p -> {
                    // Returning true marks the click as handled once the float effect dialog has
                    // been shown for this fragment.
                    FloatEffectConfigDialog.show(this);
                    return true;
                });
            }
        }

        /**
         * Returns false so the preference's default click handling still runs after the dialog
         * opens.
         */
        private boolean showMarginDialog(Preference preference) {
            DialogViewLyricPaddingsBinding dialogLayoutBinding = DialogViewLyricPaddingsBinding.inflate(getLayoutInflater());
            SharedPreferences settings = App.getSettings();
            dialogLayoutBinding.top.setText(String.valueOf(settings.getInt("pref_key_lyric_margin_top", 0)));
            dialogLayoutBinding.bottom.setText(String.valueOf(settings.getInt("pref_key_lyric_margin_bottom", 0)));
            dialogLayoutBinding.left.setText(String.valueOf(settings.getInt("pref_key_lyric_margin_left", 0)));
            dialogLayoutBinding.right.setText(String.valueOf(settings.getInt("pref_key_lyric_margin_right", 0)));

            Dialog dialog = new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setView(dialogLayoutBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> saveReportingBadNumbers(() -> saveMargins(dialogLayoutBinding, dialogInterface, which)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton(R.string.reset, new LyricClearMarginsListener(this, dialogLayoutBinding))
                    .create();

            // The left field takes focus, and the soft input mode set below opens the keyboard
            // when the dialog shows.
            dialogLayoutBinding.left.requestFocus();
            Window window = dialog.getWindow();
            // Throws if the dialog has no window, before the input mode is set or the dialog is
            // shown.
            Objects.requireNonNull(window);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
            return false;
        }

        /**
         * Empty text removes the key, so it reads as 0 again; other text is parsed as an int. A
         * value that parseInt rejects throws before apply, so none of the four sides is written.
         * Example: top "12", others empty stores top 12, removes the rest, and the summary reads
         * 0, 12, 0, 0.
         */
        private void saveMargins(DialogViewLyricPaddingsBinding dialogLayoutBinding, DialogInterface dialogInterface, int which) {
            SharedPreferences.Editor editor = App.getSettings().edit();
            if (dialogLayoutBinding.left.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_margin_left");
            } else {
                editor.putInt("pref_key_lyric_margin_left", Integer.parseInt(dialogLayoutBinding.left.getText().toString()));
            }
            if (dialogLayoutBinding.right.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_margin_right");
            } else {
                editor.putInt("pref_key_lyric_margin_right", Integer.parseInt(dialogLayoutBinding.right.getText().toString()));
            }
            if (dialogLayoutBinding.top.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_margin_top");
            } else {
                editor.putInt("pref_key_lyric_margin_top", Integer.parseInt(dialogLayoutBinding.top.getText().toString()));
            }
            if (dialogLayoutBinding.bottom.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_margin_bottom");
            } else {
                editor.putInt("pref_key_lyric_margin_bottom", Integer.parseInt(dialogLayoutBinding.bottom.getText().toString()));
            }
            editor.apply();
            // Only the margin summary is refreshed, since the padding keys are untouched.
            updateMarginSummary();
            // Broadcast after apply, so the new margins are already in the settings it reads.
            Utility.sendUpdateLyricStyleBroadcast(App.getSettings());
        }

        /**
         * Same layout and flow as the margin dialog, but it reads and writes the padding keys.
         */
        public final boolean showPaddingDialog(Preference preference) {
            DialogViewLyricPaddingsBinding dialogLayoutBinding = DialogViewLyricPaddingsBinding.inflate(getLayoutInflater());
            SharedPreferences settings = App.getSettings();
            dialogLayoutBinding.top.setText(String.valueOf(settings.getInt("pref_key_lyric_padding_top", 0)));
            dialogLayoutBinding.bottom.setText(String.valueOf(settings.getInt("pref_key_lyric_padding_bottom", 0)));
            dialogLayoutBinding.left.setText(String.valueOf(settings.getInt("pref_key_lyric_padding_left", 0)));
            dialogLayoutBinding.right.setText(String.valueOf(settings.getInt("pref_key_lyric_padding_right", 0)));

            Dialog dialog = new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(preference.getTitle())
                    .setView(dialogLayoutBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> saveReportingBadNumbers(() -> savePaddings(dialogLayoutBinding, dialogInterface, which)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton(R.string.reset, new LyricClearPaddingsListener(this, dialogLayoutBinding))
                    .create();

            dialogLayoutBinding.left.requestFocus();
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
            return false;
        }

        /**
         * Follows the same rules as saveMargins: empty removes the key, digits are stored, and
         * rejected text throws before apply. Example: all fields "4" stores four paddings of 4,
         * and the summary reads 4, 4, 4, 4.
         */
        public final void savePaddings(DialogViewLyricPaddingsBinding dialogLayoutBinding, DialogInterface dialogInterface, int which) {
            SharedPreferences.Editor editor = App.getSettings().edit();
            if (dialogLayoutBinding.left.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_padding_left");
            } else {
                editor.putInt("pref_key_lyric_padding_left", Integer.parseInt(dialogLayoutBinding.left.getText().toString()));
            }
            if (dialogLayoutBinding.right.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_padding_right");
            } else {
                editor.putInt("pref_key_lyric_padding_right", Integer.parseInt(dialogLayoutBinding.right.getText().toString()));
            }
            if (dialogLayoutBinding.top.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_padding_top");
            } else {
                editor.putInt("pref_key_lyric_padding_top", Integer.parseInt(dialogLayoutBinding.top.getText().toString()));
            }
            if (dialogLayoutBinding.bottom.getText().toString().isEmpty()) {
                editor.remove("pref_key_lyric_padding_bottom");
            } else {
                editor.putInt("pref_key_lyric_padding_bottom", Integer.parseInt(dialogLayoutBinding.bottom.getText().toString()));
            }
            editor.apply();
            updatePaddingSummary();
            // Broadcast after apply, so the receiver reads the saved paddings.
            Utility.sendUpdateLyricStyleBroadcast(App.getSettings());
        }

        public final void updateMarginSummary() {
            Preference marginPreference = findPreference("pref_key_lyric_margins");
            if (marginPreference != null) {
                // Each side is read again with a default of 0, so removed keys show as 0.
                marginPreference.setSummary(String.format(Locale.getDefault(), "%d, %d, %d, %d", new Object[]{
                        App.getSettings().getInt("pref_key_lyric_margin_left", 0),
                        App.getSettings().getInt("pref_key_lyric_margin_top", 0),
                        App.getSettings().getInt("pref_key_lyric_margin_right", 0),
                        App.getSettings().getInt("pref_key_lyric_margin_bottom", 0)
                }));
            }
        }

        public final void updatePaddingSummary() {
            Preference paddingPreference = findPreference("pref_key_lyric_paddings");
            if (paddingPreference != null) {
                // Same format and order as the margin summary: left, top, right, bottom.
                paddingPreference.setSummary(String.format(Locale.getDefault(), "%d, %d, %d, %d", new Object[]{
                        App.getSettings().getInt("pref_key_lyric_padding_left", 0),
                        App.getSettings().getInt("pref_key_lyric_padding_top", 0),
                        App.getSettings().getInt("pref_key_lyric_padding_right", 0),
                        App.getSettings().getInt("pref_key_lyric_padding_bottom", 0)
                }));
            }
        }

    }

}
