/*
 * Keeps a static reference to the running application and hands out SharedPreferences stores by
 * name, trying world-readable mode first and falling back to private mode when the platform throws
 * SecurityException. The store named "Settings" is cached in a static field, while other names are
 * opened on each call. attachBaseContext sets instance and the night mode, so every getter that
 * touches instance works only after it runs; onCreate then initializes the utility library that
 * getApp reads from.
 */
package com.ralbevel.cslyric.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.Utils;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.util.ThemeUtil;

public class App extends Application {
    public static SharedPreferences settings;
    /**
     * True only after a world-readable open succeeded; MainActivity reads it to warn when settings
     * could only be opened privately.
     */
    public static boolean settingsReady = false;
    public static App instance;

    public static App getApp() {
        return (App) Utils.getApp();
    }

    public static SharedPreferences getSettings() {
        // After a private fallback the flag stays false, so every later call retries
        // world-readable mode.
        if (settings == null || !settingsReady) {
            try {
                //noinspection deprecation
                settings = instance.getSharedPreferences("Settings", Context.MODE_WORLD_READABLE);
                settingsReady = true;
            } catch (SecurityException e) {
                settings = instance.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            }
        }
        return settings;
    }

    public static boolean isSettingsReady() {
        return settingsReady;
    }

    public static String getDefaultSharedPreferencesName() {
        return "Settings";
    }

    /** The settings app's own config: its settings live in the default store. */
    public static AppConfig getAppConfig() {
        return new AppConfig(instance.getString(R.string.app_name), instance.getPackageName(),
                getDefaultSharedPreferencesName());
    }

    public static SharedPreferences getSp(AppContext appContext) {
        return getSp(appContext.getAppConfig());
    }

    /** A page without its own config uses the default store. */
    public static SharedPreferences getSp(AppConfig appConfig) {
        return getSp(appConfig == null ? getDefaultSharedPreferencesName() : appConfig.prefName);
    }

    /**
     * Names other than the default get no caching and do not touch the readiness flag.
     */
    public static SharedPreferences getSp(String name) {
        if (getDefaultSharedPreferencesName().equals(name)) {
            return getSettings();
        }
        try {
            //noinspection deprecation
            return instance.getSharedPreferences(name, Context.MODE_WORLD_READABLE);
        } catch (SecurityException e) {
            return instance.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Applied here, before any activity exists, so the first screen already uses the stored
        // theme.
        AppCompatDelegate.setDefaultNightMode(ThemeUtil.getDarkTheme());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // From here on an uncaught error opens the crash screen.
        CrashHelper.init(this);
    }

}
