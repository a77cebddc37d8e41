package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;

import shared.DefaultValues;
import shared.KeepClass;
import shared.PrefReader;
import shared.SettingBase;

@KeepClass
public class BaseSetting extends SettingBase {
    public final static int INSERT_LEFT = 0;
    public final static int INSERT_RIGHT = 1;
    /**
     * The initial value is overwritten by the constructor, which also defaults to INSERT_RIGHT.
     */
    public int insertLocation = 1;
    public boolean clickHide;
    public boolean hideInLocked;
    public String anchorId;

    public BaseSetting(SharedPreferences pref) {
        PrefReader prefReader = new PrefReader(pref);
        anchorId = prefReader.getString("pref_key_lyric_anchor_id", DefaultValues.anchorId);
        insertLocation = prefReader.getInt("pref_key_lyric_insert_location", INSERT_RIGHT);
        clickHide = prefReader.getBoolean("pref_key_lyric_click_hide", false);
        hideInLocked = prefReader.getBoolean("pref_key_lyric_hide_in_locked", true);
    }
}
