/*
 * Hosts PresetListFragment in a bare activity, with the app's config passed as its argument, and
 * lays its list out tall enough that the needed rows exist. It then taps the row whose preview
 * text is Landing. Finally it checks that an AnimSetting built from the store returns that preset,
 * with its in animation and a 500 in duration.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.anim;

import static com.ralbevel.cslyric.app.ui.fragment.anchor.SelectAnchorFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.activity.FragmentActivity;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.common.data.AnimSetting;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresetListFragmentTest {

    @Test
    public void theChosenPresetIsTheOneSystemUiReads() {
        // no page of the program hosts the preset list; it is hosted here with the app's own config
        FragmentActivity activity = open(androidx.fragment.app.Fragment.class);
        PresetListFragment presets = new PresetListFragment();
        Bundle args = new Bundle();
        // The fragment gets the app's config under AppConfig.KEY_NAME, the same argument the logo
        // list receives.
        args.putParcelable(AppConfig.KEY_NAME, App.getAppConfig());
        presets.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, presets).commitNow();
        RecyclerView list = activity.findViewById(R.id.list);
        // A height of 4000 lets more rows be laid out than a phone-sized pass would, so the
        // Landing row is among the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View landing = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.preview);
            // contentEquals compares against the view's CharSequence text, which need not be a
            // String. If no row matches, landing stays null.
            if (name != null && "Landing".contentEquals(name.getText())) landing = list.getChildAt(i);
        }
        landing.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AnimPreset current = new AnimSetting(App.getSettings()).getCurrentAnimPreset();
        assertEquals("Landing", current.id);
        assertEquals("Landing", current.in.id);
        assertEquals(500, current.in.duration);
    }
}
