package com.ralbevel.cslyric.hook.coloros;

import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.hook.Hooker;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the ColorOS status-bar capsule state and tells listeners when it changes. The capsule's
 * SystemUI classes are named nowhere in this project, so no host class is known to hook:
 * isSupport is false, nothing is hooked, and the capsule width and logo rules stay idle.
 */
public class CapsuleHooker implements Hooker {
    /**
     * One shared instance so listeners and isShowing are the same for every caller.
     */
    public static final CapsuleHooker INSTANCE = new CapsuleHooker();

    /**
     * Not set by this class, so it stays false here.
     */
    public boolean isShowing;
    /**
     * A set, so adding one listener twice keeps it once; copy-on-write allows removal during
     * iteration.
     */
    private final CopyOnWriteArraySet<CapsuleStateChangeListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean isSupport(ClassLoader classLoader) {
        // Always false: there is no host class to hook.
        return false;
    }

    @Override
    public void hookInit(HookParma parma) {
        XLog.i("CapsuleHooker", "no capsule host class known, nothing hooked");
    }

    public void addListener(CapsuleStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CapsuleStateChangeListener listener) {
        listeners.remove(listener);
    }
}
