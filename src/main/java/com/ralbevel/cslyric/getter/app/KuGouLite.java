/*
 * Hooks a music app from inside its own process and forwards its lyric lines and play state to a
 * MusicServer. hookInit builds a Hooker, hooks Application.onCreate (where the server is created
 * once), and then calls hook. hook runs Hooker.startHook on the app's class loader, and again on
 * the class loader handed over after a hot patch loads. Hooker uses DexKit to find a lyric method
 * and a broadcast receiver by strings their classes use; the lyric hook marks playback started and
 * posts text, while the receiver hook marks it stopped. The isPlaying flag is shared by both hooks
 * and by the connection listener, which replays the current state to a newly connected client, and
 * every send is skipped while the server is unset or has no available client.
 */
package com.ralbevel.cslyric.getter.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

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
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

import org.luckypray.dexkit.DexKitBridge;

import org.luckypray.dexkit.query.FindClass;
import org.luckypray.dexkit.query.FindMethod;
import org.luckypray.dexkit.query.matchers.ClassMatcher;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.MethodDataList;

import unnamed.ClientLogger;

/**
 * Getter for one host app; each instance holds the server handle, the Hooker and the shared play
 * flag, which its inner and anonymous classes reach through the static accessors below.
 */
public class KuGouLite extends Getter {

    private static final String TAG = "KuGouLite";
    /**
     * Stays null until the hooked Application.onCreate runs; every send method checks it first, so
     * lyrics or state changes seen earlier are dropped rather than queued.
     */
    private MusicServer bridge;
    /**
     * Created in hookInit before hook runs, because hook calls startHook on it right away.
     */
    private Hooker hooker;

    /**
     * Set true by the first lyric callback and back to false only when a state-change broadcast
     * reports playback stopped.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Base64 image passed through Logo.asBase64 to MusicServer.init as the server's logo.
     */
    private static final String ICON = "iVBORw0KGgoAAAANSUhEUgAAAGQAAABkCAYAAABw4pVUAAAACXBIWXMAAXEYAAFxGAHswbAIAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAA2gSURBVHic7Z19dFxlnce/v+feSSYJDaVJW2m7S9FCtkkzqUd0RWH5Q4XunhW1auDIEba1tjRvZQUK/qOjZ4HDulDJS1OKVNsjCkWqbtFTdn1BwV3Ws54lk/QNasurWtpQ+pK3mbnPd/9oSjPJZGaeO/femTb5nJM/5t7n+f1+935z733eH2CaaaaZ5pxBCh1ALix4kGWzSrBY6FwGyKUQLAA5h6KqBCgFdAkIUlRciEFCHxXIYQpeI3gItPb3zsXLaBSn0NeSjaIUpKaD88LifIyQvwNwlQCXAbDysUlgWCgxCp+D5m9Ghqxn998lJ72J2DuKRpD6DtaL6BsF+BSBWvE/tgTJFwB5KpFU2/f+s/zZZ385UVBBFrWzslzpmwRYDWBpAUNxCD5DB5t7n7eexpOFe7UVRJCaDs4rFX3bqBAXFiKGySBwkMCDx+JqyxtfkaGg/QcqSEM358PRXyXwJQHCQfo2hcBfBPhWf1x1BylMIIIsjDI8o1rfoYi7IagIwqeHvErNO2Jt9o+CcOa7IJGHEh8T2+oGeZnfvvyEkF2gNMVa5ZCffnwTJPItViCsN0CwKoASU1AMkFgfa7U2+uXAlxu1tItLqfV2CM7pp2IyCNlJJbf0Nskxr217LkhDZ/KLgGwCUO617WKCwEGt1Gf6miTmpV3lpbGGDuebhGzFeS4GAAjwXkU+39DB6zy26wGfp9Vwjd4MYKUn9s4tEtRcFWuzt3lhLG9BPvAwQ8mE/j6ARg/iOSchoKHREmuzuvO1ld8rK0o7keAPMYXFAAABFBS6Ip3O2nxt5SEIJVKttwr42XyDOB8YLdp3Rjp5Sz52XAsS6dT3C/CFfJyfbwigBPqR+vbEx/OwYU59R3KFEnnUbf4pwPG4oz64d528bJrR+IbWdnFpiPq/AJSZ5p1KkOg9WqI+/Kc1MmiSz+iVVXP/kRkh6icxLUZWRFBfldAdpvmMBCmtmNUFYJGpk6mKAlY0dPAGkzw5v7IiHbxeRP/UPKypDYF+DKna2J3yVi7pc3pCFrWzUkT71sJ5PiNAFcL627mmz0mQcqW/BmC+66imOoIb6zfymtySZmHxQ7wspHSfCEryjyw9FD0ASR7POYMOVQvETTxxqvhRF/nGYFeLVi58y4s9R+UDiIrOaD2bmZByviHi6uJzxx5pjq25YGuuyRs69U6A/2jkgxyiSi6PNZXtMo5vlNru4x8KOaGnAcw2z82lkWrdGAMez5Qq4yurrn2kVkR8b6fSWvpN0hOaRg6IISoujzWHXYtRt+n4spBT8SwgLsQ4g/oaosx4zzOetJV9J/IcMZgLDJ847J9xDFHp5bHmkGsxIl2JZXaiYgcgedW/BFzcUI1PZUozqSAND3I+GUxblY5XvuGHXQLasQda8hFjSffAStFqByQ/Mc7G5NyZ6fykgjCkV/n5IX/XD6DjS57yfKQgAa1DQ+v71lZucWtjSffg7coJPwLxrmVCIFc2tMffP9n59IJEqUSwwqsgMiHE4T9+9OacKk25QkBra2R935oLHnBro6HLuV05pf8qHndzAwBFrZ7sXFpnDRclrwFwideBpIPWiNkHOps9QIsk1vetLXcnxvbtVn330KMkfBHjNNKIhxlKdya9Q0sZtb/kg+jQbq9snRYD63uawy7FoBU58uktyilZ6Z8YgAhm1ceRts9kolNSAHzGr2AmuFPOsCd23hXDciXGwu8eCkcO6y1C62Yv4smGQKe9xxMqhnUbcQWAOb5HdAZqb4Zmiv5mT3PIrRgzKwfn7RLB33oSS278fbqDE54QS+tr/Y8lxePb+Vqgim+Lzf7xv7jJu3ADZ1YOLNgltIMUAyJYUNc+Ujv++MRXlshVgUQ0iraG8qoUUiW3xap3rkRjo3HR+W82v3F5ZYj/KVCBinEGpewJ93qcIBQBrwwqIABAMuy6UkhxtsWqf+pKjJqNR2pKEnN/JeAVbv3niwIm3OuUb0j9RlwKHeyMJla8nXSVT5xtsdkhV2JEvs0aaP1LKXyXwoRpfKlPiINIYKGMkjx1sfFgZaH12GkxzOcC1m3uvw42ny0CMUBgMaJMeSjGlbL05UEGBADD854zrhj2tMoTbnxFNp1aJvHwDoBFMUhDgNIls3BJH/DHM8dSnhARLAw4piOv9v7Kv5beMUS6EsskUZZ3i63XKJVMueepgoB/FWQwlEQC0WjGHjQvqO8+2XK6xbYYhy/JgrG/UgQhVXWwscDX+XrA6RZbccofKk4xABFJued26knOCjQaSt6Vwkw0dDm30/GzkTB/SFSN/Z36hECy9rF7Gowd922tkSVdgx/xt8XWG4ScMfb3+G9IoMFLMvySX7aVLv1EsYsxSsq8/fEBu6qkuUXbA/75U8lAr8U1IilDsVIFIeJBxqJGLvR0ButYHPAJINjrcQWZEmPqN0TMhs7ni77gsKe9hWPZ3Rw+oNXwPX7Z94rx9zz1G0Lta6lnPImBsGe9henorf7ZPYTzAz995IsAKWPSUl9ZIkeCDEbN/JMnvYWT0tjonJoTayKc//HVTx5QZxJEa1/GR03CO3urfmH0RNZ+560WUycHG684nggfvYGi3zTNGwSi+PrY36mCWMr3mvNZ9CD+oW3EJIc9XHX3ku4TxosT7F0179Vk6dHlgA58QbJsJGCl3PNUQZLat3rBeGgljSqFf/3cYxcJMdtKlnfWbT5svJzFnlUX/z5pD91AwPe2MwOSgxVnW3qBcYKMWLZvxdAJOCEj8Sv2XBuGoAQiZdZI1daaR9+sMXW5+9bKnTo0tL5YRCHw8isrJOU7miLIvhbpJ/A6AoD2kFHFTcdD7y4JKCJzS4fnPLXwu4dmmvrtW3PBAwwNf880ny+QL44/lK5p4XcBhAJJlBs9jaGK4bqU/FR1lUPzHsd2Go/O772ofDVV4hnTfF4jkP8ef2yCIASeDyIYXXLKrFI4OLFnQLR9XX3/SM7z996lUZwTZX++kdD/a5zXQyjOhH/+CYJoUYH856ikWaVQSo6n7V4WJ9RUv+nEV0z9v7Li0nfiJa/dRLBQxeG3Ys2h/xt/cIIgu5vlAGi+JIQpOjRiVCkUp3xG2uOAUsmK++o29S8zjWHf6ve9lAy/U5DiMIldEJnwlkjfPC3c4XtAoQGjvnQmVaZ1fkts58LHazaeMC557VlVXZDiMC3143TH0wqiHfWkv+GYz5qSUKIuYwLKhaUs3bVwwzHjktfuWyt3aivQ4vCJk28h7ayutIL0rpM/APCz4S8+UPsTs3asZPaFsIX2wsrSsn93U/LqWxtocfhHr0Ql7fVPPqWNeMS/eHD0tatvMltiVcUXZE8EiA5dHTk6vAXRqHFvYVDFYUJtnuzcpEGfKlHfI+BLn7e2Rsx782jNzTWp6JKb6+fecYexjwCKwwT+EGuRSVufJxXk4Bo5LtTf8SMo5YTNmmiiUSXaTjsFbDLEKbuvbtOJTxr5wWhxeIZ/xWFqbsh0PvNjbdsPEPC8z4L2kFGl8JIP18+FmK2eIICyk2VPLO4+ucQsOmDfLe97KRk+4nlxmMSh3retjMNgMwrSs1beFML7p8QxW9C+fK9xFWMUVRbSJbsWtZ80Xn3hbOswvSt5ifoGopLxdZ11HFZCqXts6lsESFsxcwMt6MUPv3IxBmdj/CLYaubrC5zQ8Fw7XgqgFEiWANTvRcKdL6E9v1xZP490OE8DgLbjADSgkqN/GkASTMw4JMlwaodZEqQ18oI44Y+4834WEn2x3+L7WePNxVhDh3M3BPflG9RUhQAB9YlYi/wyW9qcioYDVBtI7Ms/tKmJAE/mIgaQoyAH2mRElPpysXTsnEuQeNtJqrZc0+dceepplucB3e4urKkLFdv6bpOc2+2MarOD2r6b8Ha/jPMZkj/sbbYfM8ljJMiBNhkRyOcB5L4c3xSFxL5BWrea5jNu7+lpkZeo+UUARb+vbAE5Dkt9+kCbnDDN6Gq4fqzN3qmJjAtxTWESWqnPxZpkv5vMrudP9LZaG0CdsV1mqkFAE+rLvU3yC7c28t7dINLpbBQg741MznUIUKiaelplUz528p5hFGtRzSA687VzLkNAC5G3GIAnU76EPa1WK4F7T8c2xSDiAv5TT6uVtxiAxxuyRDqdtQJ0IIClZYsBAsfE0Z/tWRf6tVc2Pd8hZ0l74lqlrB8IWJU99TkMpS+uZbmbXXQy4fks1b620H+A8kGQv/fadhHxWELJlV6LAfi5h1SUdkO1/jqAuwAYdb8WMce0Zmtvm1lziAm+b+pV1x5vsEVthsiH/PblK4InElC37WmWv/jrJgiiVJFqrBToe+FqZ4ECQuzRVOt629xX9kwIdNu7Re2srBC9jsBtIgh2XRVDCBwEeW+s39qarR/cSwqyD2HN/ZwRLtOrqWRd0EtCZYXoAfhvPf3W40EKcYbCbgwZpd0wy7keSq0G+HEUqP4yOtRpB7Xa3NsmvylEDGcomp06a7v4Hpu6EZDrAX5UgOyDefOAwDEAzwj5k+HBYz/ff9ds31YmMqFoBBnLvCjLZ81KXmUpdTXJqyFSL3D/zSFAAV4F5UUIX4Co3/UcwQuFeCVloygFScflD3J+qZ1cJMpeCOoFEMwRoIqQUgAhoSZE4gAGCRwRwWGt+RqhDyXKQ/v3f0mK4gmYZppppjmP+H9mPPF+yEw8nwAAAABJRU5ErkJggg==";



    /**
     * These static accessors let the anonymous hook and listener classes reach this instance's
     * fields and private methods through KuGouLite.this.
     */
    public static MusicServer getBridge(KuGouLite instance) {
        return instance.bridge;
    }

    public static Hooker getHooker(KuGouLite instance) {
        return instance.hooker;
    }

    public static AtomicBoolean getIsPlaying(KuGouLite instance) {
        return instance.isPlaying;
    }

    public static void setBridge(KuGouLite instance, MusicServer bridge) {
        instance.bridge = bridge;
    }

    public static void invokePlayPause(KuGouLite instance) {
        instance.onPlayPause();
    }

    public static void invokePlayStart(KuGouLite instance) {
        instance.onPlayStart();
    }

    public static void invokeSendLyric(KuGouLite instance, String lyric) {
        instance.sendLyric(lyric);
    }

    /**
     * Hooks the current class loader first, then hooks tryLoad of the hot-patch loader so that
     * startHook runs again on the Application's class loader taken from its first argument.
     * Because startHook clears the earlier hooks first, the two passes do not stack. If the loader
     * class cannot be loaded, the throwable escapes undeclared through sneakyThrow, after the
     * first startHook has already run.
     */
    private void hook(XC_LoadPackage.LoadPackageParam loadPackageParam) {
        try {
            hooker.startHook(loadPackageParam.classLoader);
            Class<?> clazz = loadPackageParam.classLoader.loadClass("com.tencent.tinker.loader.TinkerLoader");
            // Re-apply the hooks against the class loader Tinker hands over after loading a patch
            XposedBridge.hookAllMethods(clazz, "tryLoad", new XC_MethodHook(){
                @Override
                public void afterHookedMethod(XC_MethodHook.MethodHookParam methodHookParam) {
                    ClassLoader classLoader = ((Application) methodHookParam.args[0]).getClassLoader();
                    hooker.startHook(classLoader);
                }
            });
            XposedBridge.log("KuGouLite hook success");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void hookApplication(ClassLoader classLoader) {
        XLog.i(TAG, "hookApplication");
        XposedHelpers.findAndHookMethod(Application.class.getName(), classLoader, "onCreate", new Object[]{new XC_MethodHook() {
            @Override
            public void afterHookedMethod(XC_MethodHook.MethodHookParam methodHookParam) throws Throwable {
                super.afterHookedMethod(methodHookParam);
                Application application = (Application) methodHookParam.thisObject;
                // Any later onCreate call leaves the first server and its listener in place
                // instead of initializing again and adding a second listener.
                if (MusicServer.isInitialized()) return;
                MusicServer.init(application, Logo.asBase64(ICON));
                // From here bridge is non-null, so the send methods stop returning early once a
                // client is available.
                KuGouLite.setBridge(KuGouLite.this, MusicServer.getInstance());
                XLog.i(TAG, "init bridge");
                KuGouLite.getBridge(KuGouLite.this).addConnectionListener(new ConnectionListener() {

                    @Override
                    public void onConnected(MusicServer bridge, MusicClient client) {
                        ClientLogger.logClient(client, new StringBuilder("onConnected: "), TAG);
                        // Events before the first connection were dropped: it gets the current state too.
                        onConnectRecover(bridge, client);
                    }

                    @Override
                    public void onDisconnected(MusicServer bridge, MusicClient client) {
                        ClientLogger.logClient(client, new StringBuilder("onDisconnected: "), TAG);

                    }

                    @Override
                    public void onConnectError(MusicServer bridge, Exception e) {
                        XLog.e(TAG, "onConnectError: " + e);
                    }

                    @Override
                    public void onConnectRecover(MusicServer bridge, MusicClient client) {
                        ClientLogger.logClient(client, new StringBuilder("onConnectRecover: "), TAG);
                        // Replays the shared flag as a state value: playing gives 114514, the same
                        // value onPlayStart sends, and stopped gives 0, as onPlayPause does.
                        int playbackState = KuGouLite.getIsPlaying(KuGouLite.this).get() ? 114514 : 0;
                        KuGouLite.getBridge(KuGouLite.this).getBatchPlayer().setPlaybackState(playbackState);
                    }
                });
            }
        }});
    }

    /**
     * Sends state 0 to the batch player; it is called only from the broadcast hook when the flag
     * flips from true to false.
     */
    private void onPlayPause() {
        MusicServer bridge = this.bridge;
        if (bridge == null || !bridge.hasAvailableClient()) {
            return;
        }
        this.bridge.getBatchPlayer().setPlaybackState(0);
    }

    /**
     * Sends state 114514; it is called only from the lyric hook when the flag flips from false to
     * true, so repeated lyric lines do not resend it.
     */
    private void onPlayStart() {
        MusicServer bridge = this.bridge;
        if (bridge == null || !bridge.hasAvailableClient()) {
            return;
        }
        this.bridge.getBatchPlayer().setPlaybackState(114514);
    }

    /**
     * Posts one lyric line as text; with no server or no available client the line is dropped, and
     * onConnectRecover later restores only the play state, not the text.
     */
    private void sendLyric(String lyric) {
        MusicServer bridge = this.bridge;
        if (bridge == null || !bridge.hasAvailableClient()) {
            return;
        }
        this.bridge.getBatchPlayer().postText(lyric);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Order matters here: hook calls hooker.startHook, so the Hooker must exist first, while
     * hookApplication only registers an onCreate hook, so the server itself is created later, when
     * the app starts.
     */
    @Override
    public void hookInit(HookParma hookParma) {
        Utils.openBluetoothA2dpOn(hookParma.lpp.classLoader);
        hooker = new Hooker(hookParma);

        hookApplication(hookParma.lpp.classLoader);
        hook(hookParma.lpp);

    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
     * throwable is rethrown without being declared. The return type lets callers write throw
     * sneakyThrow(t), so the compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Finds and hooks the lyric and play-state code through DexKit, keeping each Unhook so a later
     * startHook can remove the previous set before hooking a new class loader.
     */
    public class Hooker {
        HookParma param;
        /**
         * DexKit handle taken from HookParma; it is unrelated to the outer class's MusicServer
         * field of the same name.
         */
        DexKitBridge bridge;
        List<XC_MethodHook.Unhook> unhooks = new ArrayList<>();

        public Hooker(HookParma param) {
            this.param = param;
            this.bridge = param.bridge;
        }

        @SneakyThrows
        private void hookGetLyric(ClassLoader classLoader) {
            DexKitBridge bridge = this.bridge;
            FindClass classQuery = FindClass.create();
            ClassMatcher matcher = ClassMatcher.create();
            matcher.usingStrings("RemoteLyricView carlyric close statue return");
            classQuery.matcher(matcher);
            ClassDataList classes = bridge.findClass(classQuery);
            if (classes.singleOrNull() != null) {
                FindMethod methodQuery = FindMethod.create();
                MethodMatcher methodMatcher = MethodMatcher.create();
                // Narrows the search to public methods with a void return and two parameters,
                // inside the class found above (searchIn).
                methodMatcher.modifiers(Modifier.PUBLIC);
                methodMatcher.returnType(void.class);
                methodMatcher.paramCount(2);
                methodQuery.matcher(methodMatcher);
                methodQuery.searchInClass(classes);
                MethodDataList methods = bridge.findMethod(methodQuery);
                if (methods.singleOrNull() != null) {
                    XC_MethodHook.Unhook unhook = XposedBridge.hookMethod(methods.singleOrNull().getMethodInstance(classLoader), new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(XC_MethodHook.MethodHookParam methodHookParam) throws Throwable {
                            super.afterHookedMethod(methodHookParam);
                            // On the first lyric after a stop, the flag goes from false to true
                            // and the play state is sent before the text, so a client sees 114514
                            // and then the line; later lines skip this branch.
                            if (!KuGouLite.getIsPlaying(KuGouLite.this).get()) {
                                KuGouLite.getIsPlaying(KuGouLite.this).set(true);
                                KuGouLite.invokePlayStart(KuGouLite.this);
                            }
                            // The second argument is taken as the lyric text; a non-String value
                            // would raise ClassCastException inside the hook.
                            String lyric = (String) methodHookParam.args[1];
                            KuGouLite.invokeSendLyric(KuGouLite.this, lyric);
                        }
                    });
                    unhooks.add(unhook);
                }
            }
        }

        /**
         * Finds the class by a fixed string it uses, takes the first match (firstOrNull, unlike
         * the single-match lyric search) and hooks its onReceive(Context, Intent).
         */
        private void hookPlayStatus(ClassLoader classLoader) {
            DexKitBridge bridge = this.bridge;
            FindClass classQuery = FindClass.create();
            ClassMatcher matcher = ClassMatcher.create();
            matcher.usingStrings("\u5b9a\u65f6\u7ed3\u675f\uff0c\u5df2\u505c\u6b62\u64ad\u653e");
            classQuery.matcher(matcher);
            ClassDataList classes = bridge.findClass(classQuery);
            if (classes.firstOrNull() != null) {
                XC_MethodHook.Unhook unhook = XposedHelpers.findAndHookMethod(classes.firstOrNull().getName(), classLoader, "onReceive", Context.class, Intent.class, new XC_MethodHook() {
                    @Override
                    public void afterHookedMethod(MethodHookParam methodHookParam) throws Throwable {
                        super.afterHookedMethod(methodHookParam);
                        Intent intent = (Intent) methodHookParam.args[1];
                        // Only the play-state-changed action is acted on; any other intent this
                        // receiver gets passes through untouched.
                        if ("com.kugou.android.music.playstatechanged".equals(intent.getAction())) {
                            // Reads the current state from a static method of the app's playback
                            // utility rather than from the intent; the cast unboxes, so a null
                            // result would throw.
                            boolean isPlaying = (Boolean) XposedHelpers.callStaticMethod(XposedHelpers.findClass("com.kugou.framework.service.util.PlaybackServiceUtil",
                                    classLoader), "isPlaying");
                            // Only the true-to-false transition is handled here. For example, with
                            // the flag true and the service reporting false, the flag is set false
                            // and 0 is sent, while a report of true leaves the flag for the lyric
                            // hook to set.
                            if (KuGouLite.getIsPlaying(KuGouLite.this).get() && !isPlaying) {
                                KuGouLite.getIsPlaying(KuGouLite.this).set(isPlaying);
                                KuGouLite.invokePlayPause(KuGouLite.this);
                            }
                        }
                    }
                });
                unhooks.add(unhook);
            }
        }

        /**
         * Walks from the last index down so that each remove(i) does not shift entries not yet
         * visited; the list ends empty.
         */
        private void unhooks() {
            for (int i = unhooks.size() - 1; i >= 0; i--) {
                unhooks.get(i).unhook();
                unhooks.remove(i);
            }
        }

        /**
         * Clearing first means a call for a new class loader replaces the hooks, rather than
         * leaving the earlier set active alongside the new one.
         */
        public void startHook(ClassLoader classLoader) {
            unhooks();
            hookGetLyric(classLoader);
            hookPlayStatus(classLoader);
        }
    }
}
