/*
 * Hooks into the host app through Xposed to take lyric lines from its lyric view and playback
 * start, stop and pause from its audio player, and forwards them to a MusicServer bridge. The
 * Application.onCreate hook initializes the server and sets bridge, and until it runs every send
 * helper does nothing. The lyric and player hooks share the isPlaying flag, which the connection
 * listener reads to replay the current playback state to a client that connects or recovers.
 * Lyrics and states reach clients only while the bridge reports an available client; otherwise
 * they are dropped.
 */
package com.ralbevel.cslyric.getter.app;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ClientLogger;

public class MusicFree extends Getter {

    /**
     * Base64 image handed to the server as its logo through Logo.asBase64 when the server is
     * initialized.
     */
    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABhCAQAAACDzWwWAAADyUlEQVR42u2bTWxUVRTHf3fK0EShjCEVagyKFRaWtjOFdlNBFiYYwgKNmFgTFpoQP1YG4xqjbiQS3aqJH3HlAgyJWzEagXlEgxui2PLRYPADM0VGm5bK3wVjTJwB7r3zXt+d5J7lzDvnnt+955x73n3vQYeLCdc1raXMEAM8wHpmeY+Xzd/Bz6eKGtJuHdARzej/sjfYFdAyhilTpsIGum942TdmU/OPS3J0exWVhtv3U7BQuLfVj4sMIEM/FYapUKHPUbkrNwAV2dBwe5iedG1nCKAeyo0QGaCY1SipA+iuRmSX6V+MEpEKgAqsa4RImVWLm1VL2nb9SZ5mjGV51bK2ANTNQbbnu4cU2tLem7f77QLs7vBmTtcWtRWZMXekugIqhdBJFehwiQARIAJEgAgQ6g2Np1zjFFVOU+IFm7u3cAB+5jgJCYm50tjpT/N++ACzfMtxEqrmfNN/X4QbQuIHqiRU+c4s3Lh5Cw/gElWqJCSm1klJPMfJ646byc6qQpMkVKly0sx1UhmtkVx33FwKfAtRqen8eFrbVMjMfi17gM2Z2q9l3Upc5Vhn90J/3qSmx2YuAkSACBABIkAEiAARIAJEgAgQASJABIgAESAC2Eqx0wH6Ox1gT8b2szw9Vrdebzo6bmk/sMesup0yGxnjEVbaaQQCoDvZwjgPUmn9gnHAAOpjgl2M5pCN7eeA7tNHmpOt1IICkNFLmpWLhJTE6uJDnsp7J767Dd030nG/PYAd3vO/kxfzL3yDuuyXAyrqrHwkraeUKmhQr3LM+1uMR1t/DeMnDkmsexhjlFE2srytMXd56tW9AGQY4WHGGWV1SpM27qn3lzOA1vAcE6xJNXeWOn+99K9cdALQCl7j2Qz2iV5vzVMOABriU9ZmUr7q3ppH7Ze50uJLxtR6FV30KqLz6rUsoypxiBUZbiGJl9Zh85vt/L8tpbfRtLD/hIftBQ3but/r2CP+J7/Y1iFNO9s+YB//z8tXzliP8Zij5a+11L6Z2+od27/bXmgO8rGD3RPsNPP2AP7F86zDtc9w2G6xeIeHrNMXQBe8Q+gVt1sa7dfCLSx+ri3uW/05b4DHncca0Seab2Gpri+1TwNW4dhk9ASbvAJogT6fN0XVw2bWUaKLea5QY5pJLhj5N1sfeM7/Z/ncWDUn8RFPS/tDOdzrUd1j/g+FdD65z9n9n7Q6JIDbNOXk/oxGCEtUdminpzRIeKIRnbfq0d/ScsIUrdS7unoT58/pTfXn76e5xUHKBFtZT4kS8Ad1fuUMU/zIV+b7MCb6H3sPrs7pWSU4AAAAAElFTkSuQmCC";
    private static final String TAG = "MusicFree";

    /**
     * Null until the Application.onCreate hook initializes the server; each sender checks it
     * before use.
     */
    private MusicServer bridge;

    /**
     * Written from the hooked player and lyric callbacks and read by the connection listener; it
     * decides which playback state a newly connected client receives.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Cleared by the first non-empty lyric and never set back, so only one line per process is
     * skipped, not one per song.
     */
    private boolean first = true;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void hookInit(HookParma data) {
        try {
            // Sets up server creation on app start; everything forwarded by the hooks below
            // depends on bridge, which stays null until that onCreate has run.
            hookApplication(data.getClassLoader());
            XposedHelpers.findAndHookMethod(data.lpp.classLoader.loadClass("fun.upup.musicfree.lyricUtil.LyricView"), "setText", String.class,
                    new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam param) throws Throwable {
                            super.afterHookedMethod(param);
                            // Reads the view's field named tv only to reach its root view; the
                            // lyric text itself comes from the setText argument.
                            TextView lyricTextView = (TextView) XposedHelpers.getObjectField(param.thisObject, "tv");
                            if (lyricTextView.getRootView() != null) {
                                // Each call hides the whole root holding the lyric view, removing
                                // it from layout and making it transparent, before any text is
                                // forwarded.
                                lyricTextView.getRootView().setVisibility(View.GONE);
                                lyricTextView.getRootView().setAlpha(0f);
                                CharSequence text = (CharSequence) param.args[0];
                                // Empty lines neither count as the skipped first line nor change
                                // the playback state.
                                if (text.length() != 0) {
                                    if (first) {
                                        first = false;
                                        return; // 跳过第一句歌词
                                    }
                                    // A lyric arriving while isPlaying is false is taken as
                                    // playback having started, so the state goes out once before
                                    // the line; after a pause, the next non-empty line resends the
                                    // playing state and then the text.
                                    if (!isPlaying.get()) {
                                        isPlaying.set(true);
                                        onPlayStart();
                                    }
                                    sendLyric(text.toString());
                                }
                            }
                        }
                    }
            );

            // Play, stop and pause are hooked after they return; stop and pause are handled
            // identically, both sending the non-playing state.
            XposedHelpers.findAndHookMethod(
                    data.lpp.classLoader.loadClass("com.doublesymmetry.kotlinaudio.players.BaseAudioPlayer"),
                    "play",
                    new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam methodHookParam) throws Throwable {
                            super.afterHookedMethod(methodHookParam);
                            // The flag is set even when no client is connected, so a later
                            // connection still receives the right state.
                            isPlaying.set(true);
                            onPlayStart();
                        }
                    }
            );

            XposedHelpers.findAndHookMethod(
                    data.lpp.classLoader.loadClass("com.doublesymmetry.kotlinaudio.players.BaseAudioPlayer"),
                    "stop",
                    new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam methodHookParam) throws Throwable {
                            super.afterHookedMethod(methodHookParam);
                            isPlaying.set(false);
                            onPlayPause();
                        }
                    }
            );

            XposedHelpers.findAndHookMethod(
                    data.lpp.classLoader.loadClass("com.doublesymmetry.kotlinaudio.players.BaseAudioPlayer"),
                    "pause",
                    new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam methodHookParam) throws Throwable {
                            super.afterHookedMethod(methodHookParam);
                            isPlaying.set(false);
                            onPlayPause();
                        }
                    }
            );
        } catch (Throwable t) {
            // Any failure, such as a class that cannot be loaded, propagates unchanged out of
            // hookInit, which declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void hookApplication(ClassLoader loader) {
        // Hooks the framework's Application.onCreate through the app's class loader, so the server
        // is created in the app's process once its Application object exists.
        XposedHelpers.findAndHookMethod(Application.class.getName(), loader, "onCreate",
                new XC_MethodHook() {
                    @Override
                    public void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
                        super.afterHookedMethod(param);
                        Application context = (Application) param.thisObject;
                        // Initialization happens once per process; a later onCreate returns here
                        // without touching bridge or adding another listener.
                        if (MusicServer.isInitialized()) {
                            return;
                        }
                        MusicServer.init(context, Logo.asBase64(ICON));
                        bridge = MusicServer.getInstance();
                        bridge.addConnectionListener(new ConnectionListener() {
                            @Override
                            public void onConnected(MusicServer server, MusicClient client) {
                                ClientLogger.log(client, new StringBuilder("onConnected: "), TAG);
                                // Events before the first connection were dropped: it gets the current state too.
                                onConnectRecover(server, client);
                            }

                            @Override
                            public void onConnectRecover(MusicServer server, MusicClient client) {
                                ClientLogger.log(client, new StringBuilder("onConnectRecover: "), TAG);
                                // Playing sends 114514 and not playing sends 0, the same values
                                // onPlayStart and onPlayPause post.
                                bridge.getBatchPlayer().setPlaybackState(isPlaying.get() ? 114514 : 0);
                            }

                            @Override
                            public void onConnectError(MusicServer server, Exception e) {
                                // Errors are only logged; isPlaying is kept, and the next
                                // successful connection replays it through onConnectRecover.
                                XLog.e(TAG, "onConnectError: " + e);
                            }

                            @Override
                            public void onDisconnected(MusicServer server, MusicClient client) {
                                ClientLogger.log(client, new StringBuilder("onDisconnected: "), TAG);
                            }
                        });
                    }
                });
    }

    /**
     * Like onPlayStart and sendLyric, this silently drops the event when the server is not set up
     * yet or no client can receive it.
     */
    private void onPlayPause() {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().setPlaybackState(0);
        }
    }

    private void onPlayStart() {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().setPlaybackState(114514);
        }
    }

    /**
     * Posts the line as plain text through the same batch player that carries the state updates.
     */
    private void sendLyric(String lyric) {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().postText(lyric);
        }
    }

}
