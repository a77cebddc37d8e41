package com.ralbevel.cslyric.hook.systemui.lyric;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import de.robv.android.xposed.XposedBridge;

/**
 * Host stand-in for the framework's part of a hook on the hidden View.setFlags: the Xposed
 * framework patches the member itself, here every call runs through the stand-in's callbacks.
 */
@Implements(View.class)
public class HookedViewShadow extends ShadowView {
    private static final ThreadLocal<Boolean> IN_HOOK = ThreadLocal.withInitial(() -> false);

    @Implementation
    protected void setFlags(int flags, int mask) throws Throwable {
        if (IN_HOOK.get()) {
            reflector(ViewReflector.class, realView).setFlags(flags, mask);
            return;
        }
        IN_HOOK.set(true);
        try {
            XposedBridge.handleHookedMethod(View.class.getDeclaredMethod("setFlags", int.class, int.class), realView, flags, mask);
        } finally {
            IN_HOOK.set(false);
        }
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        void setFlags(int flags, int mask);
    }
}
