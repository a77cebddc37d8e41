/*
 * Checks the view controller page end to end under Robolectric. It opens the fragment, answers its
 * anchor tree request, clicks an anchor row and picks a mode from the popup menu. It then verifies
 * that the choice lands both in the app's saved settings and in the broadcast the module receives.
 * The helpers are shared with the anchor selection tests, so both pages open, answer tree requests
 * and read broadcasts the same way.
 */
package com.ralbevel.cslyric.app.ui.fragment.view;

import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.LYRIC;
import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.answerTreeRequest;
import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.lastBroadcast;
import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.open;
import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.ui.activity.FragmentActivity;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.data.ViewConfig;
import com.ralbevel.cslyric.common.util.Gsons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rikka.preference.simplemenu.SimpleMenuPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class ViewControllerFragmentTest {

    @Test
    public void smartModeIsStoredAndSentAsTheModuleReadsIt() throws Exception {
        FragmentActivity activity = open(ViewControllerFragment.class);
        answerTreeRequest(activity);

        row(activity, "text1").performClick();
        // Clicks and broadcasts are posted to the main looper, and idling it delivers them before
        // the assertion reads the last broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("text1", lastBroadcast(LYRIC + "HIGHLIGHT_ANCHOR").getStringExtra("id"));
        // The row click opens a menu, and the latest popup window the application shadow tracked
        // is that menu.
        SimpleMenuPopupWindow menu = (SimpleMenuPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getOnItemClickListener().onClick(3); // "smart", the last of the four choices
        shadowOf(Looper.getMainLooper()).idle();

        // Settings is rebuilt from the stored preferences, so this reads what was persisted rather
        // than the page's in-memory state.
        ViewConfig stored = new Settings(App.getSettings()).base.viewConfigs.get(0);
        assertEquals("text1", stored.id);
        // Menu index 3 is stored as mode 4. The broadcast below must carry the same number,
        // because its JSON is parsed into a ViewConfig array and mode is read from it.
        assertEquals(4, stored.mode);
        Intent update = lastBroadcast(LYRIC + "UPDATE_VIEW_CONTROLLER_CONFIG");
        assertEquals(4, Gsons.GSON.fromJson(update.getStringExtra("data"), ViewConfig[].class)[0].mode);
    }
}
