/*
 * Receives the music apps' player calls in SystemUI and turns them into events. init builds the
 * single instance, which at once starts listening for apps that announce themselves, and
 * sendRequestServerBind broadcasts this binder so apps can call back. A bind call creates or
 * updates that app's MusicPlayerImpl and links to its binder's death; later calls are matched to
 * the player by package name. Each call is read on a binder thread, checked against the caller's
 * uid, then posted to the main thread, where the player and death-recipient maps are touched.
 */
package com.ralbevel.cslyric.bridge.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.ralbevel.cslyric.bridge.client.player.MusicPlayerImpl;
import com.ralbevel.cslyric.bridge.client.player.MusicPlayerListener;
import com.ralbevel.cslyric.bridge.client.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.lyric.model.Song;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ralbevel.cslyric.bridge.server.MusicServer.ACTION_REQUEST_BIND;
import static com.ralbevel.cslyric.bridge.server.MusicServer.ACTION_SERVER_READY;
import static com.ralbevel.cslyric.bridge.server.MusicServer.EXTRA_BRIDGE;
import static com.ralbevel.cslyric.bridge.server.MusicServer.KEY_BINDER;
import static com.ralbevel.cslyric.bridge.server.MusicServer.KEY_PACKAGE_NAME;
import static com.ralbevel.cslyric.bridge.server.MusicServer.KEY_TARGET;

/**
 * SystemUI's end of the bridge. Its binder goes to the music apps in a bind request broadcast;
 * each music app calls it back with its own binder, then with its player's events, which land in
 * one {@link MusicPlayerImpl} per app on the main thread.
 */
public class MusicClient extends Binder {
    
    /**
     * Every call must carry this interface token. enforceInterface rejects a parcel written with
     * any other token.
     */
    public static final String DESCRIPTOR = "com.ralbevel.cslyric.bridge.client.MusicClient";
    /**
     * The six codes are consecutive from FIRST_CALL_TRANSACTION (1), so they run 1 to 6.
     * onTransact relies on that range and on SEEK being the last code.
     */
    public static final int TRANSACTION_BIND = FIRST_CALL_TRANSACTION;
    public static final int TRANSACTION_STATE = FIRST_CALL_TRANSACTION + 1;
    public static final int TRANSACTION_POST_TEXT = FIRST_CALL_TRANSACTION + 2;
    public static final int TRANSACTION_SONG = FIRST_CALL_TRANSACTION + 3;
    public static final int TRANSACTION_POSITION = FIRST_CALL_TRANSACTION + 4;
    public static final int TRANSACTION_SEEK = FIRST_CALL_TRANSACTION + 5;
    
    /**
     * Null until init runs, so getInstance returns null before that. A second init builds a new
     * instance with a receiver of its own.
     */
    private static MusicClient instance;
    
    private final Context context;
    /**
     * The main-thread handler. Player state changes and listener calls happen on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by package name. It is read and written only in code posted to the main thread, so it
     * needs no locking.
     */
    private final Map<String, MusicPlayerImpl> players = new HashMap<>();
    /** The binder keeps its death recipients only weakly: each server's is held here. */
    private final Map<String, IBinder.DeathRecipient> deathRecipients = new HashMap<>();
    /**
     * Copy-on-write lists, so a listener can be added from any thread while another thread
     * iterates over them.
     */
    private final List<MusicPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    
    private MusicClient(Context context) {
        this.context = context;
        // A music app that starts after SystemUI announces itself and is asked to bind.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The announcing app's package becomes the target, so only that app is asked to
                // bind. A missing extra gives a null target, which asks every app.
                sendRequestServerBind(intent.getStringExtra(KEY_PACKAGE_NAME));
            }
        }, new IntentFilter(ACTION_SERVER_READY), ContextCompat.RECEIVER_EXPORTED);
    }
    
    public static void init(Context context) {
        instance = new MusicClient(context);
    }
    
    public static MusicClient getInstance() {
        return instance;
    }
    
    public void addListener(MusicPlayerListener listener) {
        listeners.add(listener);
    }
    
    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }
    
    /**
     * Asks every running music app to bind.
     */
    public void sendRequestServerBind() {
        sendRequestServerBind(null);
    }
    
    /**
     * Puts this binder and SystemUI's package name in a bundle under the bridge extra. The target
     * names the one package meant to answer.
     */
    private void sendRequestServerBind(String target) {
        Bundle extra = new Bundle();
        extra.putBinder(KEY_BINDER, this);
        extra.putString(KEY_PACKAGE_NAME, context.getPackageName());
        extra.putString(KEY_TARGET, target);
        Intent intent = new Intent(ACTION_REQUEST_BIND);
        intent.putExtra(EXTRA_BRIDGE, extra);
        // The intent names neither a package nor a permission, so it reaches every receiver
        // registered for the action.
        context.sendBroadcast(intent);
    }
    
    /**
     * Runs on a binder thread: reads the call and hands it to the main thread.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside 1..6 go to Binder's own handling, which covers system codes such as
        // interface queries and returns false for unknown ones.
        if (code < TRANSACTION_BIND || code > TRANSACTION_SEEK) {
            return super.onTransact(code, data, reply, flags);
        }
        // This check must run first, because the token comes before the arguments in the parcel.
        data.enforceInterface(DESCRIPTOR);
        if (code == TRANSACTION_BIND) {
            // A bind call's parcel holds the app's binder, then its package name, then a parcelled
            // Logo. The reads must follow that order.
            IBinder binder = data.readStrongBinder();
            String packageName = data.readString();
            // The named package must belong to the calling uid. If it does not, the
            // SecurityException is sent back to the caller and nothing is posted.
            if (!isCallerPackage(packageName)) {
                throw new SecurityException("Caller does not own " + packageName);
            }
            Logo logo = Logo.CREATOR.createFromParcel(data);
            // The MusicServer is built here on the binder thread but registered on the main
            // thread, where the players map lives.
            handler.post(() -> onServerBind(new MusicServer(binder, packageName, logo)));
            return true;
        }
        // Every other call starts with the sender's package name, which picks the player.
        String packageName = data.readString();
        if (!isCallerPackage(packageName)) {
            throw new SecurityException("Caller does not own " + packageName);
        }
        switch (code) {
            case TRANSACTION_STATE -> {
                int state = data.readInt();
                post(packageName, player -> player.setPlaybackState(state));
            }
            case TRANSACTION_POST_TEXT -> {
                String text = data.readString();
                post(packageName, player -> player.postText(text));
            }
            case TRANSACTION_SONG -> {
                // An int flag comes first. A value of 0 means no song, and the player then gets
                // null.
                Song song = data.readInt() != 0 ? Song.CREATOR.createFromParcel(data) : null;
                post(packageName, player -> player.setSong(song));
            }
            case TRANSACTION_POSITION -> {
                int position = data.readInt();
                post(packageName, player -> player.setPosition(position));
            }
            // Only TRANSACTION_SEEK reaches this branch, because the range check admits 1..6 and
            // the other codes have their own cases.
            default -> {
                int position = data.readInt();
                post(packageName, player -> player.seekTo(position));
            }
        }
        // The reply parcel is never written. Returning true only tells the caller that the code
        // was handled.
        return true;
    }
    
    private interface PlayerCall {
        void run(MusicPlayerImpl player);
    }
    
    /**
     * A uid can hold several packages when they share a user id, so each package of the calling
     * uid is compared. A null list from the package manager or a null name fails the check.
     */
    private boolean isCallerPackage(String packageName) {
        String[] packages = context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        if (packages == null || packageName == null) {
            return false;
        }
        for (String p : packages) {
            if (p.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Calls for a package that has not bound yet, or whose bind failed, find no player on the main
     * thread and are dropped.
     */
    private void post(String packageName, PlayerCall call) {
        handler.post(() -> {
            MusicPlayerImpl player = players.get(packageName);
            if (player != null) {
                call.run(player);
            }
        });
    }
    
    private void onServerBind(MusicServer server) {
        try {
            // The death callback arrives on a binder thread, so it is posted to the main thread as
            // well, together with the server object of this bind.
            IBinder.DeathRecipient recipient = () -> handler.post(() -> onServerDied(server));
            server.getBinder().linkToDeath(recipient, 0);
            // Held by package name, so a rebind replaces the previous recipient in the map.
            deathRecipients.put(server.getPackageName(), recipient);
        } catch (RemoteException e) {
            // Linking fails when the app's binder is already dead. The bind is then dropped, and
            // no player is created or updated.
            for (ConnectionListener listener : connectionListeners) {
                listener.onConnectError(this, e);
            }
            return;
        }
        // An app that binds again keeps its MusicPlayerImpl, including its last song; only the
        // server changes. Listeners that hold the player still see the same object.
        MusicPlayerImpl player = players.get(server.getPackageName());
        if (player == null) {
            // Every player gets the client's own listener list, so listeners added later also
            // reach players that already exist.
            players.put(server.getPackageName(), new MusicPlayerImpl(server, listeners));
        } else {
            player.setServer(server);
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnected(this, server);
        }
    }
    
    /**
     * A music app died: its player stops playing and the disconnect is reported.
     */
    private void onServerDied(MusicServer server) {
        MusicPlayerImpl player = players.get(server.getPackageName());
        // The check is by identity. If the app has already bound again, the death of its older
        // server is ignored, because the player now holds the newer one.
        if (player == null || player.getServer() != server) {
            return;
        }
        // The state goes through the player, so its listeners see the stop before the disconnect
        // is reported.
        player.setPlaybackState(0);
        for (ConnectionListener listener : connectionListeners) {
            listener.onDisconnected(this, server);
        }
    }
}
