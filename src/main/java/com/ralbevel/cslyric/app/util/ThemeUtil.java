/*
 * Turns the stored theme settings into what theming needs: an AppCompat night mode, whether the
 * pure black night overlay applies, and which colour overlay style to use. Every getter reads the
 * settings store afresh, so a change shows on the next call. An unknown or missing value falls
 * back to following the system for night mode and to the primary colour overlay.
 */
package com.ralbevel.cslyric.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.color.DynamicColors;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;

import rikka.core.util.ResourceUtils;

/**
 * Reads the theme settings ("dark_theme", "black_dark_theme", "theme_color", "follow_system_accent")
 * and maps them to night modes and theme overlay styles.
 */
public class ThemeUtil {
    private static final String THEME_DEFAULT = "DEFAULT";
    private static final String THEME_BLACK = "BLACK";

    private static SharedPreferences prefs() {
        return App.getSettings();
    }

    public static int getDarkTheme() {
        return getDarkTheme(prefs().getString("dark_theme", "MODE_NIGHT_FOLLOW_SYSTEM"));
    }

    /** Maps a stored "MODE_NIGHT_*" name to the AppCompat night mode. */
    public static int getDarkTheme(String mode) {
        // A null mode falls back like any unknown name. Without this guard, the switch on a null
        // String would throw.
        if (mode == null) return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        switch (mode) {
            case "MODE_NIGHT_NO":
                return AppCompatDelegate.MODE_NIGHT_NO;
            case "MODE_NIGHT_YES":
                return AppCompatDelegate.MODE_NIGHT_YES;
            default:
                return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
    }

    public static boolean isBlackNightTheme() {
        return prefs().getBoolean("black_dark_theme", false);
    }

    public static boolean isSystemAccent() {
        // Dynamic colour must be available on the device. When it is, following the system accent
        // is on unless the user has turned it off.
        return DynamicColors.isDynamicColorAvailable() && prefs().getBoolean("follow_system_accent", true);
    }

    public static String getColorTheme() {
        if (isSystemAccent()) {
            // SYSTEM matches no case in getColorThemeStyleRes, so the system accent ends up with
            // the primary colour overlay.
            return "SYSTEM";
        }
        return prefs().getString("theme_color", "COLOR_PRIMARY");
    }

    public static String getNightTheme(Context context) {
        // Black applies only when the setting is on and the current configuration is in night
        // mode. In day mode the default overlay is returned even with the setting on.
        if (isBlackNightTheme() && ResourceUtils.isNightMode(context.getResources().getConfiguration())) {
            return THEME_BLACK;
        }
        return THEME_DEFAULT;
    }

    public static int getNightThemeStyleRes(Context context) {
        return THEME_BLACK.equals(getNightTheme(context)) ? R.style.ThemeOverlay_Night_Black : R.style.ThemeOverlay_Night;
    }

    public static int getColorThemeStyleRes() {
        // For example, theme_color MATERIAL_BLUE gives the blue overlay, unless the system accent
        // is active; getColorTheme then returns SYSTEM and the default case applies.
        switch (getColorTheme()) {
            case "MATERIAL_RED":
                return R.style.ThemeOverlay_Color_Red;
            case "MATERIAL_BLUE":
                return R.style.ThemeOverlay_Color_Blue;
            case "MATERIAL_GREEN":
                return R.style.ThemeOverlay_Color_Green;
            case "MATERIAL_ORANGE":
                return R.style.ThemeOverlay_Color_Orange;
            default:
                return R.style.ThemeOverlay_Color_Primary;
        }
    }
}
