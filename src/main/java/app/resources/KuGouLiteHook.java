/*
 * Hooks a music app's package through Xposed so that each lyric line the app produces is sent to a
 * lyric service, and that service is started and stopped around playback. onLoad calls
 * SystemHooks.forceBluetoothEnabled, creates a HookManager, and then installs hooks on the
 * package's class loader. After every Tinker tryLoad call, it installs them again on the returned
 * application's class loader. HookManager uses DexKit string matches to find the target methods
 * and keeps the Unhook handles, so each rehook first removes the previous hooks. The two hooks
 * share playingFlag and appInfo: the lyric hook starts the service and the broadcast hook stops
 * it.
 */
package app.resources;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

import org.luckypray.dexkit.DexKitBridge;

public class KuGouLiteHook extends HookBase {
    /**
     * Built from a string constant and the target package name; this single instance goes to every
     * lyric-service call, and sendEvent rewrites its playing field before each send.
     */
    public final AppInfo appInfo = new AppInfo("iVBORw0KGgoAAAANSUhEUgAAAGQAAABkCAYAAABw4pVUAAAACXBIWXMAAXEYAAFxGAHswbAIAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAA2gSURBVHic7Z19dFxlnce/v+feSSYJDaVJW2m7S9FCtkkzqUd0RWH5Q4XunhW1auDIEba1tjRvZQUK/qOjZ4HDulDJS1OKVNsjCkWqbtFTdn1BwV3Ws54lk/QNasurWtpQ+pK3mbnPd/9oSjPJZGaeO/femTb5nJM/5t7n+f1+935z733eH2CaaaaZ5pxBCh1ALix4kGWzSrBY6FwGyKUQLAA5h6KqBCgFdAkIUlRciEFCHxXIYQpeI3gItPb3zsXLaBSn0NeSjaIUpKaD88LifIyQvwNwlQCXAbDysUlgWCgxCp+D5m9Ghqxn998lJ72J2DuKRpD6DtaL6BsF+BSBWvE/tgTJFwB5KpFU2/f+s/zZZ385UVBBFrWzslzpmwRYDWBpAUNxCD5DB5t7n7eexpOFe7UVRJCaDs4rFX3bqBAXFiKGySBwkMCDx+JqyxtfkaGg/QcqSEM358PRXyXwJQHCQfo2hcBfBPhWf1x1BylMIIIsjDI8o1rfoYi7IagIwqeHvErNO2Jt9o+CcOa7IJGHEh8T2+oGeZnfvvyEkF2gNMVa5ZCffnwTJPItViCsN0CwKoASU1AMkFgfa7U2+uXAlxu1tItLqfV2CM7pp2IyCNlJJbf0Nskxr217LkhDZ/KLgGwCUO617WKCwEGt1Gf6miTmpV3lpbGGDuebhGzFeS4GAAjwXkU+39DB6zy26wGfp9Vwjd4MYKUn9s4tEtRcFWuzt3lhLG9BPvAwQ8mE/j6ARg/iOSchoKHREmuzuvO1ld8rK0o7keAPMYXFAAABFBS6Ip3O2nxt5SEIJVKttwr42XyDOB8YLdp3Rjp5Sz52XAsS6dT3C/CFfJyfbwigBPqR+vbEx/OwYU59R3KFEnnUbf4pwPG4oz64d528bJrR+IbWdnFpiPq/AJSZ5p1KkOg9WqI+/Kc1MmiSz+iVVXP/kRkh6icxLUZWRFBfldAdpvmMBCmtmNUFYJGpk6mKAlY0dPAGkzw5v7IiHbxeRP/UPKypDYF+DKna2J3yVi7pc3pCFrWzUkT71sJ5PiNAFcL627mmz0mQcqW/BmC+66imOoIb6zfymtySZmHxQ7wspHSfCEryjyw9FD0ASR7POYMOVQvETTxxqvhRF/nGYFeLVi58y4s9R+UDiIrOaD2bmZByviHi6uJzxx5pjq25YGuuyRs69U6A/2jkgxyiSi6PNZXtMo5vlNru4x8KOaGnAcw2z82lkWrdGAMez5Qq4yurrn2kVkR8b6fSWvpN0hOaRg6IISoujzWHXYtRt+n4spBT8SwgLsQ4g/oaosx4zzOetJV9J/IcMZgLDJ847J9xDFHp5bHmkGsxIl2JZXaiYgcgedW/BFzcUI1PZUozqSAND3I+GUxblY5XvuGHXQLasQda8hFjSffAStFqByQ/Mc7G5NyZ6fykgjCkV/n5IX/XD6DjS57yfKQgAa1DQ+v71lZucWtjSffg7coJPwLxrmVCIFc2tMffP9n59IJEqUSwwqsgMiHE4T9+9OacKk25QkBra2R935oLHnBro6HLuV05pf8qHndzAwBFrZ7sXFpnDRclrwFwideBpIPWiNkHOps9QIsk1vetLXcnxvbtVn330KMkfBHjNNKIhxlKdya9Q0sZtb/kg+jQbq9snRYD63uawy7FoBU58uktyilZ6Z8YgAhm1ceRts9kolNSAHzGr2AmuFPOsCd23hXDciXGwu8eCkcO6y1C62Yv4smGQKe9xxMqhnUbcQWAOb5HdAZqb4Zmiv5mT3PIrRgzKwfn7RLB33oSS278fbqDE54QS+tr/Y8lxePb+Vqgim+Lzf7xv7jJu3ADZ1YOLNgltIMUAyJYUNc+Ujv++MRXlshVgUQ0iraG8qoUUiW3xap3rkRjo3HR+W82v3F5ZYj/KVCBinEGpewJ93qcIBQBrwwqIABAMuy6UkhxtsWqf+pKjJqNR2pKEnN/JeAVbv3niwIm3OuUb0j9RlwKHeyMJla8nXSVT5xtsdkhV2JEvs0aaP1LKXyXwoRpfKlPiINIYKGMkjx1sfFgZaH12GkxzOcC1m3uvw42ny0CMUBgMaJMeSjGlbL05UEGBADD854zrhj2tMoTbnxFNp1aJvHwDoBFMUhDgNIls3BJH/DHM8dSnhARLAw4piOv9v7Kv5beMUS6EsskUZZ3i63XKJVMueepgoB/FWQwlEQC0WjGHjQvqO8+2XK6xbYYhy/JgrG/UgQhVXWwscDX+XrA6RZbccofKk4xABFJued26knOCjQaSt6Vwkw0dDm30/GzkTB/SFSN/Z36hECy9rF7Gowd922tkSVdgx/xt8XWG4ScMfb3+G9IoMFLMvySX7aVLv1EsYsxSsq8/fEBu6qkuUXbA/75U8lAr8U1IilDsVIFIeJBxqJGLvR0ButYHPAJINjrcQWZEmPqN0TMhs7ni77gsKe9hWPZ3Rw+oNXwPX7Z94rx9zz1G0Lta6lnPImBsGe9henorf7ZPYTzAz995IsAKWPSUl9ZIkeCDEbN/JMnvYWT0tjonJoTayKc//HVTx5QZxJEa1/GR03CO3urfmH0RNZ+560WUycHG684nggfvYGi3zTNGwSi+PrY36mCWMr3mvNZ9CD+oW3EJIc9XHX3ku4TxosT7F0179Vk6dHlgA58QbJsJGCl3PNUQZLat3rBeGgljSqFf/3cYxcJMdtKlnfWbT5svJzFnlUX/z5pD91AwPe2MwOSgxVnW3qBcYKMWLZvxdAJOCEj8Sv2XBuGoAQiZdZI1daaR9+sMXW5+9bKnTo0tL5YRCHw8isrJOU7miLIvhbpJ/A6AoD2kFHFTcdD7y4JKCJzS4fnPLXwu4dmmvrtW3PBAwwNf880ny+QL44/lK5p4XcBhAJJlBs9jaGK4bqU/FR1lUPzHsd2Go/O772ofDVV4hnTfF4jkP8ef2yCIASeDyIYXXLKrFI4OLFnQLR9XX3/SM7z996lUZwTZX++kdD/a5zXQyjOhH/+CYJoUYH856ikWaVQSo6n7V4WJ9RUv+nEV0z9v7Li0nfiJa/dRLBQxeG3Ys2h/xt/cIIgu5vlAGi+JIQpOjRiVCkUp3xG2uOAUsmK++o29S8zjWHf6ve9lAy/U5DiMIldEJnwlkjfPC3c4XtAoQGjvnQmVaZ1fkts58LHazaeMC557VlVXZDiMC3143TH0wqiHfWkv+GYz5qSUKIuYwLKhaUs3bVwwzHjktfuWyt3aivQ4vCJk28h7ayutIL0rpM/APCz4S8+UPsTs3asZPaFsIX2wsrSsn93U/LqWxtocfhHr0Ql7fVPPqWNeMS/eHD0tatvMltiVcUXZE8EiA5dHTk6vAXRqHFvYVDFYUJtnuzcpEGfKlHfI+BLn7e2Rsx782jNzTWp6JKb6+fecYexjwCKwwT+EGuRSVufJxXk4Bo5LtTf8SMo5YTNmmiiUSXaTjsFbDLEKbuvbtOJTxr5wWhxeIZ/xWFqbsh0PvNjbdsPEPC8z4L2kFGl8JIP18+FmK2eIICyk2VPLO4+ucQsOmDfLe97KRk+4nlxmMSh3retjMNgMwrSs1beFML7p8QxW9C+fK9xFWMUVRbSJbsWtZ80Xn3hbOswvSt5ifoGopLxdZ11HFZCqXts6lsESFsxcwMt6MUPv3IxBmdj/CLYaubrC5zQ8Fw7XgqgFEiWANTvRcKdL6E9v1xZP490OE8DgLbjADSgkqN/GkASTMw4JMlwaodZEqQ18oI44Y+4834WEn2x3+L7WePNxVhDh3M3BPflG9RUhQAB9YlYi/wyW9qcioYDVBtI7Ms/tKmJAE/mIgaQoyAH2mRElPpysXTsnEuQeNtJqrZc0+dceepplucB3e4urKkLFdv6bpOc2+2MarOD2r6b8Ha/jPMZkj/sbbYfM8ljJMiBNhkRyOcB5L4c3xSFxL5BWrea5jNu7+lpkZeo+UUARb+vbAE5Dkt9+kCbnDDN6Gq4fqzN3qmJjAtxTWESWqnPxZpkv5vMrudP9LZaG0CdsV1mqkFAE+rLvU3yC7c28t7dINLpbBQg741MznUIUKiaelplUz528p5hFGtRzSA687VzLkNAC5G3GIAnU76EPa1WK4F7T8c2xSDiAv5TT6uVtxiAxxuyRDqdtQJ0IIClZYsBAsfE0Z/tWRf6tVc2Pd8hZ0l74lqlrB8IWJU99TkMpS+uZbmbXXQy4fks1b620H+A8kGQv/fadhHxWELJlV6LAfi5h1SUdkO1/jqAuwAYdb8WMce0Zmtvm1lziAm+b+pV1x5vsEVthsiH/PblK4InElC37WmWv/jrJgiiVJFqrBToe+FqZ4ECQuzRVOt629xX9kwIdNu7Re2srBC9jsBtIgh2XRVDCBwEeW+s39qarR/cSwqyD2HN/ZwRLtOrqWRd0EtCZYXoAfhvPf3W40EKcYbCbgwZpd0wy7keSq0G+HEUqP4yOtRpB7Xa3NsmvylEDGcomp06a7v4Hpu6EZDrAX5UgOyDefOAwDEAzwj5k+HBYz/ff9ds31YmMqFoBBnLvCjLZ81KXmUpdTXJqyFSL3D/zSFAAV4F5UUIX4Co3/UcwQuFeCVloygFScflD3J+qZ1cJMpeCOoFEMwRoIqQUgAhoSZE4gAGCRwRwWGt+RqhDyXKQ/v3f0mK4gmYZppppjmP+H9mPPF+yEw8nwAAAABJRU5ErkJggg==",
            "com.kugou.android.lite");
    /**
     * Starts false, becomes true when a lyric line arrives while stopped, and goes back to false
     * only when a play-state broadcast reports that playback has stopped.
     */
    public final AtomicBoolean playingFlag = new AtomicBoolean(false);
    /**
     * Assigned in onLoad before hookTinkerLoader runs, because both the first rehook and the
     * tryLoad callback go through it.
     */
    public HookManager hookManager;

    // Finds the target methods with DexKit and keeps the installed hooks so they can be removed.
    public class HookManager {
        public DexKitBridge dexKit;
        public LoadPackageParam loadParam;
        /**
         * Unhook handles in the order they were installed; unhookAll empties the list.
         */
        public List hooks = new ArrayList();

        public HookManager(LoadPackageParam loadParam) {
            this.loadParam = loadParam;
            this.dexKit = loadParam.dexKitBridge;
        }

        /**
         * Removing old hooks first keeps each target method from collecting a second callback when
         * hooks are applied to a new class loader; the DexKit searches run again on every call.
         */
        public void rehook(ClassLoader classLoader) {
            this.unhookAll();
            this.hookRemoteLyric(classLoader);
            this.hookPlaybackReceiver(classLoader);
        }

        public final void hookRemoteLyric(ClassLoader classLoader) {
            // The matcher describes a class that has a method using this string; if nothing is
            // found, no lyric hook is installed.
            ResultWrapper classResult = this.dexKit.w(ClassMatcher.create().matcher(MethodMatcher.create().usingStrings("RemoteLyricView carlyric close statue return")));
            if (classResult.firstOrNull() != null) {
                // Inside the found class, it looks for a method with modifiers value 1
                // (Modifier.PUBLIC), a void return and two parameters.
                ResultWrapper methodResult = this.dexKit.x(FieldMatcher.create().matcher(ReflectMatcher.create().modifiers(1).returnType(Void.TYPE).paramCount(2)).searchIn(classResult));
                if (methodResult.firstOrNull() != null) {
                    XposedBridge.log("load hoook");
                    // getMethodInstance resolves the match against the given class loader, so the
                    // hook is placed on that loader's copy of the class.
                    XC_MethodHook.Unhook hook = XposedBridge.hookMethod(((MethodFinder) methodResult.firstOrNull()).getMethodInstance(classLoader), new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam methodHookParam) throws Throwable {
                            super.afterHookedMethod(methodHookParam);
                            // Only the first line after a stop starts the service. For example,
                            // with lines A and B, A sets the flag, starts the service and is sent,
                            // while B is only sent.
                            if (!KuGouLiteHook.this.playingFlag.get()) {
                                KuGouLiteHook.this.playingFlag.set(true);
                                KuGouLiteHook.this.getLyricService().start(appInfo);
                            }

                            // The second argument is taken as the lyric text; a non-String value
                            // throws ClassCastException, and null is passed on to sendEvent
                            // unchanged.
                            String text = (String) methodHookParam.args[1];
                            KuGouLiteHook.this.sendEvent(text);
                        }
                    });
                    this.hooks.add(hook);
                }
            }

        }

        public final void hookPlaybackReceiver(ClassLoader classLoader) {
            // Finds the class by a string literal that it uses; the hook below then assumes that
            // class declares onReceive(Context, Intent).
            ResultWrapper classResult = this.dexKit.w(ClassMatcher.create().matcher(MethodMatcher.create().usingStrings("定时结束，已停止播放")));
            if (classResult.firstOrNull() != null) {
                ClassFinder targetClass = (ClassFinder) classResult.firstOrNull();
                // Hooked by name using the class name DexKit returned, so it resolves against
                // whichever class loader rehook was given.
                XC_MethodHook.Unhook hook = XposedHelpers.findAndHookMethod(targetClass.getClassName(), classLoader, "onReceive", Context.class, Intent.class, new XC_MethodHook() {
                    @Override
                    public void afterHookedMethod(MethodHookParam param) throws Throwable {
                        super.afterHookedMethod(param);
                        Intent intent = (Intent) param.args[1];
                        // The constant is on the left, so an intent with a null action does not
                        // match and causes no error.
                        if ("com.kugou.android.music.playstatechanged".equals(intent.getAction())) {
                            Class<?> playbackUtilClass = XposedHelpers.findClass("com.kugou.framework.service.util.PlaybackServiceUtil", classLoader);
                            // Asks the player through reflection on each state-change broadcast;
                            // the cast unboxes the returned Boolean.
                            boolean isPlaying = (boolean) XposedHelpers.callStaticMethod(playbackUtilClass, "isPlaying");
                            // The service is stopped only on a change from playing to stopped, so
                            // repeated stop broadcasts call stop once.
                            if (KuGouLiteHook.this.playingFlag.get() && !isPlaying) {
                                // isPlaying is always false here, so this clears the flag and lets
                                // the next lyric line start the service again.
                                KuGouLiteHook.this.playingFlag.set(isPlaying);
                                KuGouLiteHook.this.getLyricService().stop(appInfo);
                            }
                        }
                    }
                });
                this.hooks.add(hook);
            }
        }

        public final void unhookAll() {
            // Walking backward means remove(i) never shifts an element that has not yet been
            // visited; the list ends empty.
            for (int i = hooks.size() - 1; i >= 0; i--) {
                XC_MethodHook.Unhook unhook = (XC_MethodHook.Unhook) hooks.get(i);
                unhook.unhook();
                hooks.remove(i);
            }
        }
    }

    /**
     * Copies the current flag into the shared appInfo right before each send, so the service sees
     * the playing state at the time of that line.
     */
    private void sendEvent(String text) {
        LyricsRequest request = new LyricsRequest();
        request.text = text;
        appInfo.playing = playingFlag.get();
        getLyricService().sendLyric(request, appInfo);
    }

    @Override
    public void onLoad(LoadPackageParam loadParam) {
        // Runs first, on the package's own class loader, before any lyric hooks are installed.
        SystemHooks.forceBluetoothEnabled(loadParam.packageParam.classLoader);
        // Must come before hookTinkerLoader; otherwise the rehook call there would dereference a
        // null hookManager.
        this.hookManager = new HookManager(loadParam);
        this.hookTinkerLoader(loadParam.packageParam);
    }

    /**
     * Lets the checked ClassNotFoundException from loadClass leave the method without being
     * declared.
     */
    @SneakyThrows
    private void hookTinkerLoader(XC_LoadPackage.LoadPackageParam param) {
        // Hooks go onto the initial loader first; if the Tinker class cannot be loaded below,
        // these hooks stay in place but the tryLoad hook and the log line are skipped.
        hookManager.rehook(param.classLoader);
        Class tinkerClass = param.classLoader.loadClass("com.tencent.tinker.loader.TinkerLoader");
        // Re-apply the hooks on the class loader of the application Tinker hands over.
        XposedBridge.hookAllMethods(tinkerClass, "tryLoad", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(MethodHookParam param) {
                Application app = (Application) param.args[0];
                ClassLoader newClassLoader = app.getClassLoader();
                // rehook removes the hooks on the previous loader before installing new ones, so
                // only one set is active.
                KuGouLiteHook.this.hookManager.rehook(newClassLoader);
            }
        });

        // Reached only when the Tinker class loaded and its tryLoad hook was installed.
        XposedBridge.log("KuGouLite hook success");
    }
}
