/*
 * Injects a lyric view into each status bar that SystemUI inflates and keeps it in step with music
 * playback, the clock's dark or light tint, music notifications, screen lock state and settings
 * that arrive by broadcast. hookInit(HookParma) waits for Application.onCreate and then wires
 * everything in one pass: the broadcast receiver, the visibility hooker, the lock listener, the
 * music client chain, the view manager, the inflate hook and the notification hook. Each
 * status_bar layout inflation adds a StatusBarViewController to manger.statusBarViews. Every
 * listener and broadcast handler walks that shared list and skips controllers that have no lyric
 * view.
 */
package com.ralbevel.cslyric.hook.systemui.lyric;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbevel.cslyric.bridge.client.ConnectionListener;
import com.ralbevel.cslyric.bridge.client.MusicClient;
import com.ralbevel.cslyric.bridge.client.player.ActivePlayerHelper;
import com.ralbevel.cslyric.bridge.client.server.MusicServer;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.data.ViewConfig;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.ScreenLockedHelper;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.hook.Hooker;
import com.ralbevel.cslyric.hook.android.NotificationHooker;
import com.ralbevel.cslyric.hook.android.ViewVisibilityChangeHooker;
import com.ralbevel.cslyric.hook.coloros.CapsuleHooker;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricLogo;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.hook.util.ContextUtil;
import com.ralbevel.cslyric.hook.util.Utils;
import com.ralbevel.cslyric.hook.util.ViewNodeParser;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.io.IOException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

public class LyricInjector implements Hooker {
    private static final String TAG = "SystemUiHooker";
    /**
     * Holds the one-shot hook on Application.onCreate so the callback can remove itself on its
     * first run.
     */
    private XC_MethodHook.Unhook mGetApplicationContextUnhook;
    private ViewVisibilityChangeHooker mViewChildVisibilityChangeHooker;
    /**
     * Owns the list of injected status bar controllers that all hooks and handlers below iterate.
     */
    public StatusBarViewManger manger;
    private LyricPlayer lyricPlayer;
    ActivePlayerHelper activePlayerHelper;

    @Override
    public void hookInit(HookParma lpm) {
        // SystemUI has no application Context while its package loads: set up once it is created.
        mGetApplicationContextUnhook = XposedHelpers.findAndHookMethod(Application.class, "onCreate", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(MethodHookParam param) {
                // Unhooking before setup means the setup below runs once, even if
                // Application.onCreate is called again later in this process.
                mGetApplicationContextUnhook.unhook();
                hookInit(ContextUtil.getApp(), lpm);
            }
        });
    }

    /**
     * The StatusBarViewManger is created before the inflate hook is installed, because that hook
     * appends each new controller to manger.statusBarViews.
     */
    private void hookInit(Context context, HookParma lpm) {
        registerReceiver(context);
        mViewChildVisibilityChangeHooker = new ViewVisibilityChangeHooker(context);
        mViewChildVisibilityChangeHooker.hookInit(lpm);
        initScreenLockedHelper(context);
        initMusicClient(context);
        manger = new StatusBarViewManger();
        initLayoutInflaterHooker(lpm);
        // The capsule hook is only installed when CapsuleHooker reports support for this class
        // loader.
        if (CapsuleHooker.isSupport(lpm.classLoader))
        {
            CapsuleHooker.INSTANCE.hookInit(lpm);
        }
        initNotificationHooker(lpm);
    }

    /**
     * Walks from targetClass up through every superclass and collects each declared method with
     * the given name. Overloads and overridden versions all land in outResult, so a name declared
     * in both a class and its parent yields two members. setAccessible is applied to every
     * declared method visited, not only to the matches.
     */
    private void findMethod(Class<?> targetClass, String methodName, List<Member> outResult) {
        Class<?> currentClass = targetClass;
        while (currentClass != null) {
            for (Method method : currentClass.getDeclaredMethods()) {
                method.setAccessible(true);
                if (method.getName().equals(methodName)) {
                    outResult.add(method);
                }
            }
            currentClass = currentClass.getSuperclass();
        }
    }

    /**
     * Hooks every onDarkChanged member found on the clock class and its ancestors. After each
     * call, one resolved tint color is pushed to all lyric views.
     */
    private void hookOnDarkChangedMethod(Class<?> clazz, ClassLoader classLoader) {
        List<Member> result = new ArrayList<>();
        findMethod(clazz, "onDarkChanged", result);
        for (Member member : result) {
            XposedBridge.hookMethod(member, new XC_MethodHook() {
                // Each hooked member gets its own callback instance, so this flag is per member.
                // Once reading mNonAdaptedColor throws, that member never tries the field again.
                private boolean ignoreNonAdaptedColor;

                // Prefers the clock's non-adapted color, falling back to DarkIconDispatcher.getTint
                @SuppressLint("PrivateApi")
                private Integer getColor(MethodHookParam param, TextView tv) {
                    if (!ignoreNonAdaptedColor){
                        try {
                            return XposedHelpers.getIntField(tv,"mNonAdaptedColor");
                        }catch (Throwable ignored){
                            ignoreNonAdaptedColor = true;
                        }
                    }
                    // Only the three-argument overload gets the DarkIconDispatcher.getTint
                    // fallback: args[0] and args[2] are passed through, with the clock view in the
                    // middle. Any failure there is swallowed and ends in null.
                    if (param.args.length == 3) {
                        try {
                            Class<?> dispatcher = classLoader.loadClass("com.android.systemui.plugins.DarkIconDispatcher");
                            return (Integer) XposedHelpers.callStaticMethod(dispatcher, "getTint", param.args[0], param.thisObject, param.args[2]);
                        } catch (Throwable ignored) {
                        }
                    }
                    return null;
                }

                @SuppressLint("PrivateApi")
                @Override
                public void afterHookedMethod(MethodHookParam param) {
                    TextView tv = (TextView) param.thisObject;
                    Integer color = getColor(param, tv);
                    // The hook runs after onDarkChanged has finished, so the clock's current text
                    // color already reflects the new tint when both lookups fail.
                    if (color == null) {
                        color = tv.getCurrentTextColor();
                    }
                    for (StatusBarViewController controller : manger.statusBarViews) {
                        LyricView lyricView = controller.getLyricView();
                        if (lyricView == null) {
                            continue;
                        }
                        lyricView.onDarkChanged(color);
                    }
                }
            });
        }

    }

    /**
     * Makes sure onDarkChanged is hooked once, even if the status bar is inflated several times.
     * The flag is only cleared once a clock view is found, so a later inflation retries when the
     * first one had no clock.
     */
    private boolean isFirstHookOnDarkChangedMethod = true;

    private void initLayoutInflaterHooker(HookParma lpm) {
        // Hooks LayoutInflater.inflate(int, ViewGroup, boolean) through the loaded package's class
        // loader, so the hook sees the inflated status bar root as the call's result.
        XposedHelpers.findAndHookMethod(LayoutInflater.class.getName(), lpm.lpm.classLoader, "inflate", int.class, ViewGroup.class, boolean.class, new XC_MethodHook() {
                    // Caches the status_bar layout id, where 0 means not looked up yet.
                    // getIdentifier also returns 0 when the resource is missing, so in that case
                    // the lookup repeats on every inflate.
                    int statusBarLayoutId;

                    @SuppressLint("DiscouragedApi")
                    @Override
                    public void afterHookedMethod(MethodHookParam param) {
                        LayoutInflater layoutInflater = (LayoutInflater) param.thisObject;
                        int resource = (int) param.args[0];
                        Context context = layoutInflater.getContext();
                        if (statusBarLayoutId == 0) {
                            statusBarLayoutId = context.getResources().getIdentifier("status_bar", "layout", context.getPackageName());
                        }
                        // Only status_bar layout inflations go on. Every other inflate passes
                        // through untouched.
                        if (resource == statusBarLayoutId) {
                            View view = (View) param.getResult();
                            // The status_bar id is looked up inside the inflated root. When it is
                            // absent, no controller is created for this inflation.
                            ViewGroup statusBar = view.findViewById(context.getResources().getIdentifier("status_bar", "id", context.getPackageName()));
                            if (statusBar != null) {
                                if (isFirstHookOnDarkChangedMethod) {
                                    TextView clock = statusBar.findViewById(statusBar.getResources().getIdentifier("clock", "id", statusBar.getContext().getPackageName()));
                                    if (clock != null) {
                                        isFirstHookOnDarkChangedMethod = false;
                                        hookOnDarkChangedMethod(clock.getClass(),clock.getClass().getClassLoader());
                                    }
                                }
                                // Each qualifying inflation gets a new controller, so several
                                // status bars can coexist. The controller joins the list only
                                // after its view is injected, and then a server bind request is
                                // sent through MusicClient.
                                StatusBarViewController controller = new StatusBarViewController(LyricInjector.this);
                                controller.injectStatusBarView(statusBar);
                                manger.statusBarViews.add(controller);
                                MusicClient.getInstance().sendRequestServerBind();
                            }
                        }
                    }
                }
        );

    }

    /**
     * Events flow from MusicClient to ActivePlayerHelper and then to LyricPlayer. MusicClient.init
     * is called with the context before getInstance is used.
     */
    private void initMusicClient(Context context) {
        MusicClient.init(context);
        MusicClient musicClient = MusicClient.getInstance();
        activePlayerHelper = new ActivePlayerHelper();
        lyricPlayer = new LyricPlayer(LyricInjector.this);
        activePlayerHelper.addListener(lyricPlayer);
        musicClient.addListener(activePlayerHelper);
        musicClient.addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectError(MusicClient client, Exception e) {
                XLog.d(TAG, "onConnectError: " + e);
            }

            @Override
            public void onConnected(MusicClient client, MusicServer server) {
                XLog.d(TAG, "onConnected: " + server.getPackageName());
            }

            @Override
            public void onDisconnected(MusicClient client, MusicServer server) {
                XLog.d(TAG, "onDisconnected: " + server.getPackageName());
                // A disconnect only matters when the departing server's package equals the active
                // player's name and an active player exists. Its playback state is then set to 0.
                if (Objects.equals(server.getPackageName(), peekLyricPlayer(LyricInjector.this).getActivePlayerName())
                        && peekLyricPlayer(LyricInjector.this).getActivePlayer() != null) {
                    peekLyricPlayer(LyricInjector.this).getActivePlayer().setPlaybackState(0);
                }
            }
        });
    }

    /**
     * Static accessor that returns the same field as getLyricPlayer().
     */
    public static LyricPlayer peekLyricPlayer(LyricInjector lyricInjector) {
        return lyricInjector.lyricPlayer;
    }

    /**
     * Uses the NotificationHooker singleton with the raw load-package parameter, then listens for
     * notification changes.
     */
    private void initNotificationHooker(HookParma lpm) {
        NotificationHooker notificationHooker = NotificationHooker.INSTANCE;
        notificationHooker.handleLoadPackage(lpm.lpm);
        notificationHooker.registerListener(new NotificationHooker.NotificationListener() {
            // Copies EXTRA_TITLE into the logo matcher's title and EXTRA_TEXT into its artist. A
            // notification with null extras leaves the matcher unchanged, and a missing extra sets
            // that field to null.
            private void updateMatch(Notification notification, LyricLogo logo) {
                BaseBundle extras = notification.extras;
                if (extras == null) {
                    return;
                }
                String title = extras.getString(Notification.EXTRA_TITLE);
                String text = extras.getString(Notification.EXTRA_TEXT);
                logo.matcher.title = title;
                logo.matcher.artist = text;
            }

            @Override
            public void onNotificationChanged(Notification n) {
                // For each lyric view, the matcher is filled before updateLogo runs so the logo is
                // chosen from the new notification. The margin is then recomputed after the logo
                // has changed.
                for (StatusBarViewController controller : manger.statusBarViews) {
                    LyricView lyricView = controller.getLyricView();
                    if (lyricView == null) {
                        continue;
                    }
                    updateMatch(n, lyricView.logoLayout.iconView);
                    lyricView.logoLayout.iconView.updateLogo(true);
                    lyricView.logoLayout.updateMargin();
                }
            }
        });
    }

    private void initScreenLockedHelper(Context context) {
        ScreenLockedHelper.init(context);
        ScreenLockedHelper instance = ScreenLockedHelper.getInstance();
        instance.addListener(new ScreenLockedHelper.ScreenLockedListener() {
            @Override
            public void onScreenOff() {
                // When the screen turns off, every visible lyric is hidden; hidden ones are left
                // alone.
                for (StatusBarViewController controller : manger.statusBarViews) {
                    LyricView lyricView = controller.getLyricView();
                    if (lyricView == null) {
                        continue;
                    }
                    if (!lyricView.isVisible()) {
                        continue;
                    }
                    lyricView.hideLyric(true);
                }
            }

            @Override
            public void onScreenOn() {
                for (StatusBarViewController controller : manger.statusBarViews) {
                    LyricView lyricView = controller.getLyricView();
                    if (lyricView == null) {
                        continue;
                    }
                    // With hideInLocked set in the default settings, a visible lyric is hidden
                    // when the screen turns on. checkShowLyric is read after that possible hide,
                    // so view configs are applied with the updated visibility and the player's
                    // playing state.
                    if (lyricView.isVisible() && SettingsManger.INSTANCE.getDefaultSettings().base.hideInLocked) {
                        lyricView.hideLyric(true);
                    }
                    boolean checkShowLyric = lyricView.isVisible() && controller.hooker.getLyricPlayer().isPlaying();
                    controller.updateViewsConfig(checkShowLyric);
                }
            }

            @Override
            public void onUnlock() {
                // On unlock, only hidden lyrics are reconsidered. One is shown again when the
                // player is playing and the lyric list holds at least one child, so an empty list
                // stays hidden.
                for (StatusBarViewController controller : manger.statusBarViews) {
                    LyricView lyricView = controller.getLyricView();
                    if (lyricView == null) {
                        continue;
                    }
                    if (lyricView.isVisible()) {
                        continue;
                    }
                    if (controller.hooker.getLyricPlayer().isPlaying()) {
                        if (lyricView.lyricListView.getChildCount() > 0) {
                            lyricView.showLyric(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers one receiver for all eight actions that MyBroadcastReceiver dispatches on.
     */
    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.REQUEST_TREE");
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.HIGHLIGHT_ANCHOR");
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE");
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_MULTIPLE_LYRIC_STYLE");
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_ANCHOR");
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.RESET_SETTINGS");
        intentFilter.addAction("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_VIEW_CONTROLLER_CONFIG");
        intentFilter.addAction("com.ralbevel.cslyric.hook.action.CHECK_LOCKED");
        // The app sends from another uid, so the receiver is exported; only senders holding the
        // app's signature permission are heard.
        ContextCompat.registerReceiver(context, new MyBroadcastReceiver(), intentFilter,
                "com.ralbevel.cslyric.permission.CONTROL_LYRIC", null, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Static entry to the private onDarkChanged hook, for callers that hold an injector and a
     * clock class.
     */
    public static void hookDarkChangedFor(LyricInjector hooker, Class<?> clock, ClassLoader classLoader){
        hooker.hookOnDarkChangedMethod(clock,classLoader);
    }

    public static void applyStyle(LyricInjector hooker, Settings style) {
        hooker.updateStyle(style);
    }

    /**
     * A null style or one with an empty packageName is ignored. The style is stored under its
     * package, but every controller then gets the manager's auto settings rather than this style.
     * Views are refreshed with "show" only when the lyric is visible and the player is playing.
     */
    private void updateStyle(Settings style) {
        if (style == null || CommonUtils.isEmpty(style.packageName)) {
            return;
        }
        SettingsManger manager = SettingsManger.INSTANCE;
        manager.set(style.packageName, style);
        Settings autoStyle = manager.getAuto().getSettings();
        for (StatusBarViewController controller : manger.statusBarViews) {
            controller.updateStyle(autoStyle);
            LyricView lyricView = controller.getLyricView();
            if (lyricView == null) {
                continue;
            }
            controller.updateViewsConfig(lyricView.isVisible() && getLyricPlayer().isPlaying());
        }
    }

    /**
     * Inner class that reads the enclosing injector's manger list and player, so it only works
     * through an injector instance.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action is ignored, and actions not listed below fall through without effect.
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.ralbevel.cslyric.hook.systemui.lyric.REQUEST_TREE": {
                    handleRequestTree(context);
                    return;
                }
                case "com.ralbevel.cslyric.hook.systemui.lyric.HIGHLIGHT_ANCHOR": {
                    handleHighlightAnchor(intent);
                    return;
                }
                case "com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_ANCHOR": {
                    handleUpdateLyricAnchor(intent);
                    return;
                }
                case "com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE": {
                    handleUpdateLyricStyle(intent);
                    return;
                }
                case "com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_MULTIPLE_LYRIC_STYLE": {
                    handleUpdateMultipleLyrics(intent);
                    return;
                }
                case "com.ralbevel.cslyric.hook.systemui.lyric.RESET_SETTINGS": {
                    handleReset(intent);
                    return;
                }
                case "com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_VIEW_CONTROLLER_CONFIG": {
                    handleUpdateViewControllerConfig(intent);
                    return;
                }
                case "com.ralbevel.cslyric.hook.action.CHECK_LOCKED": {
                    // Replies to CHECK_LOCKED with a boolean "locked" extra on the
                    // CHECK_LOCKED_RECEIVER action.
                    Intent reply = new Intent("com.ralbevel.cslyric.hook.action.CHECK_LOCKED_RECEIVER");
                    reply.putExtra("locked", Utils.isDeviceInLockedState(context));
                    context.sendBroadcast(reply);
                    return;
                }
            }

        }

        /**
         * Resets the in-memory settings first. Disk settings are reset only for the packages
         * listed in "packageNames", and an absent array skips the disk step. Each controller then
         * re-checks its anchor and receives the auto style.
         */
        private void handleReset(Intent intent) {
            SettingsManger manager = SettingsManger.INSTANCE;
            manager.reset();
            String[] array = intent.getStringArrayExtra("packageNames");
            if (array != null) {
                SettingsManger.Disk.reset(array);
            }
            Settings autoStyle = manager.getAuto().getSettings();
            for (StatusBarViewController controller : manger.statusBarViews) {
                controller.checkUpdateAnchor();
                controller.updateStyle(autoStyle);
            }
        }

        /**
         * Each entry is Base64-decoded, decompressed and parsed as Settings JSON. The try wraps
         * the whole loop, so one bad entry logs and stops the rest. For example, with three styles
         * and a broken second one, only the first is applied.
         */
        private void handleUpdateMultipleLyrics(Intent intent) {
            try {
                String[] lyricStyles = intent.getStringArrayExtra("styles");
                if (lyricStyles != null) {
                    for (String packedStyle : lyricStyles) {
                        Settings style = Settings.fromJson(CommonUtils.decompress(Base64.getDecoder().decode(packedStyle)));
                        applyStyle(LyricInjector.this, style);
                    }
                }
            } catch (Throwable e) {
                XposedBridge.log(e);
            }
        }

        /**
         * There is no try block here. A null style from fromJson still passes through applyStyle,
         * whose null check returns early.
         */
        private void handleUpdateLyricStyle(Intent intent) {
            Settings style = Settings.fromJson(intent.getStringExtra("style"));
            applyStyle(LyricInjector.this, style);
        }

        /**
         * Any style with a package name is stored. Controllers re-check their anchor only when the
         * package is the app's own, com.ralbevel.cslyric.
         */
        private void handleUpdateLyricAnchor(Intent intent) {
            try {
                Settings settings = Settings.fromJson(intent.getStringExtra("style"));
                if (settings != null && !CommonUtils.isEmpty(settings.packageName)) {
                    SettingsManger.INSTANCE.set(settings.packageName, settings);
                    if ("com.ralbevel.cslyric".equals(settings.packageName)) {
                        for (StatusBarViewController controller : manger.statusBarViews) {
                            controller.checkUpdateAnchor();
                        }
                    }
                }
            } catch (Throwable e) {
                XposedBridge.log(e);
            }
        }

        /**
         * The view editor's configs replace the default profile's view configs and apply at once.
         */
        private void handleUpdateViewControllerConfig(Intent intent) {
            // Gson returns null for a missing "data" extra, which becomes an empty list. Parsed
            // arrays are copied into a new ArrayList so the stored list can be changed.
            ViewConfig[] configs = Gsons.GSON.fromJson(intent.getStringExtra("data"), ViewConfig[].class);
            Settings settings = SettingsManger.INSTANCE.getDefaultSettings();
            settings.base.viewConfigs = configs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(configs));
            // The edited default settings are written back under their own package name.
            SettingsManger.INSTANCE.set(settings.packageName, settings);
            for (StatusBarViewController controller : manger.statusBarViews) {
                LyricView lyricView = controller.getLyricView();
                // Controllers without a lyric view still get updateViewsConfig, with false for
                // showing.
                controller.updateViewsConfig(lyricView != null && lyricView.isVisible() && getLyricPlayer().isPlaying());
            }
        }

        /**
         * The same id, possibly null when the extra is absent, is handed to every controller's
         * highlightView.
         */
        private void handleHighlightAnchor(Intent intent) {
            String id = intent.getStringExtra("id");
            for (StatusBarViewController controller : manger.statusBarViews) {
                controller.highlightView(id);
            }
        }

        /**
         * Only the first controller's status bar is serialized; with no controllers the tree is
         * "{}". If compression fails, a compressed "{}" is sent, and if that also fails the data
         * is an empty byte array.
         */
        private void handleRequestTree(Context context) {
            byte[] data;
            String json = manger.statusBarViews.isEmpty() ? "{}" : ViewNodeParser.viewGroupToJson(manger.statusBarViews.get(0).statusBarView);
            try {
                data = CommonUtils.compress(json);
            } catch (IOException e) {
                XLog.e(e);
                try {
                    data = CommonUtils.compress("{}");
                } catch (IOException e1) {
                    data = new byte[0];
                }
            }
            Intent reply = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.RECEIVE_TREE");
            reply.putExtra("data", data);
            context.sendBroadcast(reply);
        }
    }



    /**
     * Returns the LyricPlayer created in initMusicClient. It is null until the
     * Application.onCreate setup has run.
     */
    public LyricPlayer getLyricPlayer() {
        return lyricPlayer;
    }


    /**
     * Returns the visibility hooker created during setup, or null before setup.
     */
    public ViewVisibilityChangeHooker getViewChildVisibilityChangeHelper() {
        return mViewChildVisibilityChangeHooker;
    }
}
