package com.ralbevel.cslyric.hook.systemui.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.android.systemui.statusbar.NotificationListener;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Dirs;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.SystemUiHost;
import com.ralbevel.cslyric.XposedHost;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.hook.util.XViewNode;
import com.ralbevel.cslyric.lyric.widget.LyricsLineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import de.robv.android.xposed.XposedBridge;

/**
 * SystemUI with the module loaded (SystemUiHost), the app and the system sending their broadcasts.
 * The hook's state is process-wide (receivers, singletons, hooks), as it is in SystemUI, so each
 * test starts SystemUI afresh and drops the settings it sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = XposedHost.HOOK_ENTRY)
public class LyricInjectorTest {
    /**
     * Prefix of the hook's broadcast actions; each broadcast appends its action name.
     */
    private static final String ACTION = "com.ralbevel.cslyric.hook.systemui.lyric.";
    private static final String PLAYER = "cn.toside.music.mobile";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replies the hook sends back, in order of arrival across the whole test, so their indexes
     * follow the order of the requests.
     */
    private final List<Intent> replies = new ArrayList<>();

    @Test
    public void lyricViewInStatusBar() throws Throwable {
        SystemUiHost systemUi = startSystemUi();

        // beside the anchor (the clock by default), hidden until something plays
        LyricView lyricView = systemUi.lyricView();
        assertNotNull(lyricView);
        // The lyric view sits directly after its anchor among the status bar's children.
        assertEquals(systemUi.statusBar.indexOfChild(systemUi.clock) + 1, systemUi.statusBar.indexOfChild(lyricView));
        assertEquals(View.GONE, lyricView.getVisibility());

        // a line from the active player shows
        LyricPlayer player = lyricView.controller.hooker.getLyricPlayer();
        // The player is set playing before a line is posted.
        player.onPlaybackStateChanged(114514);
        player.onPostText("first line");
        // Runs the posted UI work so visibility and text are updated before the checks.
        SystemUiHost.idle();
        assertEquals(View.VISIBLE, lyricView.getVisibility());
        LyricsLineView line = (LyricsLineView) lyricView.lyricListView.getChildAt(0);
        assertEquals("first line", line.getLine().text);

        // the player's notification: its cover is saved for the logo, its title and text feed the rule logos
        Notification notification = new Notification.Builder(app, "media").setContentTitle("Song").setContentText("Singer")
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        // The listener method is run through XposedBridge's dispatch, so the module's callbacks
        // see the notification as they would in SystemUI.
        XposedBridge.handleHookedMethod(NotificationListener.class.getMethod("onNotificationPosted", StatusBarNotification.class, NotificationListenerService.RankingMap.class),
                new NotificationListener(), new StatusBarNotification(PLAYER, PLAYER, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0), null);
        assertTrue(Dirs.getPackageFile(PLAYER, "cover.png").exists());
        assertEquals("Song", lyricView.logoLayout.iconView.matcher.title);
        assertEquals("Singer", lyricView.logoLayout.iconView.matcher.artist);

        // the status bar turns dark-on-light: the lyric takes the clock's tint
        systemUi.darkChanged(Color.BLACK);
        assertEquals(Color.BLACK, line.main.getCurrentTextColor());

        // a style from the app sets the text size
        Settings style = Settings.fromJson(SettingsManger.INSTANCE.getDefaultSettings().toJson());
        style.lyric.textSize = 20f;
        // This action carries one style as plain JSON.
        systemUi.broadcast(new Intent(ACTION + "UPDATE_LYRIC_STYLE").putExtra("style", style.toJson()));
        assertEquals(20f, lyricView.lyricListView.getTextSize(), 0f);
        style.lyric.textSize = 18f;
        // The multiple-style action takes each style as Base64 of the compressed JSON. The size
        // changes from 20 to 18 so that this broadcast's effect shows.
        String packed = Base64.getEncoder().encodeToString(CommonUtils.compress(style.toJson()));
        systemUi.broadcast(new Intent(ACTION + "UPDATE_MULTIPLE_LYRIC_STYLE").putExtra("styles", new String[]{packed}));
        assertEquals(18f, lyricView.lyricListView.getTextSize(), 0f);

        // the view editor hides a status-bar icon, and mode 0 gives it back to the system
        View wifi = systemUi.root.findViewById(R.id.wifi_signal);
        // The view is named by its resource entry name, not its numeric id.
        systemUi.broadcast(new Intent(ACTION + "UPDATE_VIEW_CONTROLLER_CONFIG").putExtra("data", "[{\"id\":\"wifi_signal\",\"mode\":2}]"));
        assertEquals(View.GONE, wifi.getVisibility());
        systemUi.broadcast(new Intent(ACTION + "UPDATE_VIEW_CONTROLLER_CONFIG").putExtra("data", "[{\"id\":\"wifi_signal\",\"mode\":0}]"));
        assertEquals(View.VISIBLE, wifi.getVisibility());

        // the anchor picker moves the lyric beside another view
        Settings anchor = Settings.fromJson(SettingsManger.INSTANCE.getDefaultSettings().toJson());
        anchor.base.anchorId = "notification_icon_area";
        systemUi.broadcast(new Intent(ACTION + "UPDATE_LYRIC_ANCHOR").putExtra("style", anchor.toJson()));
        assertEquals(systemUi.statusBar.indexOfChild(systemUi.root.findViewById(R.id.notification_icon_area)) + 1,
                systemUi.statusBar.indexOfChild(lyricView));

        // a reset drops the saved settings: the lyric goes back beside the clock
        systemUi.broadcast(new Intent(ACTION + "RESET_SETTINGS").putExtra("packageNames", new String[]{"com.ralbevel.cslyric"}));
        assertEquals(systemUi.statusBar.indexOfChild(systemUi.clock) + 1, systemUi.statusBar.indexOfChild(lyricView));

        // the anchor picker asks for the tree
        listen(ACTION + "RECEIVE_TREE");
        systemUi.broadcast(new Intent(ACTION + "REQUEST_TREE"));
        // The tree comes back as compressed JSON in a byte array extra. It is the first reply of
        // the test.
        XViewNode tree = Gsons.GSON.fromJson(CommonUtils.decompress(replies.get(0).getByteArrayExtra("data")), XViewNode.class);
        assertEquals("status_bar", tree.id);
        // The tree's children follow the status bar's child order, so the lyric view's index finds
        // its node.
        assertEquals(LyricView.class.getName(), tree.children.get(systemUi.statusBar.indexOfChild(lyricView)).type);
        assertNotNull(tree.findViewNodeById("wifi_signal"));

        // the home screen asks whether the device is locked
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        listen("com.ralbevel.cslyric.hook.action.CHECK_LOCKED_RECEIVER");
        systemUi.broadcast(new Intent("com.ralbevel.cslyric.hook.action.CHECK_LOCKED"));
        // The second reply, after the tree.
        assertTrue(replies.get(1).getBooleanExtra("locked", false));

        // screen off hides the lyric, it stays hidden on the lock screen and shows again on unlock
        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(View.GONE, lyricView.getVisibility());
        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(View.GONE, lyricView.getVisibility());
        systemUi.broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(View.VISIBLE, lyricView.getVisibility());
    }

    @Test
    public void clickHidesLyricUntilClockTap() throws Throwable {
        SystemUiHost systemUi = systemUiPlaying(style -> style.base.clickHide = true);
        LyricView lyricView = systemUi.lyricView();
        // "Hide on click": a click hides the lyric, a new line leaves it hidden, a tap on the clock shows it
        assertTrue(lyricView.performClick());
        assertEquals(View.GONE, lyricView.getVisibility());
        lyricView.controller.hooker.getLyricPlayer().onPostText("second line");
        SystemUiHost.idle();
        assertEquals(View.GONE, lyricView.getVisibility());
        assertTrue(systemUi.clock.performClick());
        assertEquals(View.VISIBLE, lyricView.getVisibility());
    }

    @Test
    public void lockScreenShowsLyricWhenHideInLockedOff() throws Throwable {
        SystemUiHost systemUi = systemUiPlaying(style -> style.base.hideInLocked = false);
        LyricView lyricView = systemUi.lyricView();
        // "Hide on the lock screen" off: the lock screen neither hides the lyric nor keeps a new line from showing
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // The keyguard is locked before the screen comes on, so this is the lock screen case.
        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(View.VISIBLE, lyricView.getVisibility());
        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        lyricView.controller.hooker.getLyricPlayer().onPostText("second line");
        SystemUiHost.idle();
        assertEquals(View.VISIBLE, lyricView.getVisibility());
    }

    /** A fresh SystemUI whose default settings the app changed, playing a line. */
    private SystemUiHost systemUiPlaying(Consumer<Settings> change) throws Throwable {
        SystemUiHost systemUi = startSystemUi();
        LyricView lyricView = systemUi.lyricView();
        // Round-tripping the defaults through JSON gives a separate copy, so the change leaves the
        // defaults themselves untouched.
        Settings style = Settings.fromJson(SettingsManger.INSTANCE.getDefaultSettings().toJson());
        change.accept(style);
        systemUi.broadcast(new Intent(ACTION + "UPDATE_LYRIC_STYLE").putExtra("style", style.toJson()));
        LyricPlayer player = lyricView.controller.hooker.getLyricPlayer();
        player.onPlaybackStateChanged(114514);
        player.onPostText("first line");
        SystemUiHost.idle();
        return systemUi;
    }

    /** A fresh SystemUI process: no hooks left by other tests' packages. */
    public static SystemUiHost startSystemUi() throws Throwable {
        // XposedBridge keeps its hooks in a static map shared by the whole test process. Clearing
        // it drops hooks left by earlier tests before the new host installs its own.
        Field hooks = XposedBridge.class.getDeclaredField("sHookedMethodCallbacks");
        hooks.setAccessible(true);
        ((Map<?, ?>) hooks.get(null)).clear();
        return new SystemUiHost(new XposedHost());
    }

    /** The settings live in SystemUI's process, which the next test shares. */
    @After
    public void resetSettings() {
        // The next test shares this process, so the settings it changed must not carry over.
        SettingsManger.INSTANCE.reset();
    }

    private void listen(String action) {
        // On recent Android versions a receiver for non-system broadcasts must be registered with
        // an export flag.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
    }
}
