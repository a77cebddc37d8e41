package com.ralbevel.cslyric;

import com.ralbevel.cslyric.common.ModuleStatus;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import de.robv.android.xposed.XposedBridge;

/**
 * The host example: plays the Xposed host for the module's own app, SystemUI and one music app
 * (LX Music), calls the hooked members as those apps would and prints what each hook did.
 * Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = XposedHost.HOOK_ENTRY, application = Application.class)
public class HostExample {
    @Test
    public void run() throws Throwable {
        ShadowLog.stream = System.out;
        XposedHost host = new XposedHost();
        System.out.println("initZygote: module resources open, app_name = " + host.entry.res.getString(com.ralbevel.cslyric.app.R.string.app_name));

        host.load("com.ralbevel.cslyric");
        System.out.println("com.ralbevel.cslyric: ModuleStatus.isModuleActivated() = "
                + XposedBridge.handleHookedMethod(ModuleStatus.class.getDeclaredMethod("isModuleActivated"), null));

        host.load("com.android.systemui");

        host.load("cn.toside.music.mobile");
        System.out.println("cn.toside.music.mobile: Application.onCreate()");
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), RuntimeEnvironment.getApplication());

        System.out.println("hooked members: " + XposedBridge.hookedMembers());
    }
}
