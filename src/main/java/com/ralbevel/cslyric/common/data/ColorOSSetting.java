package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;

import shared.KeepClass;
import shared.PrefReader;
import shared.SettingBase;

@KeepClass
public class ColorOSSetting extends SettingBase {
    public int widthInCapsule;
    public boolean hideLogoInCapsule;

    public ColorOSSetting(SharedPreferences pref) {
        PrefReader prefReader = new PrefReader(pref);
        widthInCapsule = Integer.parseInt(prefReader.getString("pref_key_lyric_width_in_capsule_coloros", String.valueOf(65)));
        hideLogoInCapsule = prefReader.getBoolean("pref_key_lyric_display_logo_in_capsule_coloros", true);
    }

    /**
     * Always returns true as written.
     */
    public static boolean isColorOS() {
        return true;
    }
}
