/*
 * Reads the lyric view's placement settings through SpHelper: the anchor view id, the side on
 * which it is inserted, hiding on click and on the lock screen, its width, and a list of view
 * configs parsed from JSON.
 */
package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class BaseSetting extends SettingBase {
    /**
     * These are the two values insertLocation takes.
     */
    public final static int INSERT_LEFT = 0;
    public final static int INSERT_RIGHT = 1;
    public int insertLocation = 1;
    public boolean clickHide;
    public boolean hideInLocked;
    public String anchorId;
    public int width;
    public RectF margins = new RectF();
    public RectF paddings = new RectF();
    public List<ViewConfig> viewConfigs = new ArrayList<>();

    public BaseSetting(SharedPreferences pref) {
        SpHelper prefReader = new SpHelper(pref);
        anchorId = prefReader.getString("pref_key_lyric_anchor_id", DefaultValues.anchorId);
        // The value is stored as a string. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException, which fails the constructor.
        insertLocation = Integer.parseInt(prefReader.getString("pref_key_lyric_insert_location", String.valueOf(INSERT_RIGHT)));
        clickHide = prefReader.getBoolean("pref_key_lyric_click_hide", false);
        hideInLocked = prefReader.getBoolean("pref_key_lyric_hide_in_locked", true);
        // The width is also a string preference and defaults to "100".
        width = Integer.parseInt(prefReader.getString("pref_key_lyric_width", String.valueOf(100)));
        String views = prefReader.getString("ViewControllerConfig", null);
        // When the key is absent, viewConfigs keeps the empty list from its field initializer.
        if (views != null) {
            // Wrapping in ArrayList makes the list resizable, because Arrays.asList returns a
            // fixed-size view.
            viewConfigs = new ArrayList<>(Arrays.asList(Gsons.GSON.fromJson(views, ViewConfig[].class)));
        }
    }
}
