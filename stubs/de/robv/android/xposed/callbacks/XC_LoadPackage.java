package de.robv.android.xposed.callbacks;

import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the Xposed API class of the same name: only the parameter the host hands to
 * {@code handleLoadPackage}.
 */
public abstract class XC_LoadPackage {
    /** The package being loaded, as the host describes it. */
    public static final class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;
        public ApplicationInfo appInfo;
    }
}
