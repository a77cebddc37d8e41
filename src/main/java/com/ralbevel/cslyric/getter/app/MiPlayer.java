/*
 * Captures lyrics from the music player's process and relays them, with play and pause state, to
 * clients of a MusicServer bridge. hookInit hooks application start-up. In the com.miui.player
 * process it starts the bridge, registers a receiver for two private broadcasts, and reads lyric
 * text from the player's metadata updates. In every process, hookInit2 forces the player's
 * Bluetooth check to true and turns APlayer pause and trigger calls into those broadcasts. The
 * receiver keeps isPlaying current, and the lyric hook and connection listener read it, so lyrics
 * are sent only while playing.
 */
package com.ralbevel.cslyric.getter.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ClientLogger;
import androidx.core.content.ContextCompat;

public class MiPlayer extends Getter {
    private static final String TAG = "MiPlayer";
    /**
     * Stays null in processes other than com.miui.player and until the Application onCreate hook
     * runs there, which is why every sender checks it first.
     */
    private MusicServer bridge = null;
    /**
     * Written by the broadcast receiver and read by the metadata hook and the connection listener;
     * AtomicBoolean keeps the value visible across whichever threads those callbacks run on.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);

    private static final String ICON = "<svg   t=\"1748533794307\"   class=\"icon\"   viewBox=\"0 0 1023.9999 1024\"   version=\"1.1\"   p-id=\"11379\"   data-dm-inline-fill=\"\"   width=\"63.999996\"   height=\"64\"   id=\"svg1\"   xmlns=\"http://www.w3.org/2000/svg\"   xmlns:svg=\"http://www.w3.org/2000/svg\">  <defs     id=\"defs1\" />  <path     d=\"m 679.47756,104.8109 c -41.21503,11.88589 -82.13138,25.56363 -123.94372,35.35904 -47.18821,11.04971 -95.69051,16.3655 -144.19283,15.76821 a 264.49289,264.47611 0 0 0 -43.30563,2.38914 25.087401,25.08581 0 0 0 -22.22027,26.99711 24.908206,24.906627 0 0 0 4.30071,11.94562 c 22.69811,40.49567 46.29221,80.03569 69.58766,119.03815 19.71153,34.46312 38.82574,69.28461 59.73192,103.80746 24.78874,42.82508 50.47346,85.05284 75.50112,127.87791 4.18123,6.86874 7.16784,13.97639 11.94639,23.53289 -14.33567,-1.49321 -25.08742,-2.68777 -36.07807,-3.28505 a 212.16773,212.15428 0 0 0 -92.58446,14.8723 196.63743,196.62497 0 0 0 -114.68526,109.183 c -11.11014,27.23602 -13.73835,57.15981 -7.46649,85.94876 a 168.74265,168.73194 0 0 0 112.59464,124.29425 c 14.57458,7.82434 30.46328,12.8415 46.88954,14.93197 29.26865,3.1059 58.89567,1.79191 87.80591,-3.8823 20.42833,-5.1366 40.43851,-11.94558 59.73192,-20.54649 a 186.96088,186.94902 0 0 0 80.27968,-74.3615 148.25459,148.24519 0 0 0 3.58391,-144.84068 c -13.43967,-25.922 -29.86596,-50.58971 -43.90295,-75.55606 -19.11421,-33.3283 -38.22842,-66.65659 -57.64129,-99.98489 C 580.32259,454.8774 554.93652,411.7537 529.90886,368.68972 A 392.02052,391.99564 0 0 1 514.67721,338.88539 545.47179,545.43719 0 0 0 759.81696,71.183962 l 3.28526,2.09049 c 3.58392,20.785383 7.76515,41.331858 10.15443,62.475618 a 24.310886,24.309345 0 0 0 10.75173,20.18808 441.06041,441.03243 0 0 1 163.66548,246.31878 c 11.34901,47.90195 14.93292,97.35683 10.45301,146.33389 a 408.14813,408.12224 0 0 1 -22.69813,110.37758 537.58718,537.55308 0 0 1 -39.42302,83.85827 434.25098,434.22343 0 0 1 -113.78929,127.34037 466.327,466.29743 0 0 1 -95.57106,54.41233 449.60207,449.57355 0 0 1 -114.38659,31.53635 461.19007,461.16081 0 0 1 -119.46382,0 A 421.10995,421.08324 0 0 1 309.79677,912.09618 458.08401,458.05494 0 0 1 106.70828,703.88394 381.50769,381.4835 0 0 1 71.466454,591.11725 566.13902,566.10312 0 0 1 63.999964,510.24536 451.15511,451.12648 0 0 1 175.10131,218.17486 423.02136,422.99454 0 0 1 319.65254,108.87241 c 26.34176,-11.706708 53.51978,-21.621586 81.2354,-29.744598 a 409.76089,409.7349 0 0 1 156.79625,-12.483181 556.10407,556.0688 0 0 1 78.48773,15.768228 c 11.34905,2.866949 22.57867,6.45063 33.44987,10.751054 3.40471,1.672391 6.68997,3.583691 9.85577,5.614444 v 5.972813 z\"     fill=\"#59606b\"     p-id=\"11380\"     data-dm-inline-fill=\"\"     style=\"display:inline;fill:#000000;stroke-width:1.20826\"     id=\"path1\" /></svg>";

    @Override
    public String getName() {
        return "MiPlayer";
    }

    private void hookApplication(ClassLoader classLoader,HookParma hookParma) {
        XposedHelpers.findAndHookMethod(
                Application.class.getName(),
                classLoader,
                "onCreate",
                new XC_MethodHook() {
                    @Override
                    public void afterHookedMethod(MethodHookParam param) throws Throwable {
                        super.afterHookedMethod(param);
                        Application app = (Application) param.thisObject;

                        // The hook fires in every process that loads the app, but only the main
                        // player process hosts the bridge; the name comes from the hook
                        // parameters, not from the Application.
                        if (!"com.miui.player".equals(hookParma.lpp.processName)) return;

                        // Guards against a second init in the same process, for example if
                        // onCreate is reached again after the server already exists.
                        if (MusicServer.isInitialized()) return;

                        // The SVG above is passed to init after Logo.asBase64 converts it.
                        MusicServer.init(app, Logo.asBase64(ICON));
                        bridge = MusicServer.getInstance();
                        XLog.i(TAG, "init bridge");
                        bridge.addConnectionListener(new ConnectionListener() {
                            @Override
                            public void onConnectError(MusicServer musicServer, Exception e) {
                                XLog.e(TAG, "onConnectError: " + e);
                            }

                            @Override
                            public void onConnectRecover(MusicServer server, MusicClient client) {
                                ClientLogger.logClientEvent(client, new StringBuilder("onConnectRecover: "), TAG);
                                // A client that reconnects may have missed state changes, so the
                                // current flag is pushed again: 114514 while playing, 0 when
                                // paused.
                                bridge.getBatchPlayer().setPlaybackState(isPlaying.get() ? 114514 : 0);
                            }

                            @Override
                            public void onConnected(MusicServer server, MusicClient client) {
                                ClientLogger.logClientEvent(client, new StringBuilder("onConnected: "), TAG);
                                // Events before the first connection were dropped: it gets the current state too.
                                onConnectRecover(server, client);
                            }

                            @Override
                            public void onDisconnected(MusicServer server, MusicClient client) {
                                ClientLogger.logClientEvent(client, new StringBuilder("onDisconnected: "), TAG);
                            }
                        });
                    }
                });
    }


    @Override
    public void hookInit(HookParma hookParma) {
        // Logs the name of each process the module is loaded into, which helps tell the main
        // process from the others.
        XLog.e(hookParma.lpp.processName);
        hookApplication(hookParma.lpp.classLoader,hookParma);
        XposedHelpers.findAndHookMethod("com.miui.player.app.MusicApplication", hookParma.lpp.classLoader, "onCreate", new XC_MethodHook() {

            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                Application app = (Application) param.thisObject;
                // Receiver and lyric hook are installed only in the main process, the same one
                // where the bridge lives.
                if ("com.miui.player".equals(hookParma.lpp.processName)) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.miui.player_onPause");
                    filter.addAction("com.miui.player_onPlay");
                    ContextCompat.registerReceiver(app, new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Returns early on a null intent or null action, since switch on a
                            // null String would throw.
                            if (intent == null || intent.getAction() == null) return;
                            switch (intent.getAction()) {
                                case "com.miui.player_onPlay": {
                                    // The flag is set before the bridge call, so even if no client
                                    // is connected yet, a later onConnectRecover still reports the
                                    // right state.
                                    isPlaying.set(true);
                                    onPlayStart();
                                    break;
                                }
                                case "com.miui.player_onPause": {
                                    isPlaying.set(false);
                                    onPlayPause();
                                    break;
                                }
                            }
                        }
                    }, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                    // hookAllMethods covers every overload of updataMetaData; each one's second
                    // argument is read as the lyric line.
                    XposedBridge.hookAllMethods(hookParma.lpp.classLoader.loadClass("com.tencent.qqmusiccommon.util.music.RemoteControlManager"), "updataMetaData", new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam param) throws Throwable {
                            super.afterHookedMethod(param);
                            // Metadata can still update while paused; those lines are dropped so a
                            // paused player pushes no lyrics.
                            if (!isPlaying.get()) return;
                            String lyric = (String) param.args[1];
                            // Null, empty and whitespace-only text is skipped, so " " never
                            // reaches the client.
                            if (lyric != null && !lyric.trim().isEmpty()) {
                                sendLyric(lyric);
                            }
                        }
                    });

                }
                // Outside the process check, so the player hooks below are installed in every
                // process, and events from any process travel by broadcast to the main-process
                // receiver.
                hookInit2(hookParma, app);
            }
        });
    }

    // Makes the player report a connected Bluetooth device and relays play/pause as broadcasts
    private void hookInit2(HookParma lpparam, Application app) throws ClassNotFoundException {
        // returnConstant replaces the method outright, so the original body never runs and the
        // player always behaves as if an A2DP device were connected.
        XposedHelpers.findAndHookMethod(lpparam.lpp.classLoader
                .loadClass("com.tencent.qqmusiccommon.util.music.RemoteLyricController"), "BluetoothA2DPConnected", XC_MethodReplacement.returnConstant(true));
        // Every onPause overload sends com.miui.player_onPause to this package; the receiver
        // clears isPlaying and sets state 0.
        XposedBridge.hookAllMethods(lpparam.lpp.classLoader.loadClass("com.tencent.qqmusicsdk.player.playermanager.APlayer"), "onPause", new XC_MethodHook() {

            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);

                Intent intent = new Intent("com.miui.player_onPause");
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
            }
        });


        // Each triggerObsevor call is treated as playback starting and sends
        // com.miui.player_onPlay; repeated calls just set the same state again.
        XposedBridge.hookAllMethods(lpparam.lpp.classLoader.loadClass("com.tencent.qqmusicsdk.player.playermanager.APlayer"), "triggerObsevor", new XC_MethodHook() {

            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);

                Intent intent = new Intent("com.miui.player_onPlay");
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
            }
        });
    }

    private void onPlayPause() {
        // Without a bridge or an available client the pause is not sent; isPlaying already holds
        // it for the next onConnectRecover.
        if (this.bridge == null || !this.bridge.hasAvailableClient()) return;
        this.bridge.getBatchPlayer().setPlaybackState(0);
    }

    private void onPlayStart() {
        if (this.bridge == null || !this.bridge.hasAvailableClient()) return;
        // 0x1bf52 is 114514, the same playing value onConnectRecover sends.
        this.bridge.getBatchPlayer().setPlaybackState(0x1bf52);
    }

    private void sendLyric(String lyric) {
        // Lyrics sent while no client is available are dropped, not queued; only lines after a
        // connection are delivered.
        if (this.bridge == null || !this.bridge.hasAvailableClient()) return;
        bridge.getBatchPlayer().postText(lyric);
    }
}
