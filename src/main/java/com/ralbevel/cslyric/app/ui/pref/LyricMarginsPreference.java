/*
 * Edits four float margins (left, top, right, bottom) that are stored as one JSON-encoded RectF
 * under this preference's key. Once the preference is attached, it reads the stored value to build
 * its summary. A click opens a dialog with four prefilled fields. Save writes the parsed fields
 * back, and None writes an all-zero rect. Each write goes through save, and then the summary is
 * rebuilt from what was stored.
 */
package com.ralbevel.cslyric.app.ui.pref;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.preference.Preference;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.DialogViewLyricPaddingsBinding;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SpHelper;

import java.util.Locale;
import java.util.Objects;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class LyricMarginsPreference extends CXKPreference {
    /**
     * Assigned in onAttached, and every read and write below goes through it, so none of these
     * methods may run before the preference is attached.
     */
    private SharedPreferences preferences;

    public LyricMarginsPreference(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The preferences must be assigned before init runs, because init calls updateSummary,
        // which reads them.
        preferences = new SpHelper(getPreferenceManager().getSharedPreferences());
        init();
    }

    /**
     * Blank or unparseable text yields 0 instead of throwing, so a cleared field saves as 0: "abc"
     * gives 0 and "2.5" gives 2.5.
     */
    private static float get(EditText editText) {
        try {
            return Float.parseFloat(editText.getText().toString());
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Stores the rect as Gson JSON text under the given key, which getMargins parses back later;
     * the broadcast follows every write.
     */
    private static void save(SharedPreferences preferences, String key, RectF rect) {
        preferences.edit()
                .putString(key, Gsons.GSON.toJson(rect))
                .apply();
        Utility.sendUpdateLyricStyleBroadcast(preferences);
    }

    /**
     * Any parse failure falls back to an all-zero RectF, so a corrupt stored value shows as zeros
     * instead of crashing the screen.
     */
    private static RectF getMargins(String string) {
        try {
            return Gsons.GSON.fromJson(string, RectF.class);
        } catch (Throwable e) {
            return new RectF();
        }
    }

    private RectF getMargins() {
        // With nothing stored, the default "{}" parses to a RectF whose four fields keep their
        // zero defaults.
        return getMargins(preferences.getString(getKey(), "{}"));
    }

    private void init() {
        setOnPreferenceClickListener(this::onPreferenceClick);
        updateSummary();
    }

    private boolean onPreferenceClick(Preference preference) {
        show();
        return true;
    }

    private void updateSummary() {
        RectF margins = getMargins();
        Locale.getDefault();
        // The summary lists left, top, right, bottom, the same order in which onSaveClick reads
        // the fields.
        setSummary(Utility.toString(margins.left) + ", " + Utility.toString(margins.top) + ", " + Utility.toString(margins.right) + ", " + Utility.toString(margins.bottom));
    }

    /**
     * Unreadable fields become 0 through get, so Save always writes a complete rect; the summary
     * is refreshed after the write so it shows the stored values.
     */
    private void onSaveClick(DialogViewLyricPaddingsBinding binding, DialogInterface dialog, int which) {
        RectF rect = new RectF();
        rect.left = get(binding.left);
        rect.top = get(binding.top);
        rect.right = get(binding.right);
        rect.bottom = get(binding.bottom);
        save(preferences, getKey(), rect);
        updateSummary();
    }

    private void onNoneClick(DialogInterface dialog, int which) {
        RectF rect = new RectF();
        save(preferences, getKey(), rect);
        updateSummary();
    }

    /**
     * A fresh binding is made on each click and captured by the Save lambda, so Save reads only
     * its own dialog's fields; Cancel has no listener and leaves the stored value untouched.
     */
    private void show() {
        DialogViewLyricPaddingsBinding binding = DialogViewLyricPaddingsBinding.inflate(getContext().getSystemService(LayoutInflater.class));

        RectF rect = getMargins();
        binding.top.setText(Utility.toString(rect.top));
        binding.bottom.setText(Utility.toString(rect.bottom));
        binding.left.setText(Utility.toString(rect.left));
        binding.right.setText(Utility.toString(rect.right));

        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(getContext());
        b.setIcon(getIcon());
        b.setTitle(getTitle());
        b.setView(binding.getRoot());
        b.setPositiveButton(R.string.save, ((dialogInterface, which) -> onSaveClick(binding, dialogInterface, which)));
        b.setNegativeButton(R.string.cancel, null);
        b.setNeutralButton(R.string.none, (dialogInterface, which) -> onNoneClick(dialogInterface, which));

        Dialog dialog = b.create();
        // focus the first field and bring up the keyboard with the dialog
        binding.left.requestFocus();
        Window dialogWindow = dialog.getWindow();
        // The soft-input mode is set on the window before show, so the keyboard opens together
        // with the dialog.
        Objects.requireNonNull(dialogWindow).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }
}
