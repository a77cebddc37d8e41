package com.android.systemui.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Method;

import de.robv.android.xposed.XposedBridge;

/**
 * Stand-in for a SystemUI status-bar icon (host side). The framework's setVisibility is
 * setFlags(visibility, VISIBILITY_MASK); Xposed patches the hidden setFlags so its hooks run on
 * that call. Here the icon makes the same call through the Xposed stand-in.
 */
public class StatusBarIconView extends ImageView {
    /**
     * Passed as the mask, this makes setFlags change only the visibility bits and leave the rest
     * of the view's flags as they were.
     */
    private static final int VISIBILITY_MASK = 0x0000000C;

    public StatusBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not call super, so that every visibility change runs the hooks on View's hidden
     * setFlags with the same arguments the framework would pass.
     */
    @Override
    public void setVisibility(int visibility) {
        try {
            Method setFlags = View.class.getDeclaredMethod("setFlags", int.class, int.class);
            setFlags.setAccessible(true);
            XposedBridge.handleHookedMethod(setFlags, this, visibility, VISIBILITY_MASK);
        } catch (Throwable t) {
            // setVisibility cannot declare checked exceptions, so reflection errors and errors
            // thrown by hooks both come out as a RuntimeException.
            throw new RuntimeException(t);
        }
    }
}
