/*
 * Hooks an Android music app through Xposed and relays its on-screen lyric lines to a MusicServer
 * bridge. The Application.onCreate hook creates the MusicServer singleton once and stores it in
 * bridge, so lyric events that arrive before then are dropped by the null checks. The
 * TextSwitcher.setText hook hides matching lyric views, forwards non-empty text, and infers play
 * and pause from changes between empty and non-empty text. The isPlaying flag is shared between
 * that hook and the connection listener, which re-sends the current state to each client that
 * connects or recovers.
 */
package com.ralbevel.cslyric.getter.app;

import android.app.Application;
import android.view.View;
import android.widget.TextSwitcher;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ClientLogger;

public class LXMusic extends Getter {
    private final static String TAG = "LXMusic";

    /**
     * Base64 image handed to Logo.asBase64 when the server is initialized.
     */
    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABhCAQAAACDzWwWAAADyUlEQVR42u2bTWxUVRTHf3fK0EShjCEVagyKFRaWtjOFdlNBFiYYwgKNmFgTFpoQP1YG4xqjbiQS3aqJH3HlAgyJWzEagXlEgxui2PLRYPADM0VGm5bK3wVjTJwB7r3zXt+d5J7lzDvnnt+955x73n3vQYeLCdc1raXMEAM8wHpmeY+Xzd/Bz6eKGtJuHdARzej/sjfYFdAyhilTpsIGum942TdmU/OPS3J0exWVhtv3U7BQuLfVj4sMIEM/FYapUKHPUbkrNwAV2dBwe5iedG1nCKAeyo0QGaCY1SipA+iuRmSX6V+MEpEKgAqsa4RImVWLm1VL2nb9SZ5mjGV51bK2ANTNQbbnu4cU2tLem7f77QLs7vBmTtcWtRWZMXekugIqhdBJFehwiQARIAJEgAgQ6g2Np1zjFFVOU+IFm7u3cAB+5jgJCYm50tjpT/N++ACzfMtxEqrmfNN/X4QbQuIHqiRU+c4s3Lh5Cw/gElWqJCSm1klJPMfJ646byc6qQpMkVKly0sx1UhmtkVx33FwKfAtRqen8eFrbVMjMfi17gM2Z2q9l3Upc5Vhn90J/3qSmx2YuAkSACBABIkAEiAARIAJEgAgQASJABIgAESAC2Eqx0wH6Ox1gT8b2szw9Vrdebzo6bmk/sMesup0yGxnjEVbaaQQCoDvZwjgPUmn9gnHAAOpjgl2M5pCN7eeA7tNHmpOt1IICkNFLmpWLhJTE6uJDnsp7J767Dd030nG/PYAd3vO/kxfzL3yDuuyXAyrqrHwkraeUKmhQr3LM+1uMR1t/DeMnDkmsexhjlFE2srytMXd56tW9AGQY4WHGGWV1SpM27qn3lzOA1vAcE6xJNXeWOn+99K9cdALQCl7j2Qz2iV5vzVMOABriU9ZmUr7q3ppH7Ze50uJLxtR6FV30KqLz6rUsoypxiBUZbiGJl9Zh85vt/L8tpbfRtLD/hIftBQ3but/r2CP+J7/Y1iFNO9s+YB//z8tXzliP8Zij5a+11L6Z2+od27/bXmgO8rGD3RPsNPP2AP7F86zDtc9w2G6xeIeHrNMXQBe8Q+gVt1sa7dfCLSx+ri3uW/05b4DHncca0Seab2Gpri+1TwNW4dhk9ASbvAJogT6fN0XVw2bWUaKLea5QY5pJLhj5N1sfeM7/Z/ncWDUn8RFPS/tDOdzrUd1j/g+FdD65z9n9n7Q6JIDbNOXk/oxGCEtUdminpzRIeKIRnbfq0d/ScsIUrdS7unoT58/pTfXn76e5xUHKBFtZT4kS8Ad1fuUMU/zIV+b7MCb6H3sPrs7pWSU4AAAAAElFTkSuQmCC";

    /**
     * True after a non-empty lyric line and false after an empty one; the connection listener
     * reads it to re-send state.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);

    /**
     * Null until the onCreate hook runs; every sender checks it before use.
     */
    private MusicServer bridge;

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Registers the Application hook first, then hooks every setText overload of TextSwitcher as
     * loaded by the target app's class loader; any failure is rethrown unchecked through
     * sneakyThrow.
     */
    @Override
    public void hookInit(HookParma parma) {
        try {
            hookApplication(parma.getClassLoader());
            XposedBridge.hookAllMethods(parma.lpp.classLoader.loadClass(TextSwitcher.class.getName()), "setText", new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) throws Throwable {
                    super.afterHookedMethod(param);
                    // Only switchers whose runtime class name contains this package string are
                    // handled; other switchers in the process pass through untouched.
                    if (param.thisObject.getClass().getName().contains("cn.toside.music.mobile.lyric")) {
                        // hide the app's own lyric view
                        ((TextSwitcher) param.thisObject).getRootView().setVisibility(View.GONE);
                        var lyric = (CharSequence) param.args[0];
                        // For example, the first non-empty line flips isPlaying to true, calls
                        // onPlayStart once, then sends the text; a later empty string flips it
                        // back and calls onPlayPause with state 0.
                        if (lyric.length() != 0) {
                            // Start is signalled only on the transition, so consecutive lyric
                            // lines send text without repeating the state.
                            if (!isPlaying.get()) {
                                isPlaying.set(true);
                                onPlayStart();
                            }
                            sendLyric(lyric.toString());
                        } else if (isPlaying.get()) {
                            isPlaying.set(false);
                            onPlayPause();
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Without an available client the state is dropped, but onConnected later re-sends it from
     * isPlaying.
     */
    private void onPlayPause() {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().setPlaybackState(0);
        }
    }

    private void onPlayStart() {
        if (bridge != null && bridge.hasAvailableClient()) {
            // The same nonzero state that the connection listener sends while isPlaying is true.
            bridge.getBatchPlayer().setPlaybackState(114514);

        }
    }

    /**
     * Text is posted only while a client is available; lines sent with no client are lost.
     */
    private void sendLyric(String text) {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().postText(text);
        }
    }

    /**
     * Hooks Application.onCreate; the isInitialized guard makes only the first Application in the
     * process create and store the server.
     */
    private void hookApplication(ClassLoader classLoader) {
        XLog.i(TAG, "hookApplication");
        XposedHelpers.findAndHookMethod(Application.class.getName(), classLoader, "onCreate", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                Application application = (Application) param.thisObject;
                if (MusicServer.isInitialized()) {
                    return;
                }
                MusicServer.init(application, Logo.asBase64(ICON));
                bridge = MusicServer.getInstance();
                XLog.i(TAG, "init bridge");

                bridge.addConnectionListener(new ConnectionListener() {
                    @Override
                    public void onConnected(MusicServer server, MusicClient client) {
                        ClientLogger.logClient(client, new StringBuilder("onConnected: "), TAG);
                        // A new client gets the current play state at once instead of waiting for
                        // the next empty or non-empty transition.
                        bridge.getBatchPlayer().setPlaybackState(isPlaying.get() ? 114514 : 0);
                    }

                    @Override
                    public void onConnectError(MusicServer server, Exception e) {
                        XLog.e(TAG, "onConnectError: " + e);
                    }

                    @Override
                    public void onConnectRecover(MusicServer server, MusicClient client) {
                        ClientLogger.logClient(client, new StringBuilder("onConnectRecover: "), TAG);
                        // Recovered clients are resynchronised the same way as newly connected
                        // ones.
                        bridge.getBatchPlayer().setPlaybackState(isPlaying.get() ? 114514 : 0);

                    }

                    @Override
                    public void onDisconnected(MusicServer server, MusicClient client) {
                        ClientLogger.logClient(client, new StringBuilder("onDisconnected: "), TAG);
                    }
                });

            }
        });
    }

    /**
     * T is inferred as RuntimeException at the call site, and the erased cast throws the original
     * Throwable unchanged, so checked exceptions escape without being declared; the return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
