/*
 * Gathers static helpers for the app side of a lyric module: reading resource arrays and package
 * info, formatting dates, sniffing image types through Glide, running root shell commands, opening
 * URLs as Custom Tabs, relaunching the app and pushing lyric style settings to the SystemUI
 * process. Style updates flow from a SharedPreferences or AppConfig into a Settings object, which
 * is turned into JSON and broadcast to com.android.systemui; the multi-style path also compresses
 * and Base64-encodes each JSON. Background work is run on a single-thread executor and, when a
 * Lifecycle is given, cancelled once its owner is destroyed.
 */
package com.ralbevel.cslyric.app.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ShellUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.resshare.R;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public class Utility {
    public static final String TAG = "Utility";

    public static String[] getMusicScopes() {
        return App.getApp().getResources().getStringArray(R.array.music_scope);
    }

    /**
     * Converts epoch milliseconds into the device's time zone and formats them with the locale's
     * short date-and-time style, so the output shape varies by locale.
     */
    public static String formatDate(long time) {
        Instant instant = Instant.ofEpochMilli(time);
        ZonedDateTime zonedDateTime = instant.atZone(ZoneId.systemDefault());
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
                .withLocale(Locale.getDefault())
                .format(zonedDateTime);
    }

    public static boolean hasOPlus() {
        return CommonUtils.hasOPlus(App.getApp());
    }

    /**
     * Reads the header with Glide's registered parsers and array pool; the stream is closed here
     * in every case, so callers must not reuse it, and any failure yields UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getImageType(Context context, InputStream is) {
        try {
            Glide glide = Glide.get(context);
            return ImageHeaderParserUtils.getType(glide.getRegistry().getImageHeaderParsers(), is, glide.getArrayPool());
        } catch (Exception e) {
            Log.getStackTraceString(e);
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static String toString(float v) {
        return CommonUtils.toString(v);
    }

    /**
     * A null context is ignored; otherwise the preferences tied to its AppConfig are loaded and
     * broadcast as a single style.
     */
    public static void sendUpdateLyricStyleBroadcast(AppContext appContext) {
        if (appContext == null) {
            return;
        }
        sendUpdateLyricStyleBroadcast(App.getSp(appContext.getAppConfig()));
    }

    /**
     * Each config's preferences are loaded into their own Settings, in argument order, and all are
     * sent together in one broadcast.
     */
    public static void sendUpdateMultpieLyricStyleBroadcast(AppConfig... appConfigs) {
        List<Settings> list = new ArrayList<>();
        for (AppConfig appConfig : appConfigs) {
            Settings settings = new Settings();
            settings.load(App.getSp(appConfig));
            list.add(settings);
        }
        sendUpdateMultpieLyricStyleBroadcast(list.toArray(new Settings[0]));
    }

    public static ShellUtils.CommandResult killSystemUi() {
        // Runs as root; pgrep can print several PIDs whose names contain systemui, and every one
        // of them is passed to kill -9.
        return ShellUtils.execCmd("kill -9 $(pgrep systemui)", true);
    }

    public static void forceStop(String packageName) {
        // Only plain package names reach the shell
        if (packageName == null || !packageName.matches("[A-Za-z0-9_.]+")) {
            return;
        }
        // The name is joined straight into a root shell command, which is why the character check
        // above must stay in front of it.
        ShellUtils.execCmd("am force-stop " + packageName, true);
    }

    public static long getAppVersionCode() {
        return getAppVersionCode(Utils.getApp().getPackageName());
    }

    /**
     * Returns -1 for an empty name, 1 when the package info is null or the lookup throws, and
     * otherwise the long version code.
     */
    public static long getAppVersionCode(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return -1L;
        }
        long versionCode;
        try {
            PackageInfo pi = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            if (pi == null) {
                versionCode = 1;
            } else {
                versionCode = pi.getLongVersionCode();
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            versionCode = 1;
        }
        return versionCode;
    }

    /**
     * Builds a Custom Tabs VIEW intent by hand: the toolbar takes the theme's colorPrimary, the
     * color scheme follows the stored dark_theme preference, and the device locale is sent as an
     * Accept-Language header unless one is already set.
     */
    public static void launchUrl(Context context, String url) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int color;
        try (typedArray) {
            color = typedArray.getColor(0, Color.TRANSPARENT);
        }
        // Custom Tabs intent built by hand
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle colorSchemeParams = new Bundle();
        // OR with 0xff000000 forces full alpha, so the transparent fallback 0x00000000 becomes
        // opaque black.
        colorSchemeParams.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", 0xff000000 | color);
        // Color scheme: 0 system, 1 light, 2 dark
        int colorScheme = switch (App.getSp(App.getDefaultSharedPreferencesName()).getString("dark_theme", "MODE_NIGHT_FOLLOW_SYSTEM")) {
            case "MODE_NIGHT_NO" -> 1;
            case "MODE_NIGHT_YES", "MODE_NIGHT_FOLLOW_SYSTEM" -> 2;
            default -> 0;
        };
        intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", colorScheme);
        // A SESSION extra, even holding a null binder, is what marks the intent as a Custom Tabs
        // request to the browser.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtras(colorSchemeParams);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        String acceptLanguage = Locale.getDefault().toLanguageTag();
        if (!TextUtils.isEmpty(acceptLanguage)) {
            Bundle headers;
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers");
            } else {
                headers = new Bundle();
            }
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", acceptLanguage);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }
        ActivityOptions activityOptions;
        // On Android 14 and later the options turn off sharing this app's identity with the
        // launched activity; older versions pass no options bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activityOptions = ActivityOptions.makeBasic();
            activityOptions.setShareIdentityEnabled(false);
        } else {
            activityOptions = null;
        }
        Bundle activityOptionsBundle;
        if (activityOptions == null) {
            activityOptionsBundle = null;
        } else {
            activityOptionsBundle = activityOptions.toBundle();
        }
        intent.setData(Uri.parse(url));
        context.startActivity(intent, activityOptionsBundle);
    }

    /**
     * Resolves this package's launcher activity and starts it in a fresh task; if none is found
     * nothing happens, and with killSelf the current process is ended after the start is
     * requested.
     */
    public static void relaunchApp(boolean killSelf) {
        String packageName = Utils.getApp().getPackageName();
        String launchName = "";

        if (!StringUtils.isEmpty(packageName)) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageName);

            List<ResolveInfo> apps = Utils.getApp().getPackageManager().queryIntentActivities(resolveIntent, 0);

            if (apps != null && apps.size() != 0) {
                // When several launcher activities match, the first one returned is used.
                launchName = apps.get(0).activityInfo.name;
            }
        }

        Intent launchIntent = null;

        if (!StringUtils.isEmpty(launchName)) {
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClassName(packageName, launchName);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (launchIntent == null) {
            return;
        }

        // CLEAR_TASK together with NEW_TASK drops the existing task, so the app restarts from its
        // launcher activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(launchIntent);

        if (!killSelf) {
            return;
        }

        // Killing happens only after startActivity so the relaunch has already been handed to the
        // system.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void sendUpdateLyricStyleBroadcast(SharedPreferences sp) {
        if (sp == null) {
            return;
        }

        Settings settings = new Settings();
        settings.load(sp);

        sendUpdateLyricStyleBroadcast(settings);
    }

    public static void sendUpdateLyricStyleBroadcast(Settings settings) {
        if (settings == null) {
            return;
        }

        // setPackage limits delivery to receivers inside SystemUI; the whole style travels as the
        // Settings JSON in the style extra.
        Intent i = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE");
        i.putExtra("style", settings.toJson());
        i.setPackage("com.android.systemui");
        App.getApp().sendBroadcast(i);
    }

    public static void sendUpdateMultpieLyricStyleBroadcast(Settings... settings) {
        if (settings == null || settings.length == 0) {
            return;
        }

        Intent i = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_MULTIPLE_LYRIC_STYLE");
        String[] styles = new String[settings.length];
        for (int idx = 0; idx < settings.length; idx++) {
            // Each style is compressed and Base64-encoded so it fits a string array extra; an
            // IOException from compression is rethrown unchecked and stops the whole broadcast.
            try {
                styles[idx] = Base64.getEncoder().encodeToString(CommonUtils.compress(settings[idx].toJson()));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        i.putExtra("styles", styles);
        i.setPackage("com.android.systemui");
        App.getApp().sendBroadcast(i);
    }

    public static void sendResetBroadcast(String... packageNames) {
        if (packageNames == null || packageNames.length == 0) {
            return;
        }

        // Asks SystemUI to reset lyric settings for the listed package names; a null or empty list
        // sends nothing.
        Intent i = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.RESET_SETTINGS");
        i.setPackage("com.android.systemui");
        i.putExtra("packageNames", packageNames);
        App.getApp().sendBroadcast(i);
    }


    /**
     * Only keys with the pref_key_lyric_ prefix count as lyric style settings.
     */
    public static boolean checkKey(String k) {
        return k != null && k.startsWith("pref_key_lyric_");
    }

    /**
     * Suited to a preference change listener: the whole style is rebroadcast only when a lyric key
     * changed.
     */
    public static void checkKeyAndUpdateSetting(String k, SharedPreferences sp) {
        if (checkKey(k) && sp != null) {
            sendUpdateLyricStyleBroadcast(sp);
        }
    }

    /**
     * The task starts at once on the single-thread pool; when a lifecycle is given, an observer
     * cancels it on ON_DESTROY and then unregisters itself.
     */
    public static <T> void executeBySingle(ThreadUtils.Task<T> task, Lifecycle l) {
        ThreadUtils.executeBySingle(task);

        if (l != null) {
            // Cancel the task when the lifecycle is destroyed
            l.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull final LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event e) {
                    if (e == Lifecycle.Event.ON_DESTROY) {
                        task.cancel();
                        l.removeObserver(this);
                    }
                }
            });
        }
    }

    public static boolean isSupportDynamicLyric(String packageName) {
        // Linear search of the supported_dynamic_lyrics_packages resource; a null name never
        // matches because equals is called on the array entry.
        for (String str : App.getApp().getResources().getStringArray(R.array.supported_dynamic_lyrics_packages)) {
            if (str.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
