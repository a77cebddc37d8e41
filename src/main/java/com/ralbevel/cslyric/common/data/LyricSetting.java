/*
 * Reads every lyric text setting through SpHelper into public fields: text size, margins and
 * paddings, marquee behaviour, typeface, light and dark colours, fading edge, and the dynamic word
 * animation. Several numbers are stored as strings and parsed with Integer.parseInt or
 * Float.parseFloat. A non-numeric stored value therefore throws NumberFormatException and fails
 * the whole constructor. Margins and paddings are read as ints and written into float RectF
 * fields.
 */
package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SpHelper;

@Keep
public class LyricSetting extends SettingBase {
    /**
     * Its default comes from the string "-1", parsed to -1.0f.
     */
    public float textSize;
    public boolean repeatOutput;
    public RectF margins = new RectF();
    public RectF paddings = new RectF();
    public boolean marqueeRepeatUnlimited;
    public int marqueeRepeatCount;
    public int marqueeDelay;
    public boolean marqueeDelayEnable;
    public float space;
    public float speed;
    public boolean marqueeStopAtEnd;
    public int startScrollDelay;

    public String typeFace;
    public boolean typeFaceBold;
    public boolean typeFaceItalic;

    public boolean customTextColor;
    public LyricColor lyricLightColor;
    public LyricColor lyricDarkColor;

    public boolean fadingEdgeEnabled;
    public int fadingEdgeLength;

    public boolean enableDynamicWordAnim;
    public boolean enableDynamicGradientStyle;
    public float floatEffectOffsetDown;
    public int floatEffectDuration;

    public LyricSetting(SharedPreferences pref) {
        SpHelper prefReader = new SpHelper(pref);
        // Stored as a string; parseFloat turns the default "-1" into -1.0f.
        textSize = Float.parseFloat(prefReader.getString("pref_key_lyric_text_size", String.valueOf(-1)));
        repeatOutput = prefReader.getBoolean("pref_key_lyric_repeat_output", false);
        // Each int widens to float when stored in the RectF; for example, 4 becomes 4.0f.
        margins.left = prefReader.getInt("pref_key_lyric_margin_left", 0);
        margins.top = prefReader.getInt("pref_key_lyric_margin_top", 0);
        margins.right = prefReader.getInt("pref_key_lyric_margin_right", 0);
        margins.bottom = prefReader.getInt("pref_key_lyric_margin_bottom", 0);
        paddings.left = prefReader.getInt("pref_key_lyric_padding_left", 0);
        paddings.top = prefReader.getInt("pref_key_lyric_padding_top", 0);
        paddings.right = prefReader.getInt("pref_key_lyric_padding_right", 0);
        paddings.bottom = prefReader.getInt("pref_key_lyric_padding_bottom", 0);
        // Read on its own; the repeat count below is parsed whether or not this is true.
        marqueeRepeatUnlimited = prefReader.getBoolean("pref_key_lyric_marquee_repeat_unlimited", true);
        // Defaults to "1"; like the other string-stored numbers, it fails the constructor if not
        // numeric.
        marqueeRepeatCount = Integer.parseInt(prefReader.getString("pref_key_lyric_marquee_repeat_count", String.valueOf(1)));
        // The delay and its on/off switch are separate preferences, so marqueeDelay keeps its
        // value (800 by default) even when disabled.
        marqueeDelay = Integer.parseInt(prefReader.getString("pref_key_lyric_marquee_delay", String.valueOf(800)));
        marqueeDelayEnable = prefReader.getBoolean("pref_key_lyric_marquee_delay_enable", true);
        // Space and speed default to "100" and "40", which parse to 100.0f and 40.0f.
        space = Float.parseFloat(prefReader.getString("pref_key_lyric_marquee_space", String.valueOf(100)));
        speed = Float.parseFloat(prefReader.getString("pref_key_lyric_marquee_speed", String.valueOf(40)));
        marqueeStopAtEnd = prefReader.getBoolean("pref_key_lyric_marquee_stop_at_end", false);
        // Defaults to "300", parsed as an int.
        startScrollDelay = Integer.parseInt(prefReader.getString("pref_key_lyric_start_scroll_delay", String.valueOf(300)));
        // Null when no typeface was chosen.
        typeFace = prefReader.getString("pref_key_lyric_typeface", null);
        typeFaceBold = prefReader.getBoolean("pref_key_lyric_typeface_bold", false);
        typeFaceItalic = prefReader.getBoolean("pref_key_lyric_typeface_italic", false);
        customTextColor = prefReader.getBoolean("pref_key_lyric_custom_text_color", false);
        // Each mode's colours are the JSON the app's colour preference stores.
        lyricLightColor = Gsons.GSON.fromJson(prefReader.getString("pref_key_lyric_text_color_light", "{}"), LyricColor.class);
        // The default "{}" gives a LyricColor with no fields set from JSON.
        lyricDarkColor = Gsons.GSON.fromJson(prefReader.getString("pref_key_lyric_text_color_dark", "{}"), LyricColor.class);
        fadingEdgeEnabled = prefReader.getBoolean("pref_key_lyric_fading_edge_enabled", true);
        // Defaults to "15", parsed as an int.
        fadingEdgeLength = Integer.parseInt(prefReader.getString("pref_key_lyric_fading_edge_length", String.valueOf(15)));
        enableDynamicWordAnim = prefReader.getBoolean("pref_key_lyric_dynamic_word_anim", true);
        enableDynamicGradientStyle = prefReader.getBoolean("pref_key_lyric_dynamic_gradient_style", false);
        // Unlike the parsed strings above, these two settings use SpHelper's numeric getters
        // directly.
        floatEffectOffsetDown = prefReader.getFloat("pref_key_lyric_dynamic_word_anim_float_offset_down", 2.5f);
        floatEffectDuration = prefReader.getInt("pref_key_lyric_dynamic_word_anim_float_duration", 300);
    }
}
