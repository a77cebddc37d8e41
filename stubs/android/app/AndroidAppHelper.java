package android.app;

/**
 * Stand-in for the Xposed framework's class of the same name: the application object of the
 * process the hooks run in.
 */
public final class AndroidAppHelper {
    private AndroidAppHelper() {
    }

    public static Application currentApplication() {
        return ActivityThread.currentApplication();
    }
}
