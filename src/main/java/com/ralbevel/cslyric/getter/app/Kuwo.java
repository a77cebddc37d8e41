/*
 * Hooks a host music app under Xposed and mirrors its lyric lines and play or pause state to a
 * MusicServer bridge. hookInit installs the hooks: one creates the bridge in Application.onCreate,
 * DexKit queries find a lyric method and PlayProxy's pause and stop methods, and a constructor
 * hook captures the play-control object whose getStatus is called by reflection. Once that object
 * is captured, each lyric call checks that the status is "PLAYING", marks the start of playback
 * once, posts the text and starts a one-second Timer. The Timer and the pause and stop hooks clear
 * isPlaying and send state 0. The flag, bridge, timer, getStatus and playControlImplInstance are
 * shared between the hook callbacks and the Timer thread.
 */
package com.ralbevel.cslyric.getter.app;

import android.app.Application;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.getter.util.Utils;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

import org.luckypray.dexkit.DexKitBridge;

import org.luckypray.dexkit.query.FindClass;
import org.luckypray.dexkit.query.FindMethod;
import org.luckypray.dexkit.query.enums.StringMatchType;
import org.luckypray.dexkit.query.matchers.ClassMatcher;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.MethodData;
import org.luckypray.dexkit.result.MethodDataList;

import unnamed.ClientLogger;

public class Kuwo extends Getter {
    /**
     * TAG serves both as the log tag and as the name returned by getName.
     */
    private static final String TAG = "Kuwo";
    /**
     * Written by the lyric hook's thread and read and cleared by the Timer thread, so it is
     * atomic. It also decides the state sent again by onConnectRecover after a reconnect.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Null until the hooked Application.onCreate runs. Every send helper checks it for null, so
     * lyric or state events that arrive before then are dropped.
     */
    private MusicServer bridge;
    /**
     * Base64 image data, passed through Logo.asBase64 when the bridge is initialized.
     */
    private static final String ICON="iVBORw0KGgoAAAANSUhEUgAAAHAAAABzCAYAAABAdIblAAAACXBIWXMAAXEYAAFxGAHswbAIAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAtySURBVHic7Z09c9s6FoZf0J6MXWX/gT2qTIMzyT8IXW25KreL0rl0d0vL3W6XMl2c7pZuU4X5B8kMEbnyyN2W91Z2ZiJgCwEOBPELIEBSst4msT4okA9xcA5wDgg8E1FKX1FK3/bdDt/a77sBoRXH8VEURVMAqRDiuu/2+NbWAJSgUiHEsXqNEHIMIJX/QgjRW/tCaSsAStM4JYQcE0L6bk6nivpuQFvp8PpuSx/aaICU0ldoCE8IMSeE3HTQrE610QCFEGOLnpcxxr4HbVAP2miATSWEmAN433c7QqhXJ4ZS+koIMVZ/E0LmnPNsNpvd+/oNCW+8jb0P6BGgcj6iKFoxgVEUzSmlrS64hJYByHzfEENTLz53nefYtNfI2C8zjnMhhNjK8a5InY+BcRwfocZzlO/dSC+zVLJnZfprQojj5wIP6AGgEOK4ieeoQfwooReKcz6VPVZpXAd+m9Q5wL29vcYBt5xZmURRVDqHKXvhWEFU4Kugb5N66YHa//8UQmRGDzI/Pwfwn6pjSpO5AlFOYG+9eosDFRjG2BmA8yKI8rVzxtjnuuNJiPpx0m1cPjLVuRd6enp6GUXRVAhxzRh7p16P4/iIEDJ5aphjTEgp/SeAD4SQ422PAYEeAFJKPxJCJpzz6Y8fP64C/cZTmLLtEDs1odKxSIFlDwv1O4yxTwCmcgJ7q52aTgHqIcRisQgGEFiHuK1OTacAVQghL2pQgMATRBXob6VT05cX2tn8pAr0Zc+fbluQ37kJlf8G731K8kaZAs2n6DZJrVcjzCUhJc55RgiZF/W0LsynEqX0FSHkH1ia0lR6pjdxHKfbsErhDFDexRcAUnNJCACiKIIQYmVpqCsHBlhNJwSw0j7NqXlX+OUNklMcaJNIpK3N3QI4BwDOebC7XwdX1T6bWZ4hyxqg7Hk3rllg5gyMT9m2TQgxD3kzdSErJ0YGw87wgHAOjMuNtQ3xoRXApmt5VeKcZ/WfctKFY9vSTZ6lsQJos5ZXpFABvByTU5fvyl7o9N0hqOtA3nsA3yRFY5tlBZBzXrn4WqcQ418URZXe5rbLKg6czWb3lNIMwKT2wwUKMf7Jcdnb8aQ5/la1/BTH8ZEQ4lgNKX2mLloH8pzzqctd39UEtq1kKKHfWCmWc6bZw8PDxd3d3d/654tSGWUua6bOsUug1gBlLzwXQnywibcAjAcab61dbHlek8PDQ8CYrYmiaG28VZ9XlsAEipoe3UZOU2mMsc+U0rEQojLuUrMwnPOpD3hxHB/9/PnzL7NXuMqsmZCxpO6RpnEcH6m26wvSVTKByinFIECd50IZY9/jOE6FEKVuOCHkxqWhaowBlqGLFn+mBwcH1wCeUjFammUzg/u1fkPKie9jAPeAexxcB7SNyW21GiF/9B7AV5fvV4EyLuTTd8wyac55FkXR3GVM5pybszBrN6J0VJzOr0xlJhfAe9sbvpPiFt1rU8DqQJXJBCXH5FpzrqtoTC4zj12snCigQojUtrDHO0BzswETlAeXf2VcApbmnFI6FUJUBvRVY3KRc9KVVLuEEPPHx0erG8YbwNFo9PLw8PA9JKxQmw3Iqa9/A/iv/jpj7FMcx5mRW3qM5VrgXAgxF0JcF401babibKXDIoTMF4vFvGzhu4m8ATw4OLjQL15gncdx/Kd50vJvq1xTmQhc2Pt8xK46sKoshTKNRqOX8toWOoTeAKrGdWGGfK2oN1iYtvIOXXtXyR43N4yx73d3d3+fnp5+wzKXZ83R8Qbw9vb2K6V0zDkfFzkoAZRSSj+6xJiWq/ZV7zmZQh2Yfq0Mb3tCKZ0yxj4pK0AIUY7OVKZMhkutl0Hx67LQwJdsUiOaglMy0/+VObM1hcoL16YgG/2+XhagShK015dwmzTAh1T2WgiYZm8AVt1/2wunjrlYLCa3t7fWMaArsCKpm0gVBent45yn1iZU71nme2VeHvBU/vVdHUMI4a13moExAOzvNz+1MnN4e3sbtIe1kZolanyWehphWZgg7XZW5bIDqzDVsX0CrVNbz7APYKaEEPO9vb2/agHajBt6T2gKEygG6tMZ0rcdcYm7jPW/1EebPChjjH2vBKgXS9oevQgmGu7bogNVHhuwWp7dsA3OgbL2u0MBBuD3zfjw8HABVHihbeA1aQAGtglPmWvfd7uUEzMajV6+ePHitXkzFgIMBc+UgrlYLK7bTCe5aAjjWBPVVTKvmdCu4AG/zez+/v5ErZGFgtkzMAUgy/M8S5IkBXAJD/OvKz2wS3hV8tUzNedjgn56WAbga57nhdnfSZJMsQRZqroe+ARwKPBMuaZltK3h8KAsz/Ozug/VQawDGAHDhQes7NaUUUo/jkajl3XfkeczeHgAUNY7m2pfrkQPEp4uNV4WZYrpkj2v1/NpCs+Hog3MbE4ppX+cnJy8OTk5eVPwvmuRi642Ccgu8Jx/LwLwrcua9baSJvVwf3//bG9v71qvLCpIC7TRFYCrPM9JnudneZ4TLGHYXNyzPM+tYEiP1NkbjeSsR6iSr5B6o6X9AbDeBF3XVZ7nU3M8yvNcjWVNVvmt4flQBBTuuTlkXUFuWAAsl4rUG47wzuociQaOxlULeJVhRJ0iYJlLwjlPhRDXAwd5JS/m2kk3zZo2ZNNrynrhlasnKUOIVsH8U3nZbDa7Z4y9GzDIqzzPp2Un7ZA1nXkweW3gqdmYVlqrDxwoSB1e65NWx2z7/ZYxnJfzKC3wHBDIEPDQsvdlbeAlSfIFnvJQayt0+wIpF4InIeChndfdeJalSD7hARYl1l2C1LKxPp2env4LfuG1UVt4rZ0WU9abHIQGqafSAQAhZG0fNg9yrTZyHjcDWBEALRJ75crAO9tcyyqZ8LqsWahTyzEvCDzAwzYjPnqkSnzinKcGvI3fPiQkPMBjar1rj9SzjNVrO3jN1Wa7ybcAUnOhtSlILblppVijqlpok9QFPKAFQJlfMomiKKWUrtUm6CCLys6KyqWGvLBso67gAR5MqFwR+FBW4920Zm8Hz01e9kpTaQ9o8LSxIu3gucvrZndG/krtFv9xHB9RSj9iB89ZQXapkGZ1SilN9Yof/TM9pvptlYJtM2KWfNmUe22i5JxtBk8Ju031LB5D3pW0FAzbXBpn7QAGUJcgdwADyjIpykk7gB1IZrwRBOiNO4AdKoRZ3QHsWMb42Fo7gD1J5uS0hrgD2KMkxFYOzg5gz2pbXrYDOAy1qk5yUsBnIO1kIWeAhJD5QLK2O1GSJNMkSb7IlHjfci8vc/2iXKh9br0wBfBFLh15UdsbotUYuGFlaT516bE3ti8vc5XsheNnCrF1b2xbnQt48EI3uMLXly5lvYOLKr8nF8Nvqj7jJYx4xqZUKU2SRNiY1IbQzSfLrMkLwGduSnV9qQMjvVmBGtNpPtepTN4CeXmn7CD+7o0rY6MKQ9DAadH2Aa99govXRBX1QCxfxS4DU9GeNFW6TJLE2sO02cQdCDCVpopdAJzveqOdtOqsRvCAgHOhjLHPAyjP9iIf7n6ZVGXWr1+/Ur06q6mC5vqp+ghK6du6B1MNXF4TdvVN1+v2E69TJ8majLFPlNL/CYvHtg5FPsuiXbfOrFJny0kDM6mNepSPdPkCE/nO527EnaZLD8mkJkmytjea+T4c4XW5sXsv+e4DMamXSZKsrYhrDosVPJ/jmo16K1hgjH0eQMyoYjU1l2s91oUY12zUa8XJgEyqFbg+H5dgahAlQwMxqZUa6gNLBgEQGIxJXVPfJrJOgwEIDMekDslE1mlQAJVcTKpKsnKFvknQdA0SIGBvUmez2b3cKaPxk7SHOq7ZaLAAAXuTKntg7XGHPq7ZaCMys+U2XOOiaTiiPee9apou9JRWX+rsIci+pB6mrP5+fHx8f3d397f6u2hnKJfHrG6K/g9n5k8A5pnuTQAAAABJRU5ErkJggg==";
    /**
     * Non-null while a status poll is scheduled. startTimer treats it as the started flag, and
     * stopTimer sets it back to null so that a later call can start a new poll.
     */
    private Timer timer;
    /**
     * Reflective handle on the play-control class's public no-argument getStatus, set by
     * hookGetStatus. Its result's toString is compared with "PLAYING".
     */
    private Method getStatus;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void hookInit(HookParma parma) {
        // The send helpers check bridge for null, so a lyric or state hook that fires before this
        // onCreate hook has run is simply ignored.
        hookApplication(parma.lpp.classLoader);
        hookLyric(parma);
        Utils.openBluetoothA2dpOn(parma.lpp.classLoader);
        hookPlayStatus(parma);
        // getStatus and playControlImplInstance are set only by this hook. Until its constructor
        // hook fires, the lyric hook skips every call.
        hookGetStatus(parma);
    }

    private void hookApplication(ClassLoader classLoader) {
        XLog.i(TAG, "hookApplication");
        // Runs after Application.onCreate returns, with the application instance as thisObject,
        // which is used as the context for MusicServer.init.
        XposedHelpers.findAndHookMethod(Application.class.getName(), classLoader, "onCreate", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                Application context = (Application) param.thisObject;
                // If MusicServer already reports itself initialized, this call leaves the bridge
                // field unassigned and adds no second listener.
                if (MusicServer.isInitialized()) { // 避免重复初始化
                    return;
                }
                MusicServer.init(context, Logo.asBase64(ICON));
                bridge = MusicServer.getInstance();
                XLog.i(TAG, "init bridge");
                // The listener replays the current play state on each connect and reconnect,
                // because onPlayStart and onPlayPause drop states while no client is available.
                bridge.addConnectionListener(new ConnectionListener() {
                    @Override
                    public void onConnectError(MusicServer musicServer, Exception e) {
                        XLog.e(TAG, "onConnectError: " + e);
                    }

                    @Override
                    public void onConnectRecover(MusicServer musicServer, MusicClient musicClient) {
                        ClientLogger.logClient(musicClient, new StringBuilder("onConnectRecover: "), TAG);
                        // Sends 114514 while isPlaying is true and 0 otherwise, the same two
                        // values used by onPlayStart and onPlayPause. No lyric is resent, so the
                        // client gets text only from the next lyric call.
                        bridge.getBatchPlayer().setPlaybackState(isPlaying.get() ? 114514 : 0); // init playback
                    }

                    @Override
                    public void onConnected(MusicServer musicServer, MusicClient musicClient) {
                        ClientLogger.logClient(musicClient, new StringBuilder("onConnected: "), TAG);
                        // Events before the first connection were dropped: it gets the current state too.
                        onConnectRecover(musicServer, musicClient);
                    }

                    @Override
                    public void onDisconnected(MusicServer musicServer, MusicClient musicClient) {
                        ClientLogger.logClient(musicClient, new StringBuilder("onDisconnected: "), TAG);
                    }
                });
            }
        });
    }

    @SneakyThrows
    private void hookLyric(HookParma parma) {
        // This local is the DexKit bridge. It shadows the MusicServer field of the same name
        // inside this method.
        DexKitBridge bridge = parma.bridge;
        FindClass classQuery = FindClass.create();
        // The search covers only this package and only classes that reference the string
        // "bluetooth_car_lyric". Every matching class that has a suitable method gets hooked.
        classQuery.searchPackages("cn.kuwo.mod.playcontrol");
        ClassMatcher classMatcher = ClassMatcher.create();
        classMatcher.addUsingString("bluetooth_car_lyric");
        classQuery.matcher(classMatcher);
        Iterable<ClassData> classes = bridge.findClass(classQuery);
        for (ClassData cls : classes) {
            FindMethod methodQuery = FindMethod.create();
            MethodMatcher methodMatcher = MethodMatcher.create();
            // Matches private methods that take exactly one String. When several match, only the
            // first result is hooked, so the hook depends on the order of DexKit's results.
            methodMatcher.paramCount(1);
            methodMatcher.paramTypes(String.class);
            methodMatcher.modifiers(Modifier.PRIVATE);
            methodQuery.matcher(methodMatcher);
            MethodDataList methods = cls.findMethod(methodQuery);
            if (methods.isEmpty()) {
                continue;
            }
            MethodData method = methods.first();
            ClassLoader classLoader = parma.lpp.classLoader;
            // DexKit works on dex data, so the Class has to be loaded from the app's class loader
            // before Xposed can hook it.
            Class<?> clz = cls.getInstance(classLoader);
            XposedHelpers.findAndHookMethod(clz, method.getName(),String.class, new XC_MethodHook() {
                final boolean first = true;

                @SneakyThrows
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    // Lyrics are ignored until the constructor hook in hookGetStatus has captured
                    // an instance to query.
                    if (playControlImplInstance != null) {
                        final Object status = getStatus.invoke(playControlImplInstance);
                        if (status != null && "PLAYING".equals(status.toString())) {
                            // Only the change from false to true sends the play state. Repeated
                            // lyric lines during playback post text without resending 114514.
                            if (isPlaying.get() != true) { // 播放开始
                                isPlaying.set(true);
                                onPlayStart();
                            }
                            // The lyric text is the hooked method's single String argument.
                            // sendLyric drops it when no client is available.
                            sendLyric((String) param.args[0]);
                            // Called on every lyric line, but startTimer returns at once while the
                            // timer field is set.
                            startTimer();
                        }

                    }
                }
            });

        }
    }

    @SneakyThrows
    private void hookPlayStatus(HookParma parma) {
        // PlayProxy is loaded by name. If it is missing, the exception escapes through
        // @SneakyThrows and hookInit stops before hookGetStatus runs.
        Class<?> clz = parma.lpp.classLoader.loadClass("cn.kuwo.service.PlayProxy");
        DexKitBridge bridge = parma.bridge;
        {
            ClassData clzData = bridge.getClassData(clz);
            FindMethod pauseQuery = FindMethod.create();
            MethodMatcher pauseMatcher = MethodMatcher.create();
            pauseMatcher.paramCount(0);
            // The pause method is found by a log string it contains rather than by its name. The
            // query has to yield one method for single() to return its name.
            pauseMatcher.addUsingString("[PlayProxy] pause", StringMatchType.Contains);
            pauseQuery.matcher(pauseMatcher);
            MethodDataList pauseInfos = clzData.findMethod(pauseQuery);
            String methodName = pauseInfos.single().getName();
            XposedHelpers.findAndHookMethod(clz, methodName, new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    // Clearing the flag before sending 0 means the next lyric line that sees
                    // PLAYING counts as a new start. startTimer here only makes sure a poll
                    // exists; its task returns at once while the flag is false.
                    isPlaying.set(false);
                    onPlayPause();
                    startTimer();
                }
            });
        }

        {
            ClassData clzData = bridge.getClassData(clz);
            FindMethod stopQuery = FindMethod.create();
            MethodMatcher stopMatcher = MethodMatcher.create();
            stopMatcher.paramCount(0);
            // Stop is handled exactly like pause: both send state 0 and leave the flag and the
            // timer in the same state.
            stopMatcher.addUsingString("[PlayProxy] stop", StringMatchType.Contains);
            stopQuery.matcher(stopMatcher);
            MethodDataList stopInfos = clzData.findMethod(stopQuery);
            String methodName = stopInfos.single().getName();
            XposedHelpers.findAndHookMethod(clz, methodName, new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    isPlaying.set(false);
                    onPlayPause();
                    startTimer();
                }
            });
        }
    }

    /**
     * The most recently constructed play-control object, written by the constructor hook. A later
     * construction replaces it, and both the lyric hook and the Timer call getStatus on it.
     */
    private Object playControlImplInstance;

    @SneakyThrows
    private void hookGetStatus(HookParma parma) {
        DexKitBridge bridge = parma.bridge;
        FindClass classQuery = FindClass.create();
        classQuery.searchPackages("cn.kuwo.mod.playcontrol");
        ClassMatcher classMatcher = ClassMatcher.create();
        // Classes in the package that reference the string "PlayControlImpl" are candidates. Each
        // one with a public no-argument getStatus overwrites the getStatus field, so the last
        // match wins.
        classMatcher.addUsingString("PlayControlImpl");
        classQuery.matcher(classMatcher);
        Iterable<ClassData> classes = bridge.findClass(classQuery);
        for (ClassData classData : classes) {
            FindMethod methodQuery = FindMethod.create();
            MethodMatcher methodMatcher = MethodMatcher.create();
            methodMatcher.paramCount(0);
            methodMatcher.name("getStatus", StringMatchType.Equals);
            methodMatcher.modifiers(Modifier.PUBLIC);
            methodQuery.matcher(methodMatcher);
            MethodDataList methods = classData.findMethod(methodQuery);
            if (methods.isEmpty()) {
                continue;
            }
            MethodData method = methods.first();
            getStatus = method.getMethodInstance(parma.lpp.classLoader);
            ClassLoader classLoader = parma.lpp.classLoader;
            Class<?> clz = classData.getInstance(classLoader);
            // With no parameter types given, findAndHookConstructor hooks only the no-argument
            // constructor.
            XposedHelpers.findAndHookConstructor(clz, new XC_MethodHook() {
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    playControlImplInstance = param.thisObject;
                    XposedBridge.log("PlayControlImplInstance=" + playControlImplInstance);

                }
            });

        }
    }


    /**
     * Without a bridge or a connected client, the state is not queued. onConnectRecover restores it on
     * reconnect.
     */
    private void onPlayStart() {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().setPlaybackState(114514);
        }
    }

    private void onPlayPause() {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().setPlaybackState(0);
        }
    }

    /**
     * Text is posted only while a client is available. Lines sent while disconnected are not
     * replayed on reconnect.
     */
    private void sendLyric(String text) {
        if (bridge != null && bridge.hasAvailableClient()) {
            bridge.getBatchPlayer().postText(text);
        }
    }

    private void startTimer() {
        if (timer != null) { // already started
            return;
        }
        timer = new Timer();
        // The task first runs with no delay and then on the Timer's own thread, which is why
        // isPlaying is an AtomicBoolean.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isPlaying.get()) { // 已经是暂停状态了
                    return;
                }
                try {
                    // Catches a pause that bypassed the hooked pause and stop methods: a status
                    // other than PLAYING clears the flag, sends 0 and ends the poll.
                    final String status = getStatus.invoke(playControlImplInstance).toString();
                    if (!"PLAYING".equals(status)) { // 早已暂停
                        isPlaying.set(false);
                        onPlayPause();
                        stopTimer();
                    }
                } catch (Throwable e) {
                    return;
                }

            }
        }, 0, 1000); // 每秒检查一次播放状态
    }

    /**
     * Timer allows cancel from inside its own task, as the poll does. The current run finishes and
     * no further runs happen.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so clearing the field makes the next startTimer
        // create a new one.
        timer = null;
    }

}
