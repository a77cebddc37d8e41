/*
 * Reads the logo settings through SpHelper: the margin on each side, the size, the custom colours
 * for light and dark mode, whether the colour follows the text colour, and the custom logo list,
 * which is passed as a raw string to CustomLogos.load.
 */
package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.SpHelper;

/**
 * The logo group ({@code Settings.logo}): whether a logo shows, and the custom logos per player.
 */
@Keep
public class IconSetting extends SettingBase {
    public boolean displayLogo;
    public int iconMarginLeft;
    public int iconMarginTop;
    public int iconMarginRight;
    public int iconMarginBottom;
    /**
     * Defaults to 0.
     */
    public int iconSize;

    public boolean customIconColor;
    /**
     * This colour and the dark one below default to 0.
     */
    public int customIconColorLight;
    public int customIconColorDark;
    public boolean logoColorFollowTextColor;
    /**
     * Created up front so that load can fill this instance in the constructor.
     */
    public CustomLogos customLogos = new CustomLogos();

    public IconSetting(SharedPreferences pref) {
        SpHelper prefReader = new SpHelper(pref);
        displayLogo = prefReader.getBoolean("pref_key_lyric_display_logo", true);
        iconMarginLeft = prefReader.getInt("pref_key_lyric_icon_margin_left", 0);
        iconMarginTop = prefReader.getInt("pref_key_lyric_icon_margin_top", 0);
        // The right margin alone defaults to 4; the other sides default to 0.
        iconMarginRight = prefReader.getInt("pref_key_lyric_icon_margin_right", 4);
        iconMarginBottom = prefReader.getInt("pref_key_lyric_icon_margin_bottom", 0);
        iconSize = prefReader.getInt("pref_key_lyric_icon_size", 0);
        customIconColor = prefReader.getBoolean("pref_key_lyric_custom_logo_color", false);
        customIconColorLight = prefReader.getInt("pref_key_lyric_logo_color_light", 0);
        customIconColorDark = prefReader.getInt("pref_key_lyric_logo_color_dark", 0);
        logoColorFollowTextColor = prefReader.getBoolean("pref_key_lyric_logo_color_follow", false);
        // The stored string is null when no list was saved, and is handed to load as it is.
        customLogos.load(prefReader.getString("pref_key_lyric_custom_logo_list", null));
    }
}
