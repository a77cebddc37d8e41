package com.ralbevel.cslyric.hook.systemui.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.systemui.statusbar.policy.Clock;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.hook.HookEntry;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.hook.util.XViewNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * SystemUI with the module loaded, played by the host stand-in: the package loads, the application
 * starts, the status bar (test layout status_bar) is inflated, and the app and the system send
 * their broadcasts. The hook's state is process-wide (receivers, singletons, hooks), as it is in
 * SystemUI, so the jobs are checked in one run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = HookedViewShadow.class)
public class LyricInjectorTest {
    private static final String ACTION = "com.ralbevel.cslyric.hook.systemui.lyric.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> replies = new ArrayList<>();

    @Test
    public void lyricViewInStatusBar() throws Throwable {
        XC_LoadPackage.LoadPackageParam lpp = new XC_LoadPackage.LoadPackageParam();
        lpp.packageName = lpp.processName = "com.android.systemui";
        lpp.classLoader = getClass().getClassLoader();
        new HookEntry().handleLoadPackage(lpp);
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), app);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = (View) XposedBridge.handleHookedMethod(
                LayoutInflater.class.getDeclaredMethod("inflate", int.class, ViewGroup.class, boolean.class),
                LayoutInflater.from(activity), R.layout.status_bar, null, false);
        activity.setContentView(root);
        idle();

        // beside the anchor (the clock by default), hidden until something plays
        ViewGroup statusBar = root.findViewById(R.id.status_bar);
        Clock clock = root.findViewById(R.id.clock);
        LyricView lyricView = statusBar.findViewWithTag(LyricView.VIEW_TAG);
        assertNotNull(lyricView);
        assertEquals(statusBar.indexOfChild(clock) + 1, statusBar.indexOfChild(lyricView));
        assertEquals(View.GONE, lyricView.getVisibility());

        // a line from the active player shows
        LyricPlayer player = lyricView.controller.hooker.getLyricPlayer();
        player.onPlaybackStateChanged(114514);
        player.onPostText("first line");
        idle();
        assertEquals(View.VISIBLE, lyricView.getVisibility());
        assertEquals("first line", firstText(lyricView.lyricListView).getText().toString());

        // the status bar turns dark-on-light: the lyric takes the clock's tint
        XposedBridge.handleHookedMethod(Clock.class.getDeclaredMethod("onDarkChanged", ArrayList.class, float.class, int.class),
                clock, new ArrayList<Rect>(), 1f, Color.BLACK);
        assertEquals(Color.BLACK, firstText(lyricView.lyricListView).getCurrentTextColor());

        // a style from the app sets the text size
        Settings style = Settings.fromJson(SettingsManger.INSTANCE.getDefaultSettings().toJson());
        style.lyric.textSize = 20f;
        app.sendBroadcast(new Intent(ACTION + "UPDATE_LYRIC_STYLE").putExtra("style", style.toJson()));
        idle();
        assertEquals(20f, lyricView.lyricListView.getTextSize(), 0f);

        // the view editor hides a status-bar icon, and mode 0 gives it back to the system
        View wifi = root.findViewById(R.id.wifi_signal);
        app.sendBroadcast(new Intent(ACTION + "UPDATE_VIEW_CONTROLLER_CONFIG").putExtra("data", "[{\"id\":\"wifi_signal\",\"mode\":2}]"));
        idle();
        assertEquals(View.GONE, wifi.getVisibility());
        app.sendBroadcast(new Intent(ACTION + "UPDATE_VIEW_CONTROLLER_CONFIG").putExtra("data", "[{\"id\":\"wifi_signal\",\"mode\":0}]"));
        idle();
        assertEquals(View.VISIBLE, wifi.getVisibility());

        // the anchor picker asks for the tree
        listen(ACTION + "RECEIVE_TREE");
        app.sendBroadcast(new Intent(ACTION + "REQUEST_TREE"));
        idle();
        XViewNode tree = Gsons.GSON.fromJson(CommonUtils.decompress(replies.get(0).getByteArrayExtra("data")), XViewNode.class);
        assertEquals("status_bar", tree.id);
        assertEquals(LyricView.class.getName(), tree.children.get(statusBar.indexOfChild(lyricView)).type);
        assertNotNull(tree.findViewNodeById("wifi_signal"));

        // the home screen asks whether the device is locked
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardLocked(true);
        listen("com.ralbevel.cslyric.hook.action.CHECK_LOCKED_RECEIVER");
        app.sendBroadcast(new Intent("com.ralbevel.cslyric.hook.action.CHECK_LOCKED"));
        idle();
        assertTrue(replies.get(1).getBooleanExtra("locked", false));

        // screen off hides the lyric
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(View.GONE, lyricView.getVisibility());
    }

    private void listen(String action) {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView tv) {
            return tv;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = firstText(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
