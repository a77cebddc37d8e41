/*
 * Tests the anchor picker against the view tree SystemUI's receiver sends. open starts a screen in
 * the app's single-fragment host. answerTreeRequest waits for the screen's REQUEST_TREE broadcast,
 * then sends back a small status-bar tree as RECEIVE_TREE. row lays out the list and finds the row
 * for a view id. lastBroadcast picks intents from Robolectric's record of sent broadcasts. The
 * test then taps a row and checks both the stored preference and the UPDATE_LYRIC_ANCHOR
 * broadcast.
 */
package com.ralbevel.cslyric.app.ui.fragment.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.activity.FragmentActivity;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.hook.util.ViewNodeParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The anchor picker and the view editor against the tree SystemUI's receiver sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAnchorFragmentTest {
    /**
     * Shared prefix for the lyric-action names used in these broadcasts.
     */
    public static final String LYRIC = "com.ralbevel.cslyric.hook.systemui.lyric.";

    /** Opens a screen the way the app's single-fragment host does. */
    public static FragmentActivity open(Class<?> fragment) {
        // The "fragment" extra names the fragment class the host activity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragment", fragment.getName());
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Waits for the screen's tree request, then answers it as LyricInjector does. */
    public static void answerTreeRequest(Context context) throws Exception {
        // Polls up to 100 times, 20 ms apart (about 2 s). The sleep lets other threads make
        // progress, and the idle runs what they posted to the main looper.
        for (int i = 0; i < 100 && lastBroadcast(LYRIC + "REQUEST_TREE") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the screen asks SystemUI for the tree", lastBroadcast(LYRIC + "REQUEST_TREE"));
        // The tree: a LinearLayout with id content, holding a FrameLayout widget_frame with the
        // TextView text1, plus an id-less View. It is sent as the compressed JSON from
        // viewGroupToJson in the "data" extra.
        LinearLayout statusBar = new LinearLayout(context);
        statusBar.setId(android.R.id.content);
        FrameLayout group = new FrameLayout(context);
        group.setId(android.R.id.widget_frame);
        TextView clock = new TextView(context);
        clock.setId(android.R.id.text1);
        group.addView(clock);
        statusBar.addView(group);
        statusBar.addView(new View(context));
        Intent answer = new Intent(LYRIC + "RECEIVE_TREE")
                .putExtra("data", CommonUtils.compress(ViewNodeParser.viewGroupToJson(statusBar)));
        context.sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents();
        // Keeps overwriting the match, so the latest broadcast with that action wins; null if none
        // was sent.
        Intent found = null;
        for (Intent i : sent) {
            if (action.equals(i.getAction())) found = i;
        }
        return found;
    }

    /** The tree row showing the given view id. */
    public static View row(FragmentActivity activity, String id) {
        RecyclerView list = activity.findViewById(R.id.list);
        // A RecyclerView creates no child rows until it is measured and laid out, here at
        // 1080×1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView info = child.findViewById(R.id.info);
            // The info text must match and be visible; a row whose info view is hidden is passed
            // over.
            if (id.equals(info.getText().toString()) && info.getVisibility() == View.VISIBLE) return child;
        }
        throw new AssertionError("no row for " + id);
    }

    @Test
    public void pickingANodeStoresTheAnchorAndTellsSystemUi() throws Exception {
        FragmentActivity activity = open(SelectAnchorFragment.class);
        answerTreeRequest(activity);

        // Tapping the text1 row should store text1 as the anchor and broadcast it to SystemUI.
        row(activity, "text1").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("text1", App.getSettings().getString("pref_key_lyric_anchor_id", null));
        Intent update = lastBroadcast(LYRIC + "UPDATE_LYRIC_ANCHOR");
        assertNotNull(update);
        // The anchor travels as Settings JSON in the "style" extra.
        Settings sent = Settings.fromJson(update.getStringExtra("style"));
        assertEquals("text1", sent.base.anchorId);
        // SystemUI re-anchors only for the module's own settings
        assertEquals("com.ralbevel.cslyric", sent.packageName);
    }
}
