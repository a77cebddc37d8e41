/*
 * Drives the animation page as a user would and checks where each choice ends up: in the app's
 * settings store, in the style broadcast, and in the lyric view's in and out animation configs
 * when SystemUI runs in the same process. The helpers open the toolbar's duration dialog, type a
 * value and press OK, or pick a list row and an interpolator first. Each helper ends by draining
 * the main looper, so click handlers, dialogs and broadcasts have run before the asserts. The in
 * page is the fragment opened plainly. The out page is a second instance given the animOutMode
 * argument and swapped into the content view.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.LYRIC;
import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.lastBroadcast;
import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.open;
import static com.ralbevel.cslyric.hook.systemui.lyric.LyricInjectorTest.startSystemUi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.cslyric.SystemUiHost;
import com.ralbevel.cslyric.XposedHost;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.activity.FragmentActivity;
import com.ralbevel.cslyric.common.data.AnimSetting;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.lyric.widget.LyricsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnimFragmentTest {

    @Before
    public void longFrames() {
        // the preview repeats 114514 times; with an hour per frame it plays out in a few frames
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofHours(1));
    }

    /**
     * Fires the toolbar's duration item and returns the dialog it shows. The looper is idled first
     * because the dialog appears from the menu handler, and the latest dialog is taken to be that
     * one. It is used by enterDuration and by the reset test.
     */
    static AlertDialog durationDialog(FragmentActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_duration, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the duration into the toolbar's duration dialog and presses OK. */
    private static void enterDuration(FragmentActivity activity, String duration) {
        AlertDialog dialog = durationDialog(activity);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(duration);
        // The idle after OK lets the store write and the style broadcast finish before callers
        // assert.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnInAnimationStoresItForTheModuleAndSendsTheStyle() {
        FragmentActivity activity = open(AnimFragment.class);
        RecyclerView list = activity.findViewById(R.id.list);
        // A RecyclerView has no child views until it is measured and laid out, so a fixed
        // 1080×1920 pass is forced here. Without it, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 1 is taken to show entry 1 of Anims.getData(), which holds while the list is
        // scrolled to the top.
        Entry chosen = Anims.getData().get(1);
        list.getChildAt(1).performClick();

        enterDuration(activity, "450");

        // An AnimSetting read straight from the app store gives the values the module reads. Here
        // the in fields change, because this activity holds the page without animOutMode.
        AnimSetting stored = new AnimSetting(App.getSettings());
        assertEquals(chosen.id, stored.in);
        assertEquals(450, stored.inDuration);
        // The last UPDATE_LYRIC_STYLE broadcast carries the whole Settings as JSON in its style
        // extra. Parsing it back shows SystemUI gets the same in animation and duration.
        AnimSetting sent = Settings.fromJson(lastBroadcast(LYRIC + "UPDATE_LYRIC_STYLE").getStringExtra("style")).anim;
        assertEquals(chosen.id, sent.in);
        assertEquals(450, sent.inDuration);

        // an emptied duration falls back to 600, and the page still opens
        enterDuration(activity, "");
        assertEquals(600, new AnimSetting(App.getSettings()).inDuration);
        // Opening a fresh page after the empty entry shows that the stored value does not break
        // the page's start.
        assertTrue(open(AnimFragment.class).findViewById(R.id.list).isShown());
    }

    @Test
    public void resetOutDurationFallsBackToTheDefault() {
        FragmentActivity activity = open(AnimFragment.class);
        // The out page is a new AnimFragment with animOutMode set to true. It is swapped in with
        // commitNow, so it is in place before its toolbar dialog is opened.
        AnimFragment out = new AnimFragment();
        Bundle args = new Bundle();
        args.putBoolean("animOutMode", true);
        out.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, out).commitNow();
        // Seeds a non-default out duration so the reset has a key to remove.
        App.getSettings().edit().putString("pref_key_lyric_anim_v2_out_duration", "900").apply();

        AlertDialog d = durationDialog(activity);
        // The neutral button resets the duration. It removes the out-duration key instead of
        // writing a value, and AnimSetting then reads the default 300.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(App.getSettings().contains("pref_key_lyric_anim_v2_out_duration"));
        assertEquals(300, new AnimSetting(App.getSettings()).outDuration);
    }

    /** Picks the list's row, an interpolator from the submenu and a duration in the dialog. */
    private static void pick(FragmentActivity activity, int position, int interpolator, String duration) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The interpolator argument is a menu item id in the toolbar's interpolator submenu, not a
        // list position.
        toolbar.getMenu().findItem(R.id.menu_interpolator).getSubMenu().performIdentifierAction(interpolator, 0);
        enterDuration(activity, duration);
    }

    @Test
    @Config(instrumentedPackages = XposedHost.HOOK_ENTRY)
    public void pickedInAndOutAnimationsPlayInTheStatusBar() throws Throwable {
        // SystemUI with the module loaded, fresh hooks, beside the app in this process
        SystemUiHost systemUi = startSystemUi();
        // The in page is picked first, then the out page replaces it in the same activity. Both
        // settings must reach SystemUI.
        FragmentActivity activity = open(AnimFragment.class);
        pick(activity, 1, 5, "750"); // BounceInterpolator
        AnimFragment out = new AnimFragment();
        Bundle args = new Bundle();
        args.putBoolean("animOutMode", true);
        out.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, out).commitNow();
        pick(activity, 2, 7, "420"); // LinearInterpolator

        LyricsListView lyric = systemUi.lyricView().lyricListView;
        // The lyric view's in and out configs are private fields, read here by reflection. Each
        // must mirror the picked row's techniques, the typed duration and the chosen
        // interpolator's class.
        LyricsListView.YoYoConfig in = ReflectionHelpers.getField(lyric, "inYoYoConfig");
        assertEquals(Anims.getData().get(1).techniques, in.techniques);
        assertEquals(750, in.duration);
        assertTrue(in.interpolate instanceof BounceInterpolator);
        LyricsListView.YoYoConfig outConfig = ReflectionHelpers.getField(lyric, "outYoYoConfig");
        assertEquals(Anims.getData().get(2).techniques, outConfig.techniques);
        assertEquals(420, outConfig.duration);
        assertTrue(outConfig.interpolate instanceof LinearInterpolator);

        // a tapped card alone reaches SystemUI too
        RecyclerView list = activity.findViewById(R.id.list);
        // The list was laid out in the last pick call, so child 3 exists without a new layout
        // pass. Only the row is tapped, so the out duration stays at the 420 sent earlier.
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        outConfig = ReflectionHelpers.getField(lyric, "outYoYoConfig");
        assertEquals(Anims.getData().get(3).techniques, outConfig.techniques);
        assertEquals(420, outConfig.duration);
    }
}
