/*
 * Keeps one process-wide helper that registers a receiver for screen off, screen on and user
 * present broadcasts. It stores the latest of these as the state and calls every listener for it.
 * getInstance returns null until init has run. The starting state comes from
 * PowerManager.isInteractive, so it is SCREEN_ON or SCREEN_OFF until an unlock broadcast arrives.
 */
package com.ralbevel.cslyric.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the screen of the process it runs in (screen off, screen on, unlocked) from the system's
 * broadcasts and tells its listeners.
 */
public class ScreenLockedHelper {
    public static final int SCREEN_OFF = 0;
    public static final int SCREEN_ON = 1;
    public static final int UNLOCK = 2;

    private static ScreenLockedHelper instance;

    /**
     * Copy-on-write lets addListener run while onAction is iterating, without a
     * ConcurrentModificationException.
     */
    private final List<ScreenLockedListener> listeners = new CopyOnWriteArrayList<>();
    private final Context app;
    private int state;

    private ScreenLockedHelper(Context context) {
        app = context.getApplicationContext();
        PowerManager pm = context.getSystemService(PowerManager.class);
        // A missing PowerManager counts as screen on.
        state = pm == null || pm.isInteractive() ? SCREEN_ON : SCREEN_OFF;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onAction(intent.getAction());
            }
        }, filter);
    }

    /**
     * Registers the receiver once per application; later calls with it keep the first helper.
     */
    public static synchronized void init(Context context) {
        // The stored application context is compared by identity; a different one builds a new
        // helper, so listeners added to the old helper are no longer reachable through
        // getInstance.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new ScreenLockedHelper(context);
        }
    }

    public static boolean isInited() {
        return instance != null;
    }

    public static ScreenLockedHelper getInstance() {
        return instance;
    }

    /**
     * Actions other than the three filtered ones leave the state unchanged and reach no listener.
     */
    private void onAction(String action) {
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            state = SCREEN_OFF;
            for (ScreenLockedListener l : listeners) l.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            state = SCREEN_ON;
            for (ScreenLockedListener l : listeners) l.onScreenOn();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            state = UNLOCK;
            for (ScreenLockedListener l : listeners) l.onUnlock();
        }
    }

    public void addListener(ScreenLockedListener listener) {
        listeners.add(listener);
    }

    public int getState() {
        return state;
    }

    public interface ScreenLockedListener {
        void onScreenOff();

        void onScreenOn();

        void onUnlock();
    }
}
