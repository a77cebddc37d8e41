package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.BuildConfig;
import com.ralbevel.cslyric.common.util.Gsons;

/**
 * Aggregate of all setting groups, built from one preference store and round-tripped through JSON.
 */
@Keep
public class Settings extends SettingBase {
    /**
     * Key naming the player app a preference store belongs to; the app's own store ("Settings")
     * holds none and belongs to the module's package.
     */
    public static final String KEY_PACKAGE_NAME = "pref_key_package_name";

    public String packageName;
    public boolean enable;
    public BaseSetting base;
    public IconSetting logo;
    public LyricSetting lyric;
    public AnimSetting anim;
    public ColorOSSetting colorOs;

    public Settings() {
    }

    public Settings(SharedPreferences pref) {
        load(pref);
    }

    /**
     * Each group reads the same preferences independently; a parse failure in any group aborts the
     * whole load.
     */
    public Settings load(SharedPreferences pref) {
        packageName = getPackageName(pref);
        base = new BaseSetting(pref);
        logo = new IconSetting(pref);
        lyric = new LyricSetting(pref);
        anim = new AnimSetting(pref);
        colorOs = new ColorOSSetting(pref);
        return this;
    }

    /**
     * Null for a store that holds nothing (never written).
     */
    public static String getPackageName(SharedPreferences pref) {
        String packageName = pref.getString(KEY_PACKAGE_NAME, null);
        return packageName != null || pref.getAll().isEmpty() ? packageName : BuildConfig.APPLICATION_ID;
    }

    /**
     * The result does not go through the SharedPreferences constructor.
     */
    public static Settings fromJson(String json) {
        return Gsons.GSON.fromJson(json, Settings.class);
    }
}
