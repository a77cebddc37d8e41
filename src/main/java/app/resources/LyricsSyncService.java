/*
 * Xposed hook into a music player app that captures its timed lyric lines and playback position,
 * then publishes the line currently being sung through the presence client. handleLoadPackage
 * installs all hooks: playback-state changes start or stop a 400 ms Timer, the lyrics view model's
 * map builder refills lyricLines, every PlaybackState construction records the newest state, a
 * metadata factory clears lines when the title changes, and setId on a playing item schedules a
 * lyrics load. On each tick the timer task extrapolates the position from the last PlaybackState
 * and posts the matching line to the main thread. lyricLines and playbackState are shared between
 * the hook threads and the timer thread.
 */
package app.resources;

import android.app.AndroidAppHelper;
import android.app.Application;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class LyricsSyncService extends HookBase {
    /**
     * One lyric line; beginTime and endTime are compared directly with the extrapolated playback
     * position, which is in milliseconds.
     */
    public static class LyricLine {
        public String text;
        public int beginTime;
        public int endTime;

        public LyricLine(String text, int beginTime, int endTime) {
            this.text = text;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }
    }

    /**
     * Lines in the order they were read. The timer takes the first line whose range contains the
     * position. The list is cleared on null lyrics, on a title change and before each refill.
     */
    public final List<LyricLine> lyricLines = new LinkedList<>();
    /**
     * A new Timer is created on each effective startSync; stopSync cancels it.
     */
    public Timer timer;

    /**
     * Stops startSync from scheduling a second timer while one runs, and is copied into
     * artwork.playing on every publish.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Presence payload passed to every start, update and clear call on the presence client; the
     * second argument matches the package of the hooked classes.
     */
    public final PresenceInfo artwork = new PresenceInfo(
            "iVBORw0KGgoAAAANSUhEUgAAAGAAAABhCAQAAACDzWwWAAADyUlEQVR42u2bTWxUVRTHf3fK0EShjCEVagyKFRaWtjOFdlNBFiYYwgKNmFgTFpoQP1YG4xqjbiQS3aqJH3HlAgyJWzEagXlEgxui2PLRYPADM0VGm5bK3wVjTJwB7r3zXt+d5J7lzDvnnt+955x73n3vQYeLCdc1raXMEAM8wHpmeY+Xzd/Bz6eKGtJuHdARzej/sjfYFdAyhilTpsIGum942TdmU/OPS3J0exWVhtv3U7BQuLfVj4sMIEM/FYapUKHPUbkrNwAV2dBwe5iedG1nCKAeyo0QGaCY1SipA+iuRmSX6V+MEpEKgAqsa4RImVWLm1VL2nb9SZ5mjGV51bK2ANTNQbbnu4cU2tLem7f77QLs7vBmTtcWtRWZMXekugIqhdBJFehwiQARIAJEgAgQ6g2Np1zjFFVOU+IFm7u3cAB+5jgJCYm50tjpT/N++ACzfMtxEqrmfNN/X4QbQuIHqiRU+c4s3Lh5Cw/gElWqJCSm1klJPMfJ646byc6qQpMkVKly0sx1UhmtkVx33FwKfAtRqen8eFrbVMjMfi17gM2Z2q9l3Upc5Vhn90J/3qSmx2YuAkSACBABIkAEiAARIAJEgAgQASJABIgAESAC2Eqx0wH6Ox1gT8b2szw9Vrdebzo6bmk/sMesup0yGxnjEVbaaQQCoDvZwjgPUmn9gnHAAOpjgl2M5pCN7eeA7tNHmpOt1IICkNFLmpWLhJTE6uJDnsp7J767Dd030nG/PYAd3vO/kxfzL3yDuuyXAyrqrHwkraeUKmhQr3LM+1uMR1t/DeMnDkmsexhjlFE2srytMXd56tW9AGQY4WHGGWV1SpM27qn3lzOA1vAcE6xJNXeWOn+99K9cdALQCl7j2Qz2iV5vzVMOABriU9ZmUr7q3ppH7Ze50uJLxtR6FV30KqLz6rUsoypxiBUZbiGJl9Zh85vt/L8tpbfRtLD/hIftBQ3but/r2CP+J7/Y1iFNO9s+YB//z8tXzliP8Zij5a+11L6Z2+od27/bXmgO8rGD3RPsNPP2AP7F86zDtc9w2G6xeIeHrNMXQBe8Q+gVt1sa7dfCLSx+ri3uW/05b4DHncca0Seab2Gpri+1TwNW4dhk9ASbvAJogT6fN0XVw2bWUaKLea5QY5pJLhj5N1sfeM7/Z/ncWDUn8RFPS/tDOdzrUd1j/g+FdD65z9n9n7Q6JIDbNOXk/oxGCEtUdminpzRIeKIRnbfq0d/ScsIUrdS7unoT58/pTfXn76e5xUHKBFtZT4kS8Ad1fuUMU/zIV+b7MCb6H3sPrs7pWSU4AAAAAElFTkSuQmCC",
            "com.apple.android.music");

    /**
     * Guards lazy creation of the static mainHandler, which is shared by all instances.
     */
    public final Object lock = new Object();
    public static Handler mainHandler;

    /**
     * Most recently constructed PlaybackState in the process, set by the constructor hook; null
     * until the first one is built, and the timer does nothing until then.
     */
    public PlaybackState playbackState;

    @Override
    public void handleLoadPackage(PackageContext param) {
        try {
            var lpClassLoader = param.packageParam.classLoader;

            final var mediaLPService = lpClassLoader.loadClass("com.apple.android.music.player.MediaPlaybackService");
            var onPlaybackStateChanged = "onPlaybackStateChanged";

            XposedBridge.hookAllMethods(mediaLPService, onPlaybackStateChanged, new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    // The second argument is read as an int state: 2 starts syncing, 1 stops it,
                    // and any other value leaves the timer as it is.
                    int state = (int) param.args[1];
                    if (state == 2) startSyncFromPlayback(LyricsSyncService.this);
                    else if (state == 1) stopSyncFromPlayback(LyricsSyncService.this);
                }
            });

            var buildTimeRangeToLyricsMap = "buildTimeRangeToLyricsMap";
            // 查找按下标返回 LyricsLinePtr、并带有无参 int 方法的歌词行集合类
            final var getLyricLineMd =
                    param.bridge.findClass(ClassQuery.create()
                            .matcher(ClassFilter.create().modifiers(1)
                                    .addMethod(MethodFilter.create()
                                            .returnType("com.apple.android.music.ttml.javanative.model.LyricsLine$LyricsLinePtr")
                                            .paramCount(1).addParamType("int").modifiers(1))
                                    .addMethod(MethodFilter.create().returnType(int.class).paramCount(0).modifiers(1))));

            // The matched class is loaded so the lyrics hook can construct it from the sections
            // object.
            final Class<?> getSectionsClassU = lpClassLoader.loadClass(((ClassResult) getLyricLineMd.single()).getName());

            // Name of the public int-indexed getter on that class, called with 0, 1, 2 and so on
            // to read each line.
            final String getLyricLineMdU = ((MethodResult) ((ClassResult) getLyricLineMd.single())
                    .findMethod(MethodQuery.create()
                            .matcher(MethodFilter.create()
                                    .returnType("com.apple.android.music.ttml.javanative.model.LyricsLine$LyricsLinePtr")
                                    .paramCount(1).addParamType("int").modifiers(1)))
                    .single()).getMethodName();

            var lyricsVmClazz = "com.apple.android.music.player.viewmodel.PlayerLyricsViewModel";
            XposedBridge.hookAllMethods(lpClassLoader.loadClass(lyricsVmClazz), buildTimeRangeToLyricsMap, new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    // args[0] holds the timed lyrics wrapper; null means there are no lyrics, so
                    // the stored lines and the presence are both cleared.
                    Object timedLyrics = param.args[0];
                    if (timedLyrics == null) {
                        getLyricLines(LyricsSyncService.this).clear();
                        LyricsSyncService.this.getPresenceClient().clear(getArtwork(LyricsSyncService.this));
                        return;
                    }
                    // Unwraps the wrapper with get() and takes its sections, which are passed to
                    // the constructor of the collection class found above.
                    var sections = XposedHelpers.callMethod(XposedHelpers.callMethod(timedLyrics, "get"), "getSections");

                    var getLyrics = XposedHelpers.newInstance(getSectionsClassU, sections);
                    // Old lines are dropped before the refill, so lines from two songs never mix.
                    getLyricLines(LyricsSyncService.this).clear();
                    // 逐行读取，越界时抛出异常即结束
                    for (int i = 0; ; i++) {
                        try {
                            // Each index returns a pointer whose get() yields the line object; its
                            // HTML text, begin and end are read and appended in index order.
                            Object tl = XposedHelpers.callMethod(
                                    XposedHelpers.callMethod(getLyrics, getLyricLineMdU, i), "get");
                            var lyricText = (String) XposedHelpers.callMethod(tl, "getHtmlLineText");
                            int amtStart = (int) XposedHelpers.callMethod(tl, "getBegin");
                            int amtEnd = (int) XposedHelpers.callMethod(tl, "getEnd");
                            int lastLyricEnd = !lyricLines.isEmpty() ? lyricLines.get(0).beginTime : 0;
                            getLyricLines(LyricsSyncService.this).add(new LyricLine(lyricText, amtStart, amtEnd));
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
            });
            XposedBridge.hookAllConstructors(lpClassLoader.loadClass("android.media.session.PlaybackState"), new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    // Every PlaybackState constructed in the process overwrites the field, so the
                    // timer extrapolates from the newest one.
                    playbackState = (PlaybackState) param.thisObject;
                }
            });

            // 歌曲切换时清空歌词
            for (Method method : lpClassLoader.loadClass("android.support.v4.media.MediaMetadataCompat").getDeclaredMethods()) {
                // Hooks only the first declared method that is public, static and takes a single
                // Object parameter; the break stops the search after it.
                if ((method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC &&
                        (method.getModifiers() & Modifier.STATIC) == Modifier.STATIC &&
                        method.getParameterCount() == 1 &&
                        method.getParameterTypes()[0] == Object.class) {
                    XposedBridge.hookMethod(method, new XC_MethodHook() {
                        // Last title seen by this hook; null until the first metadata arrives.
                        public String title;

                        @Override
                        public void afterHookedMethod(MethodHookParam param) {
                            // args[0] is cast to the platform MediaMetadata. Lines are cleared
                            // only when a previous title exists and differs, so the first title is
                            // just recorded.
                            var newTitle = ((MediaMetadata) param.args[0]).getString(MediaMetadata.METADATA_KEY_TITLE);
                            if (title != null && !newTitle.equals(title)) {
                                getLyricLines(LyricsSyncService.this).clear();
                            }
                            title = newTitle;
                        }
                    });
                    break;
                }
            }
            // The lyrics view model class, loaded again here so the delayed runnable can construct
            // it.
            Class<?> lastPlayerViewModel = lpClassLoader.loadClass(lyricsVmClazz);
            Class<?> playbackItem = lpClassLoader.loadClass("com.apple.android.music.model.PlaybackItem");
            XposedBridge.hookAllMethods(lpClassLoader.loadClass("com.apple.android.music.model.BaseContentItem"), "setId", new XC_MethodHook() {
                public Runnable runnable;
                public Handler handler;

                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    // The current stack is captured as text to tell whether setId was reached from
                    // getItemAtIndex.
                    var stack = Log.getStackTraceString(new Exception());
                    // Only PlaybackItem instances whose id is set during getItemAtIndex count as
                    // the item now playing.
                    var isPlaying = playbackItem.isInstance(param.thisObject) && stack.contains("getItemAtIndex");
                    if (isPlaying) {
                        if (handler == null) {
                            handler = new Handler(Looper.getMainLooper());
                        }
                        // Removing the pending runnable debounces the calls: several setId calls
                        // within 300 ms end in one lyrics load, for the last item.
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        runnable = () -> {
                            try {
                                Application app = AndroidAppHelper.currentApplication();
                                // Builds a new view model with the current Application and calls
                                // its loadLyrics with the item; any failure is only logged.
                                Object inst = lastPlayerViewModel.getConstructor(Application.class).newInstance(app);
                                XposedHelpers.callMethod(inst, "loadLyrics", param.thisObject);
                                XposedBridge.log("call loadLyrics");
                            } catch (Throwable t) {
                                XposedBridge.log(t);
                            }
                        };
                        handler.postDelayed(runnable, 300);

                    }
                }
            });
        } catch (Throwable t) {
            // Any class-lookup or reflection failure is rethrown unchecked out of
            // handleLoadPackage.
            throw sneakyThrow(t);
        }
    }

    /**
     * Static accessors that the anonymous hooks and the timer task call with the outer instance.
     */
    public static List<LyricLine> getLyricLines(LyricsSyncService service) {
        return service.lyricLines;
    }

    public static PresenceInfo getArtwork(LyricsSyncService service) {
        return service.artwork;
    }

    public static void publishLine(LyricsSyncService service, String text) {
        service.sendNowPlaying(text);
    }

    public static void startSyncFromPlayback(LyricsSyncService service) {
        service.startSync();
    }

    public static void stopSyncFromPlayback(LyricsSyncService service) {
        service.stopSync();
    }

    /**
     * Each publish sends the text in a new LyricsRequest, with artwork.playing set from the
     * running flag at that moment.
     */
    public final void sendNowPlaying(String text) {
        LyricsRequest request = new LyricsRequest();
        request.text = text;
        artwork.playing = running.get();
        getPresenceClient().update(request, artwork);
    }

    /**
     * Synchronized on the instance, so startSync and stopSync do not interleave; the inner lock
     * also guards the static mainHandler shared across instances.
     */
    public final synchronized void startSync() {
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Already running: returns before scheduling, so no second timer is created.
        if (running.get()) return;
        timer = new Timer();
        // Runs right away and then every 400 ms on the timer's own thread.
        timer.schedule(new TimerTask() {
            // lastLine survives across ticks, so each line is posted only once while it stays
            // current.
            public LyricLine lastLine;
            public int lyricDuration;
            public String lyric;
            public Runnable runnable;

            public final void publishLyric() {
                // Blank or whitespace-only lines are not sent, so the presence keeps the previous
                // text.
                if (!lyric.trim().isEmpty()) {
                    publishLine(LyricsSyncService.this, lyric);
                }
            }

            @Override
            public void run() {
                if (getLyricLines(LyricsSyncService.this).isEmpty()) return;
                if (playbackState == null) return;
                // Position plus speed times the milliseconds since the last update. Example:
                // position 10000, speed 1.0, updated 400 ms ago gives 10400.
                long playbackTime = (long) (playbackState.getPosition() + playbackState.getPlaybackSpeed()
                        * (SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime()));
                try {

                    for (LyricLine line : getLyricLines(LyricsSyncService.this)) {
                        try {
                            // Both ends are inclusive; when two ranges touch, the earlier line
                            // wins because the scan stops at the first match.
                            if (line.beginTime <= playbackTime && line.endTime >= playbackTime) {
                                // 此行与上次相同
                                if (lastLine != null && line == lastLine)
                                    return;
                                // The post delay is the line's span divided by 1000; for example a
                                // line from 5000 to 8000 gives 3.
                                lyricDuration = (line.endTime - line.beginTime) / 1000;
                                lyric = line.text;
                                // Cancels a post for the previous line that has not yet run, so
                                // only the newest line is published.
                                if (runnable != null) {
                                    mainHandler.removeCallbacks(runnable);
                                }

                                runnable = () -> publishLyric();
                                mainHandler.postDelayed(runnable, lyricDuration);
                                lastLine = line;
                                return;
                            }
                        } catch (Throwable th) {
                            // Any failure ends this tick only; the next tick scans again.
                            return;
                        }

                    }
                } catch (Throwable ignored) {
                }
            }
        }, 0, 400);

        // running is set only after the timer is scheduled, and then the presence is started with
        // the artwork.
        running.set(true);
        TraceLog.log("start");
        getPresenceClient().start(artwork);
    }

    public final synchronized void stopSync() {
        // The timer is cancelled but the field keeps it; a later startSync replaces it with a new
        // one.
        if (timer != null) timer.cancel();
        running.set(false);
        TraceLog.log("stop");
        getPresenceClient().clear(artwork);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
