/*
 * Loads the module's own package through XposedHost, starts MainActivity and checks that the home
 * screen reports the module as activated, and that the Settings tab is visible and navigates. The
 * shadow HookedModuleStatus sends each isModuleActivated call through XposedBridge's hook
 * callbacks, where the host's hook can change the answer. A thread-local flag lets a callback
 * reach the real method without re-entering that dispatch.
 */
package com.ralbevel.cslyric.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ralbevel.cslyric.XposedHost;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.common.ModuleStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import de.robv.android.xposed.XposedBridge;

/** The module's own app, loaded by the Xposed host, shows "activated" on its home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {XposedHost.HOOK_ENTRY, "com.ralbevel.cslyric.common.ModuleStatus"},
        shadows = ModuleOwnAppTest.HookedModuleStatus.class)
public class ModuleOwnAppTest {
    @Test
    public void homeScreenShowsActivated() {
        // The load must come before the activity is built, so the hook on isModuleActivated is in
        // place when the activity first reads the status.
        new XposedHost().load("com.ralbevel.cslyric");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper during setup before the status text is read.
        ShadowLooper.idleMainLooper();
        TextView status = activity.findViewById(R.id.status_title);
        assertEquals(activity.getString(R.string.status_activated), status.getText().toString());
        // the Settings tab is shown while the module is active and switches to the settings
        BottomNavigationView bar = activity.findViewById(R.id.nav);
        bar.setSelectedItemId(R.id.mainSettingsFragment);
        // The tab change is handled through the looper, so the test idles before checking the
        // destination.
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getMenu().findItem(R.id.mainSettingsFragment).isVisible());
        assertEquals(R.id.mainSettingsFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /**
     * Host stand-in for the framework's part of the hook: every call of isModuleActivated runs
     * through the stand-in's callbacks, as the patched member does on a device.
     */
    @Implements(ModuleStatus.class)
    public static class HookedModuleStatus {
        /**
         * Per-thread flag, true only while a call is inside handleHookedMethod.
         */
        private static final ThreadLocal<Boolean> IN_HOOK = ThreadLocal.withInitial(() -> false);

        @Implementation
        protected static boolean isModuleActivated() throws Throwable {
            // A call that arrives during dispatch comes from the callbacks asking for the
            // original. The @Direct reflector runs the real method and skips this shadow, which
            // ends the recursion.
            if (IN_HOOK.get()) {
                return reflector(ModuleStatusReflector.class).isModuleActivated();
            }
            IN_HOOK.set(true);
            try {
                // The receiver is null because the method is static, and the boxed result is cast
                // back to boolean.
                return (boolean) XposedBridge.handleHookedMethod(ModuleStatus.class.getDeclaredMethod("isModuleActivated"), null);
            } finally {
                // The flag is reset in finally, so a callback that throws cannot leave it set. If
                // it stayed set, later calls would skip the hooks.
                IN_HOOK.set(false);
            }
        }
    }

    // Through reflector, @Static and @Direct call ModuleStatus's own isModuleActivated instead of
    // the shadow.
    @ForType(ModuleStatus.class)
    interface ModuleStatusReflector {
        @Static
        @Direct
        boolean isModuleActivated();
    }
}
