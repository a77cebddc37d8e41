package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ralbevel.cslyric.app.databinding.DialogViewLyricPaddingsBinding;

// Empties every field, then submits through the OK button so the stored values are removed
public class LogoClearMarginsListener implements DialogInterface.OnClickListener {

    public final LogoSettingFragment.LogoSettingPrefsFragment owner;
    public final DialogViewLyricPaddingsBinding binding;

    /**
     * Holds the dialog's binding so its fields can be cleared when the reset button is pressed.
     */
    public LogoClearMarginsListener(LogoSettingFragment.LogoSettingPrefsFragment fragment, DialogViewLyricPaddingsBinding binding) {
        this.owner = fragment;
        this.binding = binding;
    }

    /**
     * The positive button sends the empty fields through saveMargins, so each key is removed
     * rather than set to 0.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        binding.left.setText("");
        binding.top.setText("");
        binding.right.setText("");
        binding.bottom.setText("");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
