package de.robv.android.xposed;

/**
 * Stand-in for the Xposed API interface of the same name. The host calls it once, before any
 * package is loaded.
 */
public interface IXposedHookZygoteInit {
    void initZygote(StartupParam startupParam) throws Throwable;

    /** What the host hands to {@link #initZygote}. */
    final class StartupParam {
        /** Path of the module's APK. */
        public String modulePath;
    }
}
