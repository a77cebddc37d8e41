package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;

import shared.KeepClass;
import shared.PrefReader;
import shared.SettingBase;

@KeepClass
public class LyricSetting extends SettingBase {
    public float textSize;
    public int width;
    public boolean repeatOutput;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public boolean marqueeRepeatUnlimited;

    public boolean customTextColor;
    public int customTextColorLight;
    public int customTextColorDark;

    public boolean fadingEdgeEnabled;
    public int fadingEdgeLength;

    public LyricSetting(SharedPreferences pref) {
        PrefReader prefReader = new PrefReader(pref);
        // Defaults to -1, which lies outside any real text size and works as an "unset" marker for
        // readers.
        textSize = prefReader.getFloat("pref_key_lyric_text_size", -1);
        // Default "100" parses to 100.
        width = Integer.parseInt(prefReader.getString("pref_key_lyric_width", String.valueOf(100)));
        repeatOutput = prefReader.getBoolean("pref_key_lyric_repeat_output", false);
        marginLeft = prefReader.getInt("pref_key_lyric_margin_left", 0);
        marginTop = prefReader.getInt("pref_key_lyric_margin_top", 0);
        marginRight = prefReader.getInt("pref_key_lyric_margin_right", 0);
        marginBottom = prefReader.getInt("pref_key_lyric_margin_bottom", 0);
        paddingLeft = prefReader.getInt("pref_key_lyric_padding_left", 0);
        paddingTop = prefReader.getInt("pref_key_lyric_padding_top", 0);
        paddingRight = prefReader.getInt("pref_key_lyric_padding_right", 0);
        paddingBottom = prefReader.getInt("pref_key_lyric_padding_bottom", 0);
        marqueeRepeatUnlimited = prefReader.getBoolean("pref_key_lyric_marquee_repeat_unlimited", true);
        customTextColor = prefReader.getBoolean("pref_key_lyric_custom_text_color", false);
        customTextColorLight = prefReader.getInt("pref_key_lyric_text_color_light", 0);
        customTextColorDark = prefReader.getInt("pref_key_lyric_text_color_dark", 0);
        fadingEdgeEnabled = prefReader.getBoolean("pref_key_lyric_fading_edge_enabled", true);
        fadingEdgeLength = Integer.parseInt(prefReader.getString("pref_key_lyric_fading_edge_length", String.valueOf(15)));
    }
}
