package com.apple.android.music;

import android.app.Application;

/**
 * Stand-in for Apple Music's Application class.
 */
public class AppleMusicApplication extends Application {
    /**
     * HostExample finds this method with getDeclaredMethod, which only sees methods that this
     * class declares itself.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
