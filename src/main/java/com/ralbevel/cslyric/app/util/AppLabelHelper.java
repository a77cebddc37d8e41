/*
 * Returns an installed app's label as it reads in a chosen locale, caching each package-and-locale
 * result in a static map. A label with a resource id is loaded by building a context for the
 * target package with its configuration switched to the locale. Otherwise the non-localized label
 * or the package name is used.
 */
package com.ralbevel.cslyric.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppLabelHelper {

    // 语言缓存
    private static Map<String, String> appLabelsCache = new HashMap<>();

    public static String getAppLabelInLocale(Context context, String packageName, Locale locale) {
        try {
            // Key example: package a.b with Locale.US gives "a.b_en_US".
            String key = packageName + "_" + locale.toString();
            if (appLabelsCache.containsKey(key)) {
                return appLabelsCache.get(key);
            }
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            // With no label resource id, the fixed nonLocalizedLabel (or the package name when there is none) is used for every locale.
            if (appInfo.labelRes == 0) {
                String label = appInfo.nonLocalizedLabel != null ? appInfo.nonLocalizedLabel.toString() : appInfo.packageName;
                appLabelsCache.put(key, label);
                return label;
            }
            Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Configuration config = packageContext.getResources().getConfiguration();
            config.setLocale(locale);
            Context localizedContext = packageContext.createConfigurationContext(config);
            String label = localizedContext.getResources().getString(appInfo.labelRes);
            appLabelsCache.put(key, label);
            return label;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that isn't installed returns null and is not cached, so a later call tries
            // again; other exceptions propagate to the caller.
            e.printStackTrace();
        }
        return null;
    }
}
