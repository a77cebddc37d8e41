/*
 * Drives the module inside one Robolectric process as Xposed would. An XposedHost loads the
 * module's own package, then SystemUI, then each music app in turn, and every hooked member is
 * called through XposedBridge.handleHookedMethod in the order the app would call it. After each
 * step the main looper is idled so the work the hooks posted runs, and describe prints the
 * SystemUI lyric view's state. musicProcess resets shared static state between apps (the
 * MusicServer instance and the getters' Application.onCreate callbacks), so each app's section
 * depends on its musicProcess call coming before its load. The tint, style and screen-off steps at
 * the end act on that same lyric view.
 */
package com.ralbevel.cslyric;

import com.ralbevel.cslyric.common.ModuleStatus;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaMetadata;
import android.support.v4.media.MediaMetadataCompat;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextSwitcher;

import com.apple.android.music.AppleMusicApplication;
import com.apple.android.music.playback.controller.LocalMediaPlayerController;
import com.apple.android.music.playback.player.ExoMediaPlayer;
import com.apple.android.music.player.viewmodel.PlayerLyricsViewModel;
import com.apple.android.music.ttml.javanative.model.NativeVector;
import com.apple.android.music.ttml.javanative.model.SongInfo;
import com.miui.player.app.MusicApplication;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.hook.systemui.lyric.SettingsManger;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.lyric.widget.LyricsLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.toside.music.mobile.lyric.LyricSwitcher;
import com.tencent.qqmusiccommon.util.music.RemoteControlManager;
import com.tencent.qqmusicsdk.player.playermanager.APlayer;
import de.robv.android.xposed.XposedBridge;

/**
 * The host example: plays the Xposed host for the module's own app, SystemUI and the music apps
 * whose getters need no DexKit (LX Music, MusicFree, MIUI Music, Apple Music), calls the hooked
 * members as those apps would and prints what each hook did.
 * Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = XposedHost.HOOK_ENTRY, application = Application.class)
public class HostExample {
    @Test
    public void run() throws Throwable {
        // Sends android.util.Log output to stdout, so the hooks' log lines print in between the
        // results below.
        ShadowLog.stream = System.out;
        // Building the host runs initZygote with this APK's path, which is why module resources
        // can be read here before any package is loaded.
        XposedHost host = new XposedHost();
        System.out.println("initZygote: module resources open, app_name = " + host.entry.res.getString(com.ralbevel.cslyric.app.R.string.app_name));

        // With the module's own package loaded, the call runs through whatever callbacks its hooks
        // put on isModuleActivated; null is passed as the receiver.
        host.load("com.ralbevel.cslyric");
        System.out.println("com.ralbevel.cslyric: ModuleStatus.isModuleActivated() = "
                + XposedBridge.handleHookedMethod(ModuleStatus.class.getDeclaredMethod("isModuleActivated"), null));

        // Building SystemUiHost loads SystemUI and inflates the status bar through the hooked
        // inflate, so the lyric view is found by its tag right after.
        SystemUiHost systemUi = new SystemUiHost(host);
        LyricView lyricView = systemUi.lyricView();
        System.out.println("com.android.systemui: lyric view put into status_bar at index " + systemUi.statusBar.indexOfChild(lyricView)
                + ", after the anchor clock at " + systemUi.statusBar.indexOfChild(systemUi.clock) + "; " + describe(lyricView));

        // LX Music runs before any musicProcess call, so its onCreate is run on SystemUI's own
        // Application with no package-name override.
        host.load("cn.toside.music.mobile");
        System.out.println("cn.toside.music.mobile: Application.onCreate()");
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), systemUi.app);
        // Lets the work posted by the getter's onCreate hook run before the first line is sent.
        SystemUiHost.idle();
        XposedBridge.handleHookedMethod(TextSwitcher.class.getMethod("setText", CharSequence.class), new LyricSwitcher(systemUi.app), "A line from LX Music");
        SystemUiHost.idle();
        System.out.println("cn.toside.music.mobile sent a line; SystemUI lyric view: " + describe(lyricView));

        // Reset before loading: the previous getter's server and onCreate callbacks are cleared,
        // so only MusicFree's getter reacts to the onCreate below.
        Application musicFree = musicProcess(new Application(), "fun.upup.musicfree", systemUi.app);
        host.load("fun.upup.musicfree");
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), musicFree);
        SystemUiHost.idle();
        fun.upup.musicfree.lyricUtil.LyricView musicFreeLyric = new fun.upup.musicfree.lyricUtil.LyricView(musicFree);
        XposedBridge.handleHookedMethod(fun.upup.musicfree.lyricUtil.LyricView.class.getMethod("setText", String.class), musicFreeLyric, "MusicFree's title line");
        // Two calls: as the printed message says, the getter skips the first (the title line), so
        // only "A line from MusicFree" should reach the lyric view.
        XposedBridge.handleHookedMethod(fun.upup.musicfree.lyricUtil.LyricView.class.getMethod("setText", String.class), musicFreeLyric, "A line from MusicFree");
        SystemUiHost.idle();
        System.out.println("fun.upup.musicfree sent two lines (its getter skips the first); SystemUI lyric view: " + describe(lyricView));

        Application miui = musicProcess(new MusicApplication(), "com.miui.player", systemUi.app);
        host.load("com.miui.player");
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), miui);
        // Both onCreate members go through handleHookedMethod, so a hook placed on either the base
        // Application.onCreate or MusicApplication's own override runs.
        XposedBridge.handleHookedMethod(MusicApplication.class.getDeclaredMethod("onCreate"), miui);
        SystemUiHost.idle();
        // Playback is signalled first. The line then travels as the String argument of
        // updataMetaData, with null as its first argument.
        XposedBridge.handleHookedMethod(APlayer.class.getMethod("triggerObsevor"), new APlayer());
        SystemUiHost.idle();
        XposedBridge.handleHookedMethod(RemoteControlManager.class.getMethod("updataMetaData", Object.class, String.class),
                new RemoteControlManager(), null, "A line from MIUI Music");
        SystemUiHost.idle();
        System.out.println("com.miui.player plays and sends a line; SystemUI lyric view: " + describe(lyricView));

        Application apple = musicProcess(new AppleMusicApplication(), "com.apple.android.music", systemUi.app);
        host.load("com.apple.android.music");
        XposedBridge.handleHookedMethod(AppleMusicApplication.class.getDeclaredMethod("onCreate"), apple);
        SystemUiHost.idle();
        // Static call, hence the null receiver. Media id "42" matches the SongInfo id 42 below,
        // and the duration is 9000 ms.
        XposedBridge.handleHookedMethod(MediaMetadataCompat.class.getMethod("fromMediaMetadata", Object.class), null, new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "42").putString(MediaMetadata.METADATA_KEY_TITLE, "Apple song")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 9000).build());
        // The constructor goes through handleHookedMethod too, so constructor hooks see the new
        // player; the call returns that instance.
        ExoMediaPlayer player = (ExoMediaPlayer) XposedBridge.handleHookedMethod(ExoMediaPlayer.class.getConstructor(), null);
        XposedBridge.handleHookedMethod(LocalMediaPlayerController.class.getMethod("onPlaybackStateChanged", Object.class, int.class, int.class),
                new LocalMediaPlayerController(), player, 2, 1);
        SystemUiHost.idle();
        // One section with two timed lines: 0–3000 ms and 3000–6000 ms.
        SongInfo songInfo = new SongInfo(42, new NativeVector(new SongInfo.Section(new NativeVector(
                new SongInfo.Line("Apple line one", 0, 3000), new SongInfo.Line("Apple line two", 3000, 6000)))));
        XposedBridge.handleHookedMethod(PlayerLyricsViewModel.class.getMethod("buildTimeRangeToLyricsMap", Object.class),
                new PlayerLyricsViewModel(apple), new NativeVector.Pointer(songInfo));
        // 3500 ms lies inside 3000–6000, so the line for that position is "Apple line two".
        XposedBridge.handleHookedMethod(ExoMediaPlayer.class.getMethod("seekToPosition", long.class), player, 3500L);
        SystemUiHost.idle();
        System.out.println("com.apple.android.music plays a song with timed lines, seeks to 3.5 s; SystemUI lyric view: " + describe(lyricView));

        // Runs the hooked Clock.onDarkChanged with a black tint; describe's colour then shows
        // whether the lyric text followed the clock.
        systemUi.darkChanged(Color.BLACK);
        System.out.println("status bar tint black; SystemUI lyric view: " + describe(lyricView));

        // A copy parsed from JSON is edited, not the object getDefaultSettings returns.
        Settings style = Settings.fromJson(SettingsManger.INSTANCE.getDefaultSettings().toJson());
        style.lyric.textSize = 20f;
        systemUi.broadcast(new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE").putExtra("style", style.toJson()));
        System.out.println("style broadcast with text size 20; SystemUI lyric view: " + describe(lyricView));

        // describe prints "hidden" once the lyric view is no longer VISIBLE.
        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        System.out.println("screen off; SystemUI lyric view: " + describe(lyricView));

        System.out.println("hooked members: " + XposedBridge.hookedMembers());
    }

    /**
     * On a device each music app runs in its own process: here the next one gets a fresh bridge
     * server, the previous getter's Application.onCreate hooks are gone, and its Application
     * reports its own package name.
     */
    private static Application musicProcess(Application musicApp, String packageName, Application base) throws Exception {
        // Clearing the static instance makes the next getter create its own bridge server instead
        // of reusing the previous app's.
        Field server = MusicServer.class.getDeclaredField("instance");
        server.setAccessible(true);
        server.set(null, null);
        Field hooks = XposedBridge.class.getDeclaredField("sHookedMethodCallbacks");
        hooks.setAccessible(true);
        // Reads XposedBridge's private map of callbacks. It is null-checked because nothing may
        // have hooked Application.onCreate yet.
        List<?> onCreate = ((Map<?, List<?>>) hooks.get(null)).get(Application.class.getDeclaredMethod("onCreate"));
        if (onCreate != null) {
            // Only callbacks from the module's getter package are removed; other callbacks on
            // onCreate stay.
            onCreate.removeIf(callback -> callback.getClass().getName().startsWith("com.ralbevel.cslyric.getter."));
        }
        // attachBaseContext is protected, so it is called by reflection; the wrapper puts
        // SystemUI's Application underneath and reports the music app's package name.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, musicApp, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, new ContextWrapper(base) {
                    @Override
                    public String getPackageName() {
                        return packageName;
                    }

                    // A broadcast kept to the app's own package reaches its receivers, which here
                    // sit on a Context of another package name.
                    @Override
                    public void sendBroadcast(Intent intent) {
                        // Only the copy drops its package, so the caller's intent is left as it
                        // was; intents aimed at other packages pass unchanged.
                        super.sendBroadcast(packageName.equals(intent.getPackage()) ? new Intent(intent).setPackage(null) : intent);
                    }
                }));
        return musicApp;
    }

    /**
     * Returns "hidden" unless the view is VISIBLE. Otherwise it reads the lyric list's first child
     * as the current line, giving empty text and colour 0 when there is no child, and reports the
     * logo only when logoLayout is visible and its icon has a drawable.
     */
    private static String describe(LyricView lyricView) {
        if (lyricView.getVisibility() != View.VISIBLE) {
            return "hidden";
        }
        LyricsLineView line = (LyricsLineView) lyricView.lyricListView.getChildAt(0);
        boolean logo = lyricView.logoLayout.getVisibility() == View.VISIBLE && lyricView.logoLayout.iconView.getDrawable() != null;
        // %08X prints the full ARGB value, e.g. black as #FF000000; %.0f rounds the text size to
        // whole units.
        return String.format("shows \"%s\", colour #%08X, text size %.0f sp, %s", line == null ? "" : line.getLine().text,
                line == null ? 0 : line.main.getCurrentTextColor(), lyricView.lyricListView.getTextSize(), logo ? "with the player's logo" : "no logo");
    }
}
