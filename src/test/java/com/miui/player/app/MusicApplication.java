package com.miui.player.app;

import android.app.Application;

/**
 * Stand-in for MIUI Music's Application class.
 */
public class MusicApplication extends Application {
    /**
     * HostExample finds this method with getDeclaredMethod, which only sees methods that this
     * class declares itself.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
