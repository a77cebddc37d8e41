package com.ralbevel.cslyric.bridge.client.server;

import android.os.IBinder;

import com.ralbevel.cslyric.bridge.server.logo.Logo;

/**
 * SystemUI's handle on one connected music app: its binder, package name and logo.
 */
public class MusicServer {
    
    private final IBinder binder;
    private final String packageName;
    private final Logo logo;
    
    public MusicServer(IBinder binder, String packageName, Logo logo) {
        this.binder = binder;
        this.packageName = packageName;
        this.logo = logo;
    }
    
    public IBinder getBinder() {
        return binder;
    }
    
    public String getPackageName() {
        return packageName;
    }
    
    public Logo getLogo() {
        return logo;
    }
    
    @Override
    public String toString() {
        return "MusicServer{" + packageName + '}';
    }
}
