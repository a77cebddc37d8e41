package com.ralbevel.cslyric.common.data;

import androidx.annotation.NonNull;

import com.ralbevel.cslyric.common.util.Gsons;

/**
 * Base of the settings model and its groups: each one travels to SystemUI as its JSON.
 */
public class SettingBase {
    @NonNull
    public String toJson() {
        return Gsons.GSON.toJson(this);
    }
}
