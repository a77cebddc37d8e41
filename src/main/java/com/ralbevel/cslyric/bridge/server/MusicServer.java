package com.ralbevel.cslyric.bridge.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.ralbevel.cslyric.bridge.server.client.IMusicPlayer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.lyric.model.Song;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ralbevel.cslyric.bridge.client.MusicClient.TRANSACTION_BIND;
import static com.ralbevel.cslyric.bridge.client.MusicClient.TRANSACTION_POSITION;
import static com.ralbevel.cslyric.bridge.client.MusicClient.TRANSACTION_POST_TEXT;
import static com.ralbevel.cslyric.bridge.client.MusicClient.TRANSACTION_SEEK;
import static com.ralbevel.cslyric.bridge.client.MusicClient.TRANSACTION_SONG;
import static com.ralbevel.cslyric.bridge.client.MusicClient.TRANSACTION_STATE;

/**
 * The music-app end of the bridge, one per process. It answers SystemUI's bind request broadcast
 * by handing its own binder, package name and logo to the client binder carried in the request,
 * and sends the player's events to every connected client through {@link #getBatchPlayer()}.
 */
public class MusicServer extends Binder {
    
    /** SystemUI → music apps: "bind to me"; extra bundle {@link #EXTRA_BRIDGE}. */
    public static final String ACTION_REQUEST_BIND = "com.ralbevel.cslyric.bridge.action.REQUEST_BIND";
    /** Music app → SystemUI: a server started and waits for a bind request. */
    public static final String ACTION_SERVER_READY = "com.ralbevel.cslyric.bridge.action.SERVER_READY";
    public static final String EXTRA_BRIDGE = "bridge";
    public static final String KEY_BINDER = "binder";
    public static final String KEY_PACKAGE_NAME = "packageName";
    /** Package a bind request is meant for; none means every server. */
    public static final String KEY_TARGET = "target";
    
    private static volatile MusicServer instance;
    
    private final String packageName;
    private final Logo logo;
    private final Map<String, MusicClient> clients = new ConcurrentHashMap<>();
    private final Set<String> seenClients = ConcurrentHashMap.newKeySet();
    /** The binder keeps its death recipients only weakly: each client's is held here. */
    private final Map<String, IBinder.DeathRecipient> deathRecipients = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final IMusicPlayer batchPlayer = new BatchPlayer();
    
    private MusicServer(Context context, Logo logo) {
        this.packageName = context.getPackageName();
        this.logo = logo;
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Bundle extra = intent.getBundleExtra(EXTRA_BRIDGE);
                if (extra == null) {
                    return;
                }
                String target = extra.getString(KEY_TARGET);
                if (target == null || target.equals(packageName)) {
                    onRequestBind(extra.getBinder(KEY_BINDER), extra.getString(KEY_PACKAGE_NAME));
                }
            }
        }, new IntentFilter(ACTION_REQUEST_BIND), ContextCompat.RECEIVER_EXPORTED);
        Intent ready = new Intent(ACTION_SERVER_READY);
        ready.putExtra(KEY_PACKAGE_NAME, packageName);
        context.sendBroadcast(ready);
    }
    
    public static boolean isInitialized() {
        return instance != null;
    }
    
    public static void init(Context context, Logo logo) {
        instance = new MusicServer(context, logo);
    }
    
    public static MusicServer getInstance() {
        return instance;
    }
    
    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }
    
    public boolean hasAvailableClient() {
        return !clients.isEmpty();
    }
    
    public IMusicPlayer getBatchPlayer() {
        return batchPlayer;
    }
    
    private void onRequestBind(IBinder binder, String clientPackage) {
        if (binder == null) {
            return;
        }
        MusicClient client = new MusicClient(binder, clientPackage);
        try {
            IBinder.DeathRecipient recipient = () -> onClientDied(client);
            binder.linkToDeath(recipient, 0);
            deathRecipients.put(clientPackage, recipient);
            client.transact(TRANSACTION_BIND, data -> {
                data.writeStrongBinder(this);
                data.writeString(packageName);
                logo.writeToParcel(data, 0);
            });
        } catch (RemoteException | RuntimeException e) {
            for (ConnectionListener listener : listeners) {
                listener.onConnectError(this, e);
            }
            return;
        }
        // A replaced client's death no longer matches in onClientDied, so it reports nothing.
        clients.put(clientPackage, client);
        boolean recover = !seenClients.add(clientPackage);
        for (ConnectionListener listener : listeners) {
            if (recover) {
                listener.onConnectRecover(this, client);
            } else {
                listener.onConnected(this, client);
            }
        }
    }
    
    private void onClientDied(MusicClient client) {
        if (clients.remove(client.getPackageName(), client)) {
            for (ConnectionListener listener : listeners) {
                listener.onDisconnected(this, client);
            }
        }
    }
    
    private interface Call {
        void send(MusicClient client) throws RemoteException;
    }
    
    /**
     * Fans each event out to every connected client; a client whose binder is gone is dropped.
     */
    private class BatchPlayer implements IMusicPlayer {
        
        private void sendAll(Call call) {
            for (MusicClient client : clients.values()) {
                try {
                    call.send(client);
                } catch (RemoteException e) {
                    if (!client.isBinderAlive()) {
                        onClientDied(client);
                    } else {
                        for (ConnectionListener listener : listeners) {
                            listener.onConnectError(MusicServer.this, e);
                        }
                    }
                }
            }
        }
        
        @Override
        public void setPlaybackState(int state) {
            sendAll(client -> client.transact(TRANSACTION_STATE, data -> {
                data.writeString(packageName);
                data.writeInt(state);
            }));
        }
        
        @Override
        public void postText(String text) {
            sendAll(client -> client.transact(TRANSACTION_POST_TEXT, data -> {
                data.writeString(packageName);
                data.writeString(text);
            }));
        }
        
        @Override
        public void setSong(Song song) {
            sendAll(client -> client.transact(TRANSACTION_SONG, data -> {
                data.writeString(packageName);
                if (song == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    song.writeToParcel(data, 0);
                }
            }));
        }
        
        @Override
        public void setPosition(int position) {
            sendAll(client -> client.transact(TRANSACTION_POSITION, data -> {
                data.writeString(packageName);
                data.writeInt(position);
            }));
        }
        
        @Override
        public void seekTo(int position) {
            sendAll(client -> client.transact(TRANSACTION_SEEK, data -> {
                data.writeString(packageName);
                data.writeInt(position);
            }));
        }
    }
}
