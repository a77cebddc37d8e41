/*
 * Runs inside the host music app's process to follow its playback and lyrics and forward them to a
 * MusicServer bridge. A hook on the application's onCreate starts the server and a screen-state
 * listener. It then installs hooks on player construction and seeking, on playback-state changes,
 * on a metadata conversion and on the lyrics view model's map builder. When the track changes, its
 * song is taken from a SongManger, from the disk cache or from a forced network lyric load, and
 * the parsed lyrics come back through the map-builder hook and are cached. While playing with the
 * screen on, a main-looper runnable polls the player position every 200 ms and pushes it to the
 * batch player.
 */
package com.ralbevel.cslyric.getter.app.apple;

import android.app.AndroidAppHelper;
import android.app.Application;
import android.content.Context;
import android.media.MediaMetadata;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.IMusicPlayer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.ScreenLockedHelper;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.getter.SongManger;
import com.ralbevel.cslyric.getter.app.spotify.disk.DiskLyricCache;
import com.ralbevel.cslyric.getter.app.spotify.disk.DiskLyrics;
import com.ralbevel.cslyric.getter.app.apple.parser.SongParser;
import com.ralbevel.cslyric.lyric.model.Song;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.Keep;

public class Apple extends Getter {

    public static final String TAG = "Apple";
    /**
     * True from a playing state callback until the next non-playing one. It keeps onPlayStart and
     * onPlayPause from acting twice in a row and makes update drop positions while paused.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the polling runnable and its self-rescheduling always run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself while all three conditions hold. Once any fails, it returns without posting,
     * so the loop ends by itself even if a run was already queued.
     */
    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (taskRunning && isRunning.get() && mMediaPlayerController != null) {
                // callMethod returns a boxed long, which is unboxed and then narrowed to int for
                // update, so only values up to Integer.MAX_VALUE survive the cast intact.
                long currentPosition = (long) XposedHelpers.callMethod(mMediaPlayerController, "getCurrentPosition");
                update((int) currentPosition, false);
                // A 200 ms delay gives about five position pushes per second while the task runs.
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Id of the track last reported by the metadata hook. The lyrics hook compares parsed songs
     * against it to decide whether they belong to the track now playing.
     */
    private String mCurrentMusicId;
    private MusicServer server;
    /**
     * Tells whether the polling runnable is scheduled. It is kept apart from isRunning so a
     * screen-off can stop polling while playback continues, and screen-on can resume it.
     */
    private boolean taskRunning = false;
    /**
     * Used only to detect a track change in the metadata hook. After each change it holds the same
     * value as mCurrentMusicId.
     */
    private String lastMediaId;
    /**
     * Newest player instance captured by the constructor hook. It stays null until the first
     * construction, and while null getCurrentPosition returns 0 and the runnable does nothing.
     */
    private Object mMediaPlayerController;
    /**
     * Handle for the onCreate hook, released after that hook first runs.
     */
    private XC_MethodHook.Unhook appUnlock;
    private ScreenLockedHelper screenLockedHelper;
    /**
     * Saved in hookInit so callDownloadNetworkLyric can reach the app's class loader later.
     */
    private HookParma param;

    /**
     * Drops the song silently when there is no server or no client. The onConnected and
     * onConnectRecover path resends the current song once a client is available.
     */
    public void changeSong(Song song) {
        if (server == null || !server.hasAvailableClient()) return;
        XLog.i(TAG, "changeSong: " + song);
        IMusicPlayer batchPlayer = server.getBatchPlayer();
        batchPlayer.setSong(song);
    }

    /**
     * Base64 image passed through Logo.asBase64 when the server is initialized.
     */
    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABhCAQAAACDzWwWAAADyUlEQVR42u2bTWxUVRTHf3fK0EShjCEVagyKFRaWtjOFdlNBFiYYwgKNmFgTFpoQP1YG4xqjbiQS3aqJH3HlAgyJWzEagXlEgxui2PLRYPADM0VGm5bK3wVjTJwB7r3zXt+d5J7lzDvnnt+955x73n3vQYeLCdc1raXMEAM8wHpmeY+Xzd/Bz6eKGtJuHdARzej/sjfYFdAyhilTpsIGum942TdmU/OPS3J0exWVhtv3U7BQuLfVj4sMIEM/FYapUKHPUbkrNwAV2dBwe5iedG1nCKAeyo0QGaCY1SipA+iuRmSX6V+MEpEKgAqsa4RImVWLm1VL2nb9SZ5mjGV51bK2ANTNQbbnu4cU2tLem7f77QLs7vBmTtcWtRWZMXekugIqhdBJFehwiQARIAJEgAgQ6g2Np1zjFFVOU+IFm7u3cAB+5jgJCYm50tjpT/N++ACzfMtxEqrmfNN/X4QbQuIHqiRU+c4s3Lh5Cw/gElWqJCSm1klJPMfJ646byc6qQpMkVKly0sx1UhmtkVx33FwKfAtRqen8eFrbVMjMfi17gM2Z2q9l3Upc5Vhn90J/3qSmx2YuAkSACBABIkAEiAARIAJEgAgQASJABIgAESAC2Eqx0wH6Ox1gT8b2szw9Vrdebzo6bmk/sMesup0yGxnjEVbaaQQCoDvZwjgPUmn9gnHAAOpjgl2M5pCN7eeA7tNHmpOt1IICkNFLmpWLhJTE6uJDnsp7J767Dd030nG/PYAd3vO/kxfzL3yDuuyXAyrqrHwkraeUKmhQr3LM+1uMR1t/DeMnDkmsexhjlFE2srytMXd56tW9AGQY4WHGGWV1SpM27qn3lzOA1vAcE6xJNXeWOn+99K9cdALQCl7j2Qz2iV5vzVMOABriU9ZmUr7q3ppH7Ze50uJLxtR6FV30KqLz6rUsoypxiBUZbiGJl9Zh85vt/L8tpbfRtLD/hIftBQ3but/r2CP+J7/Y1iFNO9s+YB//z8tXzliP8Zij5a+11L6Z2+od27/bXmgO8rGD3RPsNPP2AP7F86zDtc9w2G6xeIeHrNMXQBe8Q+gVt1sa7dfCLSx+ri3uW/05b4DHncca0Seab2Gpri+1TwNW4dhk9ASbvAJogT6fN0XVw2bWUaKLea5QY5pJLhj5N1sfeM7/Z/ncWDUn8RFPS/tDOdzrUd1j/g+FdD65z9n9n7Q6JIDbNOXk/oxGCEtUdminpzRIeKIRnbfq0d/ScsIUrdS7unoT58/pTfXn76e5xUHKBFtZT4kS8Ad1fuUMU/zIV+b7MCb6H3sPrs7pWSU4AAAAAElFTkSuQmCC";

    /**
     * Declared as an inner class rather than a static one so it can assign the outer fields server
     * and appUnlock.
     */
    @Keep
    public class MyXC_MethodHook extends XC_MethodHook {
        private final HookParma hookParma;

        public MyXC_MethodHook(HookParma hookParma) {
            this.hookParma = hookParma;
        }

        @Override
        protected void afterHookedMethod(MethodHookParam param) throws Throwable {
            super.afterHookedMethod(param);
            // The hook sits on the application class's onCreate, so thisObject is the Application
            // itself.
            Application application = (Application) param.thisObject;
            // The server is set up once per process, guarded by MusicServer.isInitialized.
            if (!MusicServer.isInitialized()) {
                XLog.i(TAG, "init server");
                MusicServer.init(application, Logo.asBase64(ICON));
                server = MusicServer.getInstance();
                server.addConnectionListener(new ConnectionListener() {
                    @Override
                    public void onConnectError(MusicServer server, Exception e) {
                        XLog.i(TAG, "连接错误: " + e);
                    }

                    @Override
                    public void onConnectRecover(MusicServer server, MusicClient client) {
                        XLog.i(TAG, "onConnectRecover:" + client.getPackageName());
                        if (!client.isBinderAlive()) {
                            XLog.i(TAG, "桥接未连接");
                            return;
                        }
                        // Resends the current song, a playing or paused state and the live
                        // position, so a client that reconnects catches up without waiting for the
                        // next track change.
                        SongManger songManger = getSongManger(mCurrentMusicId);
                        Song song = songManger.getSong();
                        if (song != null) {
                            IMusicPlayer batchPlayer = server.getBatchPlayer();
                            batchPlayer.setSong(song);
                            // 114514 is the value this class sends for playing, and 0 is sent for
                            // paused, matching onPlayStart and onPlayPause.
                            batchPlayer.setPlaybackState(isRunning.get() ? 114514 : 0);
                            batchPlayer.setPosition(getCurrentPosition());
                        }
                    }

                    @Override
                    public void onConnected(MusicServer server, MusicClient client) {
                        XLog.i(TAG, "onConnected:" + client.getPackageName());
                        // Events before the first connection were dropped: it gets the current state too.
                        onConnectRecover(server, client);
                    }

                    @Override
                    public void onDisconnected(MusicServer server, MusicClient client) {
                        XLog.i(TAG, "onDisconnected:" + client.getPackageName());
                    }
                });
            }
            // The screen listener is set up before the playback hooks, so screenLockedHelper is
            // already available when playback callbacks reach startUpdateTask.
            initScreenLockedListener(application);
            hookMediaController(hookParma);
            hookBuildTimeRangeToLyricsMap(hookParma);
            hookMediaMetadataChange(hookParma);

            // Removes the onCreate hook after its first run, so the setup above is not repeated
            // for this process.
            if (appUnlock != null) {
                appUnlock.unhook();
                appUnlock = null;
            }
        }
    }

    /**
     * Only registers the onCreate hook. Any failure, such as the application class being missing,
     * is rethrown unchecked through rethrow.
     */
    @Override
    public void hookInit(HookParma hookParma) {
        try {
            this.param = hookParma;
            appUnlock = XposedHelpers.findAndHookMethod(param.getClassLoader().loadClass("com.apple.android.music.AppleMusicApplication"), "onCreate", new MyXC_MethodHook(hookParma));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void initScreenLockedListener(Context context) {
        // The helper is a process-wide singleton. If it was already initialized, this method
        // returns early and screenLockedHelper stays null, so startUpdateTask skips its screen
        // check.
        if (ScreenLockedHelper.isInited()) return;
        ScreenLockedHelper.init(context);
        screenLockedHelper = ScreenLockedHelper.getInstance();
        screenLockedHelper.addListener(new ScreenLockedHelper.ScreenLockedListener() {
            @Override
            public void onScreenOn() {
                // Resumes polling only while playback is active and no runnable is scheduled.
                if (isRunning.get() && !taskRunning) {
                    XLog.i(TAG, "屏幕开启，开始更新歌词");
                    startUpdateTask();
                }
            }

            @Override
            public void onScreenOff() {
                // Stops polling on screen-off but leaves isRunning set, so onScreenOn can restart
                // the task.
                if (isRunning.get() && taskRunning) {
                    XLog.i(TAG, "屏幕关闭，停止更新歌词");
                    stopUpdateTask();
                }
            }

            @Override
            public void onUnlock() {
            }
        });
    }

    /**
     * Both steps are needed: the flag stops a run already in progress from reposting, and
     * removeCallbacks drops any queued run.
     */
    private void stopUpdateTask() {
        taskRunning = false;
        handler.removeCallbacks(updateProgressRunnable);
    }

    private void startUpdateTask() {
        // Clearing first keeps at most one runnable queued. Two back-to-back starts would
        // otherwise post twice and double the push rate.
        stopUpdateTask();
        // With the screen off, taskRunning stays false and nothing is posted. onScreenOn restarts
        // the task later.
        if (screenLockedHelper != null && screenLockedHelper.getState() == ScreenLockedHelper.SCREEN_OFF) {
            XLog.i(TAG, "屏幕关闭中，忽略更新歌词请求");
            return;
        }
        taskRunning = true;
        handler.post(updateProgressRunnable);
    }

    /**
     * Finds the target by its shape rather than its name: a public static method with one
     * parameter whose return type's simple name contains "MediaMetadata". The first match in
     * getDeclaredMethods order is returned, or null if none matches.
     */
    private Method findMediaMetadataChangeMethod(HookParma hookParma) {
        try {
            Class<?> mediaMetadataCompatClass = hookParma.getClassLoader().loadClass("android.support.v4.media.MediaMetadataCompat");
            for (Method declaredMethod : mediaMetadataCompatClass.getDeclaredMethods()) {
                int modifiers = declaredMethod.getModifiers();
                if ((modifiers & Modifier.PUBLIC) == Modifier.PUBLIC && (modifiers & Modifier.STATIC) == Modifier.STATIC) {
                    try {
                        // Errors raised while inspecting one candidate are swallowed, so the
                        // search moves on to the next method.
                        if (declaredMethod.getParameterCount() == 1 && declaredMethod.getReturnType().getSimpleName().contains("MediaMetadata"))
                            return declaredMethod;
                    } catch (Exception ignored) {
                    }
                }
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * After the matched conversion runs, its single argument is read as a framework MediaMetadata,
     * and the id, title, artist and duration are taken from it.
     */
    private void hookMediaMetadataChange(HookParma hookParma) {
        Method method = findMediaMetadataChangeMethod(hookParma);
        if (method == null) {
            XLog.e(TAG, "hookMediaMetadataChange: findMediaMetadataChangeMethod is null");
            return;
        }
        XposedBridge.hookMethod(method, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                MediaMetadata metadata = (MediaMetadata) param.args[0];
                if (metadata != null) {
                    String mediaId = metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID);
                    String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                    String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                    long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);

                    // Repeated calls for the same media id do nothing, so only real track changes
                    // reach loadNewSong.
                    if (!mediaId.equals(lastMediaId)) {
                        XLog.i(TAG, "音乐改变:" + title);
                        SongManger songManger = getSongManger(mediaId);
                        //创建额外数据
                        BaseBundle extra = songManger.extra;
                        extra.putString("extra_music_name", title);
                        extra.putString("extra_music_artist", artist);
                        extra.putInt("extra_music_duration", (int) duration);
                        putSongManger(songManger);

                        // Both ids are updated before loadNewSong, so any lyrics result triggered
                        // by that load is compared against the new track.
                        lastMediaId = mediaId;
                        mCurrentMusicId = mediaId;
                        loadNewSong(mediaId);
                    }
                }
            }
        });
    }


    private void hookMediaController(HookParma hookParma) {
        try {
            Class<?> exoMediaPlayerClass = hookParma.getClassLoader().loadClass("com.apple.android.music.playback.player.ExoMediaPlayer");
            XposedBridge.hookAllConstructors(exoMediaPlayerClass, new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                    super.afterHookedMethod(param);
                    // Keeps only the most recently constructed player, which is the one polled by
                    // the runnable and by getCurrentPosition.
                    mMediaPlayerController = param.thisObject;
                }
            });
            // Seeks are forwarded with seek=true, so the client receives seekTo instead of an
            // ordinary setPosition.
            XposedHelpers.findAndHookMethod(exoMediaPlayerClass, "seekToPosition", long.class, new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                    long position = (long) param.args[0];
                    update((int) position, true);
                }
            });
            Class<?> localMediaControllerClass = hookParma.getClassLoader().loadClass("com.apple.android.music.playback.controller.LocalMediaPlayerController");
            XposedBridge.hookAllMethods(localMediaControllerClass, "onPlaybackStateChanged", new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                    // The state comes from the third argument. Only the mapped PLAYING state
                    // counts as playing, and every other mapped state is treated as a pause.
                    int state = (int) param.args[2];
                    if (ApplePlaybackState.getPlaybackState(state) == ApplePlaybackState.PLAYING) {
                        onPlayStart();
                    } else {
                        onPlayPause();
                    }
                }
            });
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Starts the app's own lyric load for a media id without a real queue item. A proxy
     * PlaybackItem answers hasLyrics with true, getId with the id and getQueueId with 0. Any other
     * call returns null, which the Proxy turns into a NullPointerException if that method has a
     * primitive return type. The lyrics loaded by the fresh view model come back through the
     * buildTimeRangeToLyricsMap hook.
     */
    private void callDownloadNetworkLyric(String musicId) {
        try {
            Class<?> playbackItemClass = param.getClassLoader().loadClass("com.apple.android.music.model.PlaybackItem");
            Constructor<?> constructor = param.getClassLoader().loadClass("com.apple.android.music.player.viewmodel.PlayerLyricsViewModel").getConstructor(Application.class);
            Object playbackItem = Proxy.newProxyInstance(param.getClassLoader(), new Class[]{playbackItemClass}, (proxy, method, args) -> {
                if ("hasLyrics".equals(method.getName())) {
                    return true;
                }
                if ("getId".equals(method.getName())) {
                    return String.valueOf(musicId);
                }
                if ("getQueueId".equals(method.getName())) {
                    return 0L;
                }
                return null;
            });
            Object playerLyricsViewModel = constructor.newInstance(AndroidAppHelper.currentApplication());
            XposedHelpers.callMethod(playerLyricsViewModel, "loadLyrics", playbackItem);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * A null id is logged and ignored. A song that already has lyrics is sent directly, and the
     * rest go through the cache or network path.
     */
    private void loadNewSong(String mediaId) {
        if (mediaId == null) {
            XLog.e(TAG, "mediaId为空");
            return;
        }
        SongManger songManger = getSongManger(mediaId);
        if (songManger.hasLyric()) {
            changeSong(songManger.getSong());
        } else {
            loadLyricsAndChangeSong(mediaId);
        }
    }

    /**
     * Lookup order is memory, then disk cache, then network. On a disk hit, the cached song is
     * stored in the manager and sent at once.
     */
    private void loadLyricsAndChangeSong(String mediaId) {
        SongManger songManger = getSongManger(mediaId);
        if (!songManger.hasLyric()) {
            if (DiskLyricCache.hasLyric(mediaId)) {
                DiskLyrics diskLyrics = DiskLyricCache.get(mediaId);
                if (diskLyrics != null) {
                    Song song = diskLyrics.songInfo;
                    songManger.setSong(song);
                    changeSong(song);
                    return;
                }
            }
            try {
                // Before the download, a placeholder Song holding only name, artist and duration
                // is stored and sent. The client then shows the track while the network lyrics are
                // still loading.
                songManger.extra.putBoolean("downloadingLyric", true);
                Song songInfo = new Song();
                setupExtra(songManger.extra,songInfo);
                songManger.setSong(songInfo);
                changeSong(songInfo);
                callDownloadNetworkLyric(mediaId);
            } catch (Exception e) {
                XLog.e(TAG, e);
            }
        }
    }


    /**
     * A null song is ignored. A missing duration key reads as 0 through Bundle.getInt, and the
     * missing string keys read as null.
     */
    private void setupExtra(Bundle extra, Song songInfo) {
        if (songInfo == null) {
            return;
        }
        songInfo.name = extra.getString("extra_music_name");
        songInfo.artist = extra.getString("extra_music_artist");
        songInfo.duration = extra.getInt("extra_music_duration");
        XLog.i(TAG, "setupExtra: " + extra);
    }


    /**
     * Polling is started before the client checks, so a later client connection receives positions
     * without another play event.
     */
    private void onPlayStart() {
        if (!isRunning.get()) {
            isRunning.set(true);
            startUpdateTask();
            if (!server.hasAvailableClient()) {
                XLog.i(TAG, "开始播放: " + "桥接未连接");
                return;
            }
            if (mCurrentMusicId == null) {
                XLog.i(TAG, "开始播放: " + "媒体ID为空");
                return;
            }
            IMusicPlayer batchPlayer = server.getBatchPlayer();
            // Re-sends the song for the current id, then the playing state and the live position.
            // Failures from the client calls are ignored.
            loadNewSong(mCurrentMusicId);
            try {
                batchPlayer.setPlaybackState(114514);
                batchPlayer.setPosition(getCurrentPosition());
            } catch (Exception ignored) {
            }
            XLog.i(TAG, "开始播放:" + mCurrentMusicId);
        }
    }

    /**
     * The inverse of onPlayStart. It clears isRunning and stops polling first, then tells any
     * connected client that playback is paused.
     */
    public void onPlayPause() {
        if (isRunning.get()) {
            isRunning.set(false);
            stopUpdateTask();
            if (!server.hasAvailableClient()) {
                XLog.i(TAG, "播放暂停: " + "桥接未连接");
                return;
            }
            IMusicPlayer batchPlayer = server.getBatchPlayer();
            try {
                batchPlayer.setPlaybackState(0);
            } catch (Exception ignored) {
            }
            XLog.i(TAG, "播放暂停:" + mCurrentMusicId);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Pushes nothing when no track is known or no client is connected. Seeks go through seekTo,
     * and periodic polls through setPosition.
     */
    private void sendUpdate(int position, boolean seek) {
        if (mCurrentMusicId == null) {
            return;
        }
        if (!server.hasAvailableClient()) {
            return;
        }
        IMusicPlayer batchPlayer = server.getBatchPlayer();

        if (seek) {
            batchPlayer.seekTo(position);
        } else {
            batchPlayer.setPosition(position);
        }
    }

    /**
     * Positions arriving while paused, including seeks made while paused, are dropped.
     */
    private void update(int position, boolean seek) {
        if (!isRunning.get()) {
            return;
        }
        sendUpdate(position, seek);
    }

    /**
     * Intercepts the view model's lyric-map building. Its first argument is unwrapped with get(),
     * parsed into a Song by SongParser, stored in the matching manager, possibly sent to the
     * client and written to the disk cache.
     */
    private void hookBuildTimeRangeToLyricsMap(HookParma hookParma) {
        try {
            XposedBridge.hookAllMethods(hookParma.getClassLoader().loadClass("com.apple.android.music.player.viewmodel.PlayerLyricsViewModel"), "buildTimeRangeToLyricsMap", new XC_MethodHook() {

                private boolean isValid(Song song) {
                    // Rejects any parsed song whose duration is negative.
                    return song.duration >= 0;
                }

                @Override
                protected void afterHookedMethod(MethodHookParam param) {
                    if (param.args[0] == null) {
                        XLog.i(TAG, "无歌词:" + mCurrentMusicId);
                        return;
                    }
                    Song songInfo = SongParser.parser(XposedHelpers.callMethod(param.args[0], "get"));
                    if (!isValid(songInfo)) {
                        XLog.i(TAG, "无效歌词:" + mCurrentMusicId);
                        return;
                    }
                    SongManger songManger = getSongManger(songInfo.musicId);

                    // The parsed song's name, artist and duration are overwritten with the values
                    // stored in the manager's extras for that id.
                    setupExtra(songManger.extra, songInfo);

                    // Computed before setSong, so it reflects the manager's state before the
                    // parsed song is stored. The song is sent only when it belongs to the current
                    // track and the manager had no lyrics before.
                    boolean needChange = Objects.equals(mCurrentMusicId, songInfo.musicId) && !songManger.hasLyric();

                    songManger.setSong(songInfo);

                    if (mCurrentMusicId != null && Objects.equals(mCurrentMusicId, songInfo.musicId) && needChange) {
                        changeSong(songInfo);
                    }
                    // Every valid parse is cached, including one for a track that is no longer
                    // current, so a later loadLyricsAndChangeSong can find it on disk.
                    updateCache(songInfo);
                }

                private static void updateCache(Song songInfo) {
                    DiskLyrics diskLyrics = new DiskLyrics();
                    diskLyrics.musicId = songInfo.musicId;
                    diskLyrics.songInfo = songInfo;
                    DiskLyricCache.put(diskLyrics);
                }
            });
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns 0 until a player has been captured. Otherwise it narrows the player's long position
     * to int, as the runnable does.
     */
    private int getCurrentPosition() {
        if (mMediaPlayerController == null) {
            return 0;
        }
        return (int) (long) XposedHelpers.callMethod(mMediaPlayerController, "getCurrentPosition");
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast is unchecked and has no effect at run time, so the
        // original throwable is thrown unchanged. The RuntimeException return type lets callers
        // write throw rethrow(t) to satisfy the compiler.
        throw (T) thrown;
    }
}
