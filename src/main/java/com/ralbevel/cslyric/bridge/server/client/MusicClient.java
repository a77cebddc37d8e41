package com.ralbevel.cslyric.bridge.server.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;

/**
 * The music app's handle on one connected client (SystemUI's
 * {@link com.ralbevel.cslyric.bridge.client.MusicClient} binder).
 */
public class MusicClient {
    
    private final IBinder binder;
    private final String packageName;
    
    public MusicClient(IBinder binder, String packageName) {
        this.binder = binder;
        this.packageName = packageName;
    }
    
    public String getPackageName() {
        return packageName;
    }
    
    public boolean isBinderAlive() {
        return binder.isBinderAlive();
    }
    
    /**
     * One-way call on the client binder: the music app never waits for SystemUI.
     */
    public void transact(int code, Consumer<Parcel> writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(com.ralbevel.cslyric.bridge.client.MusicClient.DESCRIPTOR);
            writer.accept(data);
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
    
    @Override
    public String toString() {
        return "MusicClient{" + packageName + ", alive=" + binder.isBinderAlive() + '}';
    }
}
