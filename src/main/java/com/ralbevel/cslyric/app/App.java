package com.ralbevel.cslyric.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import app.resources.AppInitializer;
import app.resources.InitHelper;

/**
 * Holds the settings store and the application instance in static fields so code without a Context
 * can reach them.
 */
public class App extends Application {
    public static SharedPreferences settings;
    public static boolean settingsReady = false;
    public static App instance;

    public static App getApp() {
        return (App) Utils.getApp();
    }

    public static SharedPreferences getSettings() {
        // settingsReady stays false when the world-readable open throws, so each later call
        // retries it before falling back to private mode again.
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

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Runs in attachBaseContext, before onCreate, so instance is already set when the
        // initializer runs.
        InitHelper.initialize(AppInitializer.getInstance());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp() goes through Utils, so it only works once this init has run.
        Utils.init(this);
    }

}
