package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;

import shared.JsonCodec;
import shared.KeepClass;
import shared.SettingBase;

/**
 * Aggregate of all setting groups, built from one preference store and round-tripped through JSON.
 */
@KeepClass
public class Settings extends SettingBase {
    public BaseSetting base;
    public IconSetting icon;
    public LyricSetting lyric;
    public AnimSetting anim;
    public ColorOSSetting colorOS;

    /**
     * Each group reads the same preferences independently; a parse failure in any group aborts the
     * whole constructor.
     */
    public Settings(SharedPreferences pref) {
        base = new BaseSetting(pref);
        icon = new IconSetting(pref);
        lyric = new LyricSetting(pref);
        anim = new AnimSetting(pref);
        colorOS = new ColorOSSetting(pref);
    }

    /**
     * The result is cast to Settings and does not go through the SharedPreferences constructor.
     */
    public static Settings fromJson(String json) {
        return (Settings) JsonCodec.converter.h(json, Settings.class);
    }
}
