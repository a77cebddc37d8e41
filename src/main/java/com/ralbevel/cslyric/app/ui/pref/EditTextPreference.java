/*
 * A text preference whose value lives in the SharedPreferences under its key and is mirrored in
 * its summary. The constructor reads the default value, input type and maximum length from XML
 * attributes. onAttached installs the click handler and shows the stored value, or else the
 * default, as the summary. A click opens a Material dialog with an EditText filled the same way.
 * OK stores the text, Reset (ResetClickListener) stores the default, and setAsDefault does the
 * same as Reset without a dialog; in each case the summary is updated to match.
 */
package com.ralbevel.cslyric.app.ui.pref;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import java.util.Objects;

import androidx.preference.PreferenceViewHolder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.PreferenceDialogEdittextBinding;

@SuppressWarnings({"RestrictedApi", "unused"})
public class EditTextPreference extends Preference implements SetAsDefault {
    // Kept so every click can inflate a fresh dialog binding.
    public final LayoutInflater layoutInflater;

    // Read as a string from android:defaultValue; null when the attribute is absent, which makes
    // empty input and reset remove the key instead of writing a value.
    public final Object defaultValue;
    // -1 means the attribute was absent; showEditDialog then leaves the EditText's own input type
    // in place.
    public final int inputType;
    // -1 means the attribute was absent, so no length filter is installed.
    public final int maxLength;

    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled in the finally block, so it is released even if a read
        // throws.
        final var a = context.obtainStyledAttributes(attrs, R.styleable.EditTextPreferenceAttrs);

        try {
            defaultValue = a.getString(R.styleable.EditTextPreferenceAttrs_android_defaultValue);
            inputType = a.getInt(R.styleable.EditTextPreferenceAttrs_android_inputType, -1);
            maxLength = a.getInt(R.styleable.EditTextPreferenceAttrs_android_maxLength, -1);
        } finally {
            a.recycle();
        }
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Static accessor that ResetClickListener uses to reach this preference's default.
    public static Object getDefaultValue(EditTextPreference pref) {
        return pref.defaultValue;
    }

    @Override
    public void onAttached() {
        super.onAttached();

        // showEditDialog returns false, so the click is reported to the framework as not handled.
        setOnPreferenceClickListener(this::showEditDialog);

        // Summary precedence is the stored value, then the default, else the summary is left as it
        // was; for example, stored "12" with default "10" shows "12".
        if (getKey() != null) {
            final var dataMap = getSharedPreferences().getAll();
            if (dataMap.containsKey(getKey())) {
                setSummary(dataMap.get(getKey()).toString());
            } else if (defaultValue != null) {
                setSummary(defaultValue.toString());
            }
        } else if (defaultValue != null) {
            setSummary(defaultValue.toString());
        }
    }

    public final boolean showEditDialog(Preference preference) {

        final var binding = PreferenceDialogEdittextBinding.inflate(layoutInflater);

        // The tips view is unused here, so it is hidden.
        binding.tips.setVisibility(View.GONE);
        // Selecting all on focus lets typing replace the whole current value.
        binding.edit.setSelectAllOnFocus(true);
        if (inputType != -1) {
            binding.edit.setInputType(inputType);
        }

        if (maxLength != -1) {
            // setFilters replaces any existing filters with this single one; with maxLength 5,
            // typed or pasted text is cut to five characters.
            binding.edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        final var dataMap = getSharedPreferences().getAll();
        // Unlike onAttached, this does not check getKey() for null before using it as a key.
        if (dataMap.containsKey(getKey())) {
            binding.edit.setText(dataMap.get(getKey()).toString());
        } else if (defaultValue != null) {
            binding.edit.setText(defaultValue.toString());
        }

        // Passed to ResetClickListener so the reset reads this preference's default and key.
        final EditTextPreference current = this;

        // OK saves, Cancel has no listener and only closes, and the neutral Reset button writes
        // the default.
        final var dialog = new MaterialAlertDialogBuilder(getContext())
                .setTitle(preference.getTitle()).setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> saveDialogText(binding, preference, dialog1, which))
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(R.string.reset, new ResetClickListener(current, preference))
                .create();

        // Focus plus SOFT_INPUT_STATE_VISIBLE on the window makes the keyboard open together with
        // the dialog.
        binding.edit.requestFocus();

        final var window = dialog.getWindow();
        // Fails with NullPointerException if the created dialog has no window.
        Objects.requireNonNull(window);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        return false;
    }

    // The dialog and which arguments are not used; the text comes from the binding.
    public final void saveDialogText(PreferenceDialogEdittextBinding binding, Preference preference, DialogInterface dialog, int which) {
        String editValue = binding.edit.getText().toString();
        // Empty text means "use the default": a cleared field with default "300" stores "300", and
        // with no default the key is removed.
        if (editValue.isEmpty()) {
            editValue = defaultValue == null ? null : "" + defaultValue;
        }
        if (editValue == null) {
            preference.getSharedPreferences()
                    .edit()
                    .remove(getKey())
                    .apply();
        } else {
            preference.getSharedPreferences()
                    .edit()
                    .putString(getKey(), editValue)
                    .apply();
        }
        // The summary is set to the stored text, or to null when the key was removed.
        preference.setSummary(editValue);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }

    @Override
    public void notifyDependencyChange(boolean shouldDisableDependents) {
        super.notifyDependencyChange(shouldDisableDependents);
    }

    @Override
    public void setEnabled(boolean restoreValue) {
    }

    // Writes the same value a Reset press would, but to this preference's own store and summary.
    @Override
    public void setAsDefault() {
        String editValue = defaultValue == null ? null : "" + defaultValue;
        if (editValue == null) {
            getSharedPreferences().edit().remove(getKey()).apply();
        } else {
            getSharedPreferences().edit().putString(getKey(), editValue).apply();
        }
        setSummary(editValue);
    }
}
