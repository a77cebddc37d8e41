package com.ralbevel.cslyric.common;

import com.ralbevel.cslyric.BuildConfig;

/**
 * Names of the SharedPreferences files the app writes and the module reads.
 */
public class Prefs {
    /**
     * The settings of a player app; the module's own package has the app's main file "Settings".
     */
    public static String getCustomPackageSettingPrefName(String packageName) {
        return BuildConfig.APPLICATION_ID.equals(packageName) ? "Settings" : "Settings_" + packageName;
    }

    /**
     * The settings only one player app has (e.g. NetEase's own page).
     */
    public static String getPackageExclusivePrefName(String packageName) {
        return "Exclusive_" + packageName;
    }
}
