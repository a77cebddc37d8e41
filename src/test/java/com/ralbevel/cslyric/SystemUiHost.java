package com.ralbevel.cslyric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.systemui.statusbar.policy.Clock;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import de.robv.android.xposed.XposedBridge;

/**
 * Plays SystemUI with the module loaded: the Xposed host loads the package, SystemUI's application
 * starts, and its status bar (the stand-in layout status_bar in src/test/res) is inflated and
 * shown, each through the hooked members. The clock's tint changes and broadcasts go the same way.
 */
public class SystemUiHost {
    /**
     * Robolectric's test Application serves as SystemUI's application.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final View root;
    public final ViewGroup statusBar;
    public final Clock clock;

    public SystemUiHost(XposedHost host) throws Throwable {
        host.load("com.android.systemui");
        // SystemUI's application starts before the status bar is inflated, so the hooks registered
        // during onCreate are in place for the inflate.
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The inflate goes through the hooked method, so the module sees the status_bar layout.
        // There is no parent and no attach.
        root = (View) XposedBridge.handleHookedMethod(
                LayoutInflater.class.getDeclaredMethod("inflate", int.class, ViewGroup.class, boolean.class),
                LayoutInflater.from(activity), R.layout.status_bar, null, false);
        activity.setContentView(root);
        // The lyric view can be added on the main looper, so the looper runs before the lookups
        // below.
        idle();
        statusBar = root.findViewById(R.id.status_bar);
        clock = root.findViewById(R.id.clock);
    }

    public LyricView lyricView() {
        // Returns null until the module has put its view into status_bar.
        return statusBar.findViewWithTag(LyricView.VIEW_TAG);
    }

    /** SystemUI hands its icons a new tint (e.g. black on a light background). */
    public void darkChanged(int tint) throws Throwable {
        // An empty list of areas and a dark intensity of 1. Only the tint is expected to reach the
        // clock's colour.
        XposedBridge.handleHookedMethod(Clock.class.getDeclaredMethod("onDarkChanged", ArrayList.class, float.class, int.class),
                clock, new ArrayList<Rect>(), 1f, tint);
    }

    public void broadcast(Intent intent) {
        // The sender is SystemUI's own Application, so only receivers registered on it, or on
        // contexts based on it, get the broadcast.
        app.sendBroadcast(intent);
        idle();
    }

    public static void idle() {
        // Runs only the tasks that are already due. Delayed tasks wait until the looper's clock
        // reaches them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
