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

import app.resources.Om;
import app.resources.AlertDialogBuilder;
import shared.AttrIds;
import shared.EditDialogViews;
import shared.EditablePreference;
import app.resources.Strings;

@SuppressWarnings({"RestrictedApi", "unused"})
public class EditTextPreference extends Preference implements EditablePreference {
    public final LayoutInflater layoutInflater;

    public final Object defaultValue;
    public final int inputType;
    public final int maxLength;

    public EditTextPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The typed array must be recycled even if reading fails, hence the try/finally.
        final var a = context.obtainStyledAttributes(attrs, AttrIds.editTextPreference);

        try {
            defaultValue = a.getString(AttrIds.defaultValue);
            // -1 marks "not set" for both inputType and maxLength; the dialog skips the setting in
            // that case.
            inputType = a.getInt(AttrIds.inputType, -1);
            maxLength = a.getInt(AttrIds.maxLength, -1);
        } finally {
            a.recycle();
        }
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static Object getDefaultValue(EditTextPreference pref) {
        return pref.defaultValue;
    }

    @Override
    public void O() {
        super.O();

        u0(this::showEditDialog);

        // Summary shows the stored value if the key exists, else the default; with no key only the
        // default can be shown.
        if (q() != null) {
            final var dataMap = A().getAll();
            if (dataMap.containsKey(q())) {
                x0(dataMap.get(q()).toString());
            } else if (defaultValue != null) {
                x0(defaultValue.toString());
            }
        } else if (defaultValue != null) {
            x0(defaultValue.toString());
        }
    }

    // Returns false after showing the dialog; the value is saved only from the button listeners.
    public final boolean showEditDialog(Preference preference) {

        final var binding = EditDialogViews.inflate(layoutInflater);

        // The extra view in the shared dialog layout is not used by this preference.
        binding.extraView.setVisibility(View.GONE);
        binding.editText.setSelectAllOnFocus(true);
        if (inputType != -1) {
            binding.editText.setInputType(inputType);
        }

        if (maxLength != -1) {
            // Replaces any existing filters, so maxLength is the only filter on the field.
            binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        final var dataMap = A().getAll();
        // Unlike O, this does not check q() for null before using it as a key.
        if (dataMap.containsKey(q())) {
            binding.editText.setText(dataMap.get(q()).toString());
        } else if (defaultValue != null) {
            binding.editText.setText(defaultValue.toString());
        }

        final EditTextPreference current = this;

        final var dialog = new AlertDialogBuilder(k())
                .setTitle(preference.D()).setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> saveDialogText(binding, preference, dialog1, which))
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(Strings.reset, new ResetClickListener(current, preference))
                .create();

        // Focus is requested before showing and the soft input mode is set so the keyboard opens
        // with the dialog.
        binding.editText.requestFocus();

        final var window = dialog.getWindow();
        // Fails fast if the dialog has no window, since the keyboard mode cannot be set without
        // one.
        Objects.requireNonNull(window);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        return false;
    }

    public final void saveDialogText(EditDialogViews binding, Preference preference, DialogInterface dialog, int which) {
        String editValue = binding.editText.getText().toString();
        // An empty entry falls back to the default; with no default the key is removed rather than
        // saved as an empty string.
        if (editValue.isEmpty()) {
            editValue = defaultValue == null ? null : "" + defaultValue;
        }
        if (editValue == null) {
            preference.A()
                    .edit()
                    .remove(q())
                    .apply();
        } else {
            preference.A()
                    .edit()
                    .putString(q(), editValue)
                    .apply();
        }
        // The summary is updated with the same value that was written, which may be null.
        preference.x0(editValue);
    }

    @Override
    public void R(Om holder) {
        super.R(holder);
    }

    @Override
    public void M(boolean shouldDisableDependents) {
        super.M(shouldDisableDependents);
    }

    @Override
    public void m0(boolean restoreValue) {
    }

    @Override
    public void h() {
        String editValue = defaultValue == null ? null : "" + defaultValue;
        if (editValue == null) {
            A().edit().remove(q()).apply();
        } else {
            A().edit().putString(q(), editValue).apply();
        }
        x0(editValue);
    }
}
