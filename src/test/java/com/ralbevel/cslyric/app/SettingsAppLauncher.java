/*
 * Starts the settings app as the home screen would and prints its first screen. It asks the
 * package manager for the ACTION_MAIN/CATEGORY_LAUNCHER activity, builds that class with
 * Robolectric using the same intent, then walks the decor view tree and prints every visible
 * non-empty text.
 */
package com.ralbevel.cslyric.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the settings app as the launcher does and prints what its first screen shows.
 * Run: mvn -B test -Dtest=SettingsAppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppLauncher {

    @Test
    public void launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; if nothing matches, get(0) throws and the test fails.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        Intent intent = new Intent(main).setClassName(app.getPackageName(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the work posted during setup, such as fragment transactions, before the tree is
        // read.
        ShadowLooper.idleMainLooper();
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids above 0x7f000000 (the app's own resource package) are named; framework ids and
        // NO_ID print with no prefix.
        String id = v.getId() != View.NO_ID && v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + (id.isEmpty() ? "" : id + ": ") + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
