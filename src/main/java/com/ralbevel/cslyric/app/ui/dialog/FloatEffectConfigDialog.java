/*
 * Edits the stored downward offset and duration of the floating word animation in the current app
 * config's preferences. show prefills both fields from those preferences. Save parses the fields,
 * Default writes the built-in defaults, and Cancel only closes the dialog. save writes both keys
 * in one editor and then broadcasts a lyric style update. A shared text watcher disables Save
 * while either input layout's character counter is overflowed.
 */
package com.ralbevel.cslyric.app.ui.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.DialogFloatEffectConfigBinding;
import com.ralbevel.cslyric.app.util.Utility;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FloatEffectConfigDialog {
    /**
     * These fallbacks are used both when a field fails to parse and when a preference was never
     * written.
     */
    private static final float DEFAULT_OFFSET_DOWN = 2.5f;
    private static final int DEFAULT_DURATION = 300;

    /**
     * The two fields are parsed separately, so one bad field does not lose the other. For example,
     * offset "3" with duration "abc" saves 3.0 and 300, and an empty field also falls back.
     */
    private static void readAndSave(DialogFloatEffectConfigBinding binding, AppContext appContext, DialogInterface dialog, int i) {
        float offsetDown;
        try {
            offsetDown = Float.parseFloat(binding.offsetDown.getText().toString());
        } catch (Exception ignored) {
            offsetDown = DEFAULT_OFFSET_DOWN;
        }
        int duration;
        try {
            duration = Integer.parseInt(binding.duration.getText().toString());
        } catch (Exception ignored) {
            duration = DEFAULT_DURATION;
        }
        save(appContext, offsetDown, duration);
    }

    private static void saveDefaults(AppContext appContext, DialogInterface dialog, int i) {
        save(appContext, DEFAULT_OFFSET_DOWN, DEFAULT_DURATION);
    }

    private static void save(AppContext appContext, float offsetDown, int duration) {
        // Both keys go into one editor, so they are applied together before the style-update
        // broadcast.
        App.getSp(appContext.getAppConfig()).edit()
                .putFloat("pref_key_lyric_dynamic_word_anim_float_offset_down", offsetDown)
                .putInt("pref_key_lyric_dynamic_word_anim_float_duration", duration)
                .apply();
        Utility.sendUpdateLyricStyleBroadcast(appContext);
    }

    public static void show(AppContext appContext) {
        DialogFloatEffectConfigBinding binding =
                DialogFloatEffectConfigBinding.inflate(LayoutInflater.from(appContext.getContext()));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(appContext.getContext());
        builder.setIcon(R.drawable.baseline_tune_24);
        builder.setTitle(R.string.pref_title_lyric_float_effect_config);
        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.save, (d, i) -> readAndSave(binding, appContext, d, i));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setNeutralButton(R.string.default_text, (d, i) -> saveDefaults(appContext, d, i));
        AlertDialog dialog = builder.create();
        // One watcher serves both fields and re-checks both counters on any edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePositiveButton(dialog, binding);
            }
        };
        binding.offsetDown.addTextChangedListener(watcher);
        binding.duration.addTextChangedListener(watcher);
        // The fields are filled after the watcher is attached, so setText already fires it. Before
        // show the dialog has no button yet, and the null check in updatePositiveButton covers
        // that case.
        float offsetDown = App.getSp(appContext.getAppConfig())
                .getFloat("pref_key_lyric_dynamic_word_anim_float_offset_down", DEFAULT_OFFSET_DOWN);
        binding.offsetDown.setText(Utility.toString(offsetDown));
        int duration = App.getSp(appContext.getAppConfig())
                .getInt("pref_key_lyric_dynamic_word_anim_float_duration", DEFAULT_DURATION);
        binding.duration.setText(String.valueOf(duration));
        // Asks for the soft keyboard to show with the dialog, with the offset field focused first.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        binding.offsetDown.requestFocus();
        dialog.show();
        binding.offsetDown.setFocusable(true);
    }

    /**
     * Only counter overflow disables Save; a short value that cannot be parsed is still accepted
     * and replaced by the default on save.
     */
    private static void updatePositiveButton(AlertDialog dialog, DialogFloatEffectConfigBinding binding) {
        View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            boolean isOverflow =
                    binding.offsetLayout.isCounterOverflowed() || binding.durationLayout.isCounterOverflowed();
            positiveButton.setEnabled(!isOverflow);
        }
    }
}
