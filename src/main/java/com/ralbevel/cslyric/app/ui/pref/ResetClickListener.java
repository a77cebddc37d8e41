/*
 * Neutral-button handler for EditTextPreference's dialog. It writes the owner's default under the
 * owner's key into the given preference's store, or removes that key when there is no default. It
 * then sets that preference's summary to the same value.
 */
package com.ralbevel.cslyric.app.ui.pref;

import android.content.DialogInterface;

import androidx.preference.Preference;

public class ResetClickListener implements DialogInterface.OnClickListener {
    public final EditTextPreference owner;
    public final Preference preference;

    public ResetClickListener(EditTextPreference owner, Preference preference) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        var value = EditTextPreference.getDefaultValue(owner);
        // Concatenating with an empty string turns the default into its string form; for example,
        // an Integer 300 becomes "300".
        String editValue = (value == null) ? null : "" + value;
        if (editValue == null) {
            preference.getSharedPreferences().edit().remove(owner.getKey()).apply();
        } else {
            preference.getSharedPreferences().edit().putString(owner.getKey(), editValue).apply();
        }
        preference.setSummary(editValue);
    }
}
