package com.ralbevel.cslyric;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.ralbevel.cslyric.hook.HookEntry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Stand-in for the Xposed host (the framework's loader), in one Robolectric process: it creates the
 * module's entry class named in assets/xposed_init, calls initZygote with the module APK and then
 * handleLoadPackage for each package. HookEntry's System.loadLibrary("dexkit") finds the library
 * in the module APK on a device; here the users of this class let Robolectric instrument HookEntry
 * ({@code @Config(instrumentedPackages = HOOK_ENTRY)}), which makes that call a no-op. As in the
 * framework, what a module throws while a package loads is logged and the host goes on. The hooked
 * members run through the module's callbacks when called with XposedBridge.handleHookedMethod.
 * Its users run with a plain Application: a hooked process runs its own app, not the module's App.
 */
public class XposedHost {
    public static final String HOOK_ENTRY = "com.ralbevel.cslyric.hook.HookEntry";

    /**
     * A single HookEntry serves every load, so state the module keeps between packages carries
     * over, as in one process.
     */
    public final HookEntry entry = new HookEntry();

    public XposedHost() {
        IXposedHookZygoteInit.StartupParam startupParam = new IXposedHookZygoteInit.StartupParam();
        // The module path is the test app's own APK, so initZygote opens the module's resources
        // from it.
        startupParam.modulePath = RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir;
        entry.initZygote(startupParam);
    }

    /** Loads {@code packageName} in its main process, its classes coming from this class loader. */
    public XC_LoadPackage.LoadPackageParam load(String packageName) {
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.processName = packageName;
        // One class loader serves every package, so the host apps' classes on the test classpath
        // resolve for each load.
        lpparam.classLoader = XposedHost.class.getClassLoader();
        lpparam.appInfo = new ApplicationInfo();
        lpparam.appInfo.packageName = packageName;
        lpparam.appInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        // The package is owned before handleLoadPackage runs, so calls from the bridge made during
        // the load are already accepted.
        ownPackage(packageName);
        try {
            entry.handleLoadPackage(lpparam);
        } catch (Throwable t) {
            // A failure in one package is logged and the host goes on, so the later loads still
            // run.
            XposedBridge.log(t);
        }
        return lpparam;
    }

    /**
     * All apps here share this process's uid, and SystemUI's bridge takes calls for a package only
     * from a uid that owns it: the uid is made to own the package, as each app's own uid does.
     */
    public static void ownPackage(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Can be null when the uid owns no package yet; that case starts from an empty list.
        String[] owned = pm.getPackagesForUid(Process.myUid());
        List<String> packages = new ArrayList<>(owned == null ? List.of() : Arrays.asList(owned));
        // The name is added even when the uid already owns the package, so loading the same
        // package twice lists it twice.
        packages.add(packageName);
        Shadows.shadowOf(pm).setPackagesForUid(Process.myUid(), packages.toArray(new String[0]));
    }
}
