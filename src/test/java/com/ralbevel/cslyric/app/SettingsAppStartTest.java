/*
 * Robolectric tests of how MainActivity starts and reacts. Each test builds the activity through
 * start(), which runs the full setup and then idles the main looper so navigation and posted work
 * settle. Some tests first write App.getSettings() so the activity reads the values while it
 * starts. Others send the broadcast SystemUI would send, tap a menu item or card, or raise an
 * uncaught error and follow the crash screen it opens.
 */
package com.ralbevel.cslyric.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbevel.cslyric.app.ui.activity.CrashActivity;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SettingsAppStartTest {

    /**
     * setup() takes the activity through create, start and resume; the idle that follows lets the
     * NavHost reach its first destination.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    @Test
    public void startsOnHomeShowingNotActivated() {
        MainActivity activity = start();
        assertEquals(R.id.homeFragment, nav(activity).getCurrentDestination().getId());
        TextView status = activity.findViewById(R.id.status_title);
        assertEquals(activity.getString(R.string.status_not_activated), status.getText().toString());
        TextView version = activity.findViewById(R.id.system_version);
        // The version text carries the API level the test runs on, here expected as 35.
        assertTrue(version.getText().toString().contains("(API 35)"));
    }

    @Test
    public void lockedReplyFromSystemUiShowsLocked() {
        MainActivity activity = start();
        // The reply SystemUI would send to the lock check, with "locked" set; after idling, the
        // status title switches to the locked text.
        Intent reply = new Intent("com.ralbevel.cslyric.hook.action.CHECK_LOCKED_RECEIVER").putExtra("locked", true);
        activity.sendBroadcast(reply);
        ShadowLooper.idleMainLooper();
        TextView status = activity.findViewById(R.id.status_title);
        assertEquals(activity.getString(R.string.status_locked), status.getText().toString());
    }

    @Test
    public void storedThemeColourIsApplied() {
        // commit() writes synchronously before the activity starts and applies its theme. Turning
        // off follow_system_accent makes the stored colour the one used.
        App.getSettings().edit().putString("theme_color", "MATERIAL_RED").putBoolean("follow_system_accent", false).commit();
        MainActivity activity = start();
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(0xFFC62828, value.data);
    }

    @Test
    public void blackDarkThemeAppliesOnlyAtNight() {
        App.getSettings().edit().putBoolean("black_dark_theme", true).commit();
        TypedValue value = new TypedValue();
        // A day-mode activity first: its window background must not be opaque black. It is
        // destroyed before the qualifier changes.
        ActivityController<MainActivity> day = Robolectric.buildActivity(MainActivity.class).setup();
        day.get().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        assertTrue(value.data != 0xFF000000);
        day.pause().stop().destroy();
        // "+night" adds night mode to the current qualifiers, so the next activity starts with the
        // black dark theme.
        RuntimeEnvironment.setQualifiers("+night");
        start().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        assertEquals(0xFF000000, value.data);
    }

    @Test
    public void settingsTabHiddenWhileModuleInactive() {
        BottomNavigationView bar = start().findViewById(R.id.nav);
        // Without the module's hooks in this process the module counts as inactive, so the
        // settings tab is hidden.
        assertFalse(bar.getMenu().findItem(R.id.mainSettingsFragment).isVisible());
    }

    @Test
    public void homeMenuOpensSettings() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // the restart-app item is offered while the module is not active
        assertTrue(toolbar.getMenu().findItem(R.id.action_restart_app).isVisible());
        // Runs the menu item as a tap would; idling lets the navigation finish.
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.mainSettingsFragment, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void guideCardOpensTheGuide() {
        MainActivity activity = start();
        activity.findViewById(R.id.info_doc).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.docFragment, nav(activity).getCurrentDestination().getId());
        TextView text = activity.findViewById(R.id.markdown_view);
        // rendered Markdown: the heading's text without its "#" marker
        assertTrue(text.getText().toString().startsWith("User guide"));
        assertTrue(text.getText().toString().contains("Enable the module"));
    }

    @Test
    public void uncaughtErrorOpensCrashScreenWithTrace() {
        // The default handler at this point is the one the app installed.
        App app = (App) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager before = System.getSecurityManager();
        // the handler ends the process after handing off; keep the test JVM alive
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns an exit into a SecurityException, so the JVM keeps running.
                // checkPermission stays empty so that other calls, such as restoring the old
                // manager, are allowed.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
        } finally {
            // Restored in finally, so later tests run without the exit check.
            System.setSecurityManager(before);
        }
        // Takes the intent the handler started on the application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
        // The crash activity is built with that same intent, so it shows the trace the handler
        // passed along.
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, started).setup().get();
        TextView log = crash.findViewById(R.id.logView);
        assertTrue(log.getText().toString().startsWith("java.lang.IllegalStateException: boom in test"));
        // The trace names this test method because the exception was created here.
        assertTrue(log.getText().toString().contains("uncaughtErrorOpensCrashScreenWithTrace"));
    }
}
