/*
 * Checks each lyric getter by loading it for its app package through XposedHost and then driving
 * the player methods it hooks via XposedBridge.handleHookedMethod, which runs the registered hook
 * callbacks around the call. A MusicClient in the same process plays SystemUI's part, and an
 * ActivePlayerHelper records the active player's events as strings. Each test asserts what a
 * getter sends: the switch to it, playing state, lines, songs and seeks. setUp clears the bridge
 * server singleton and all hooks first, so each test starts like a fresh app process.
 */
package com.ralbevel.cslyric.getter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.widget.TextSwitcher;

import android.support.v4.media.MediaMetadataCompat;

import com.apple.android.music.AppleMusicApplication;
import com.apple.android.music.playback.controller.LocalMediaPlayerController;
import com.apple.android.music.playback.player.ExoMediaPlayer;
import com.apple.android.music.player.viewmodel.PlayerLyricsViewModel;
import com.apple.android.music.ttml.javanative.model.NativeVector;
import com.apple.android.music.ttml.javanative.model.SongInfo;
import com.doublesymmetry.kotlinaudio.players.BaseAudioPlayer;
import com.miui.player.app.MusicApplication;
import com.ralbevel.cslyric.XposedHost;
import com.ralbevel.cslyric.bridge.client.MusicClient;
import com.ralbevel.cslyric.bridge.client.player.ActiveMusicPlayerListener;
import com.ralbevel.cslyric.bridge.client.player.ActivePlayerHelper;
import com.ralbevel.cslyric.bridge.client.player.MusicPlayerImpl;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.lyric.model.Song;
import com.tencent.qqmusiccommon.util.music.RemoteControlManager;
import com.tencent.qqmusicsdk.player.playermanager.APlayer;

import cn.toside.music.mobile.lyric.LyricSwitcher;
import fun.upup.musicfree.lyricUtil.LyricView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.robv.android.xposed.XposedBridge;

/**
 * Each getter started by the dispatcher for its package, on plain stand-ins of the player classes
 * it hooks; SystemUI's end of the bridge runs in the same process and records what the active
 * player sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = XposedHost.HOOK_ENTRY)
public class GettersTest {
    
    /**
     * Recorded events of the active player. Positions are left out because onPositionChanged
     * records nothing.
     */
    private final List<String> events = new ArrayList<>();
    private XposedHost host;
    private Application app;
    
    @Before
    public void setUp() throws Exception {
        // Every test plays a fresh music-app process: no bridge server and no hooks of an earlier
        // test's app.
        Field server = MusicServer.class.getDeclaredField("instance");
        server.setAccessible(true);
        // Clearing the static instance lets the getter loaded next create its own bridge server.
        server.set(null, null);
        Field hooks = XposedBridge.class.getDeclaredField("sHookedMethodCallbacks");
        hooks.setAccessible(true);
        ((Map<?, ?>) hooks.get(null)).clear();
        
        app = RuntimeEnvironment.getApplication();
        MusicClient.init(app);
        ActivePlayerHelper helper = new ActivePlayerHelper();
        helper.addListener(new ActiveMusicPlayerListener() {
            @Override
            public void onSwitchPlayer(MusicPlayerImpl player) {
                events.add("switch");
            }
            
            @Override
            public void onPlaybackStateChanged(int state) {
                events.add("state " + state);
            }
            
            @Override
            public void onPostText(String text) {
                events.add("text " + text);
            }
            
            @Override
            public void onSongChanged(Song song) {
                events.add("song " + song.name + " " + song.lyrics.size() + " lines");
            }
            
            @Override
            public void onPositionChanged(int position) {
            }
            
            @Override
            public void onSeekTo(int position) {
                events.add("seek " + position);
            }
        });
        MusicClient.getInstance().addListener(helper);
        // A new host is created after the hook table is cleared, so only hooks of the package
        // loaded in that test are registered.
        host = new XposedHost();
    }
    
    /**
     * Registers the package's hooks, then simulates the app starting by running the hooks of
     * Application.onCreate. It idles so SystemUI's bind request reaches the new server before the
     * test sends anything.
     */
    private void load(String packageName) throws Throwable {
        host.load(packageName);
        XposedBridge.handleHookedMethod(Application.class.getMethod("onCreate"), app);
        idle();
    }
    
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    @Test
    public void lxMusicLineReachesSystemUi() throws Throwable {
        load("cn.toside.music.mobile");
        LyricSwitcher lyric = new LyricSwitcher(app);
        // A non-empty line switches to this app and marks it playing before the text arrives. The
        // empty string that follows is reported as state 0.
        XposedBridge.handleHookedMethod(TextSwitcher.class.getMethod("setText", CharSequence.class), lyric, "first line");
        XposedBridge.handleHookedMethod(TextSwitcher.class.getMethod("setText", CharSequence.class), lyric, "");
        idle();
        assertEquals(List.of("switch", "state 114514", "text first line", "state 0"), events);
    }
    
    /** The app starts playing before SystemUI's bind request reaches its new bridge server. */
    private void playBeforeConnecting(String packageName, Method hooked, Object player, Object... args) throws Throwable {
        host.load(packageName);
        XposedBridge.handleHookedMethod(Application.class.getMethod("onCreate"), app);
        // The hooked call runs before any idle, so its event is sent while no client is bound yet.
        // The expected events show the playing state still reaching SystemUI once it connects.
        XposedBridge.handleHookedMethod(hooked, player, args);
        idle();
    }
    
    @Test
    public void lxMusicPlayingBeforeSystemUiConnectsIsPlayingThere() throws Throwable {
        playBeforeConnecting("cn.toside.music.mobile", TextSwitcher.class.getMethod("setText", CharSequence.class),
                new LyricSwitcher(app), "first line");
        assertEquals(List.of("switch", "state 114514"), events);
    }
    
    @Test
    public void musicFreePlayingBeforeSystemUiConnectsIsPlayingThere() throws Throwable {
        playBeforeConnecting("fun.upup.musicfree", BaseAudioPlayer.class.getMethod("play"), new BaseAudioPlayer());
        assertEquals(List.of("switch", "state 114514"), events);
    }
    
    @Test
    public void musicFreeSkipsTheFirstLineAndFollowsPause() throws Throwable {
        load("fun.upup.musicfree");
        LyricView lyric = new LyricView(app);
        // The first line set after loading is not posted, and only the second one arrives as text.
        XposedBridge.handleHookedMethod(LyricView.class.getMethod("setText", String.class), lyric, "title line");
        XposedBridge.handleHookedMethod(LyricView.class.getMethod("setText", String.class), lyric, "second line");
        // Pausing the player is reported as state 0 after the text.
        XposedBridge.handleHookedMethod(BaseAudioPlayer.class.getMethod("pause"), new BaseAudioPlayer());
        idle();
        assertEquals(List.of("switch", "state 114514", "text second line", "state 0"), events);
    }
    
    @Test
    @Config(application = MusicApplication.class)
    public void miuiMusicLineReachesSystemUiWhilePlaying() throws Throwable {
        load("com.miui.player");
        // With this application class configured, the app's own onCreate also runs through its
        // hooks after the generic one.
        XposedBridge.handleHookedMethod(MusicApplication.class.getMethod("onCreate"), app);
        RemoteControlManager remote = new RemoteControlManager();
        // A line sent before the player triggers its observer produces no entry in the expected
        // list. The trigger then gives switch and state 114514, and the next line comes through as
        // text.
        XposedBridge.handleHookedMethod(RemoteControlManager.class.getMethod("updataMetaData", Object.class, String.class), remote, null, "while paused");
        XposedBridge.handleHookedMethod(APlayer.class.getMethod("triggerObsevor"), new APlayer());
        idle();
        XposedBridge.handleHookedMethod(RemoteControlManager.class.getMethod("updataMetaData", Object.class, String.class), remote, null, "a line");
        idle();
        assertEquals(List.of("switch", "state 114514", "text a line"), events);
    }
    
    @Test
    public void powerampPlaybackStateReachesSystemUi() throws Throwable {
        // folders.db is created empty before load, so the database file exists when the getter
        // starts.
        app.getDatabasePath("folders.db").getParentFile().mkdirs();
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("folders.db"), null).close();
        load("com.maxmpz.audioplayer");
        MediaSession session = new MediaSession(app, "poweramp");
        // STATE_PLAYING arrives as 114514 and STATE_PAUSED as 0, the same values the other
        // getters' tests expect.
        XposedBridge.handleHookedMethod(MediaSession.class.getMethod("setPlaybackState", PlaybackState.class), session,
                new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        XposedBridge.handleHookedMethod(MediaSession.class.getMethod("setPlaybackState", PlaybackState.class), session,
                new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 1f).build());
        idle();
        assertEquals(List.of("switch", "state 114514", "state 0"), events);
    }
    
    @Test
    @Config(application = AppleMusicApplication.class)
    public void appleMusicSongWithTimedLinesReachesSystemUi() throws Throwable {
        load("com.apple.android.music");
        XposedBridge.handleHookedMethod(AppleMusicApplication.class.getMethod("onCreate"), app);
        idle();
        // The media id "42" equals the SongInfo id below. The song event expected later carries
        // this title and the two lines of that SongInfo.
        MediaMetadata metadata = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "42")
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 9000)
                .build();
        XposedBridge.handleHookedMethod(MediaMetadataCompat.class.getMethod("fromMediaMetadata", Object.class), null, metadata);
        // Running the constructor through its hooks with a null receiver returns the newly built
        // player, which the later hooked calls reuse.
        ExoMediaPlayer player = (ExoMediaPlayer) XposedBridge.handleHookedMethod(ExoMediaPlayer.class.getConstructor(), null);
        // Traced: this state change makes the app active and playing, giving switch and state
        // 114514 before any song is recorded.
        XposedBridge.handleHookedMethod(LocalMediaPlayerController.class.getMethod("onPlaybackStateChanged", Object.class, int.class, int.class),
                new LocalMediaPlayerController(), player, 2, 1);
        idle();
        SongInfo songInfo = new SongInfo(42, new NativeVector(new SongInfo.Section(new NativeVector(
                new SongInfo.Line("one", 0, 3000), new SongInfo.Line("two", 3000, 6000)))));
        // After the lyrics map is built from this pointer, the expected events include the song
        // with 2 lines from its one section.
        XposedBridge.handleHookedMethod(PlayerLyricsViewModel.class.getMethod("buildTimeRangeToLyricsMap", Object.class),
                new PlayerLyricsViewModel(app), new NativeVector.Pointer(songInfo));
        // Seeking to 5000 on the player arrives unchanged as "seek 5000", the last expected event.
        XposedBridge.handleHookedMethod(ExoMediaPlayer.class.getMethod("seekToPosition", long.class), player, 5000L);
        idle();
        assertEquals(List.of("switch", "state 114514", "song Song 2 lines", "seek 5000"), events);
    }
}
