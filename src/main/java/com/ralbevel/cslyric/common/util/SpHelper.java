/*
 * Wraps a SharedPreferences and passes each call straight through. The exceptions are getInt and
 * getFloat, which fall back to parsing a stored string when the value under the key is not of that
 * numeric type. Editing and change listeners go to the wrapped preferences, so writes made through
 * edit() are seen by later reads here.
 */
package com.ralbevel.cslyric.common.util;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences that reads through to another one; the setting groups read their keys with it.
 */
public class SpHelper implements SharedPreferences {
    private final SharedPreferences sp;

    public SpHelper(SharedPreferences sp) {
        this.sp = sp;
    }

    @Override
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return sp.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return sp.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            // A stored Integer is returned directly, and a missing key returns defValue without
            // reaching the fallback.
            return sp.getInt(key, defValue);
        } catch (ClassCastException stored) {
            // List and text preferences of the app store numbers as strings.
            try {
                // For example a stored "12" gives 12, while text that is not an integer, such as
                // "1.5", gives defValue.
                return Integer.parseInt(sp.getString(key, null));
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        try {
            return sp.getFloat(key, defValue);
        } catch (ClassCastException stored) {
            try {
                // Same fallback for floats: a stored "0.5" gives 0.5f, and text that is not a
                // number gives defValue.
                return Float.parseFloat(sp.getString(key, null));
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public Editor edit() {
        return sp.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
