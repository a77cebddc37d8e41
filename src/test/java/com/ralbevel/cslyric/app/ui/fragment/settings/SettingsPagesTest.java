/*
 * Each test starts a fresh MainActivity with the static store cleared, navigates to the settings
 * tab, and reaches a page by clicking its header. The header click shows a
 * SettingsContainerFragment holding that page's PreferenceFragmentCompat. A change is made through
 * the preference, dialog or toolbar menu a user would touch, and the main looper is idled so
 * listeners run. Each change is then checked by reading the store through Settings, by parsing the
 * last broadcast of the matching action, and through the page's own summaries and enabled states.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.app.ui.fragment.MainSettingsFragment;
import com.ralbevel.cslyric.common.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The settings tab as the user reaches it: each header opens its page, and what a page changes is
 * stored under the key the module reads and sent to SystemUI.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * This is the action of the style update sent to SystemUI. Its style extra holds Settings as
     * JSON.
     */
    private static final String ACTION_STYLE = "com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE";

    /**
     * Rebuilt in launch for every test. The theme test reads it again to see whether a new
     * activity took over.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        // App keeps the store in a static field; each test runs in a new application.
        App.settings = null;
        // setup takes the activity through create, start, resume and visible, so the nav host
        // exists before navigate is called.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Navigation runs its fragment transactions on the main looper, hence the idle before any
        // test looks for the settings page.
        navController(controller.get()).navigate(R.id.mainSettingsFragment);
        idle();
    }

    @After
    public void close() {
        // Takes the activity through pause, stop and destroy after each test, so the next test's
        // launch starts from a new controller.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NavController navController(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController();
    }

    /**
     * The page on screen is the nav host's primary navigation fragment. It is MainSettingsFragment
     * on the tab, and a SettingsContainerFragment after a header click.
     */
    private Fragment currentPage() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks a header of the settings tab and returns the preference page it opened. */
    private PreferenceFragmentCompat openHeader(String key) {
        MainSettingsFragment main = (MainSettingsFragment) currentPage();
        // The headers are a PreferenceFragmentCompat nested in MainSettingsFragment's
        // setting_container. The opened page sits under the same container id inside the new
        // SettingsContainerFragment.
        PreferenceFragmentCompat headers = (PreferenceFragmentCompat) main.getChildFragmentManager()
                .findFragmentById(R.id.setting_container);
        headers.findPreference(key).performClick();
        idle();
        SettingsContainerFragment container = (SettingsContainerFragment) currentPage();
        return (PreferenceFragmentCompat) container.getChildFragmentManager().findFragmentById(R.id.setting_container);
    }

    /**
     * Scans the broadcasts sent so far from newest to oldest, so a test sees the latest intent of
     * an action even when earlier changes sent it too. It returns null if none was sent.
     */
    private static Intent lastBroadcast(String action) {
        List<Intent> intents = shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents();
        for (int i = intents.size() - 1; i >= 0; i--) {
            if (action.equals(intents.get(i).getAction())) {
                return intents.get(i);
            }
        }
        return null;
    }

    /**
     * Presses a button of the most recent dialog, then drains the looper so the button's listener
     * has stored and broadcast before the caller asserts.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void eachHeaderOpensItsPageWithItsTitle() {
        // Each row pairs a header key with a preference key that only that page holds, so finding
        // the second key shows the right page opened.
        String[][] pages = {
                {"pref_key_header_base", "pref_key_set_anchor"},
                {"pref_key_header_lyric", "pref_key_lyric_margins"},
                {"pref_key_header_logo", "pref_key_lyric_logo_color_follow"},
                {"pref_key_header_anim", "pref_anim_preset_list"},
                {"pref_key_header_theme", "dark_theme"},
        };
        for (String[] page : pages) {
            MainSettingsFragment main = (MainSettingsFragment) currentPage();
            // The header's title is read before the click, because after it currentPage returns
            // the container instead of MainSettingsFragment.
            CharSequence title = ((PreferenceFragmentCompat) main.getChildFragmentManager()
                    .findFragmentById(R.id.setting_container)).findPreference(page[0]).getTitle();
            PreferenceFragmentCompat prefs = openHeader(page[0]);
            assertNotNull(page[1], prefs.findPreference(page[1]));
            assertEquals(title.toString(), ((SettingsContainerFragment) currentPage()).binding.toolbar.getTitle().toString());
            // navigateUp returns to the tab, so the next row starts from MainSettingsFragment
            // again.
            navController(controller.get()).navigateUp();
            idle();
        }
    }

    @Test
    public void changedSwitchIsStoredForTheModuleAndSentToSystemUi() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_lyric");
        TwoStatePreference repeat = prefs.findPreference("pref_key_lyric_repeat_output");
        // performClick flips the switch from its stored state. The asserts expect true, so in a
        // fresh store the switch starts off.
        repeat.performClick();
        idle();

        assertTrue(new Settings(App.getSettings()).lyric.repeatOutput);
        Intent sent = lastBroadcast(ACTION_STYLE);
        assertNotNull(sent);
        // The style broadcast is addressed to the SystemUI package alone.
        assertEquals("com.android.systemui", sent.getPackage());
        assertTrue(Settings.fromJson(sent.getStringExtra("style")).lyric.repeatOutput);
    }

    @Test
    public void insertLocationIsReadByTheModuleAndSentAsAnchorUpdate() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_base");
        ListPreference location = prefs.findPreference("pref_key_lyric_insert_location");
        // setValue persists the value without calling the preference's change listener. Even so,
        // the stored location, the set-anchor summary and the anchor broadcast are all expected to
        // follow.
        location.setValue("0");
        idle();

        assertEquals(0, new Settings(App.getSettings()).base.insertLocation);
        assertEquals("clock", prefs.findPreference("pref_key_set_anchor").getSummary().toString());
        Intent sent = lastBroadcast("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_ANCHOR");
        assertNotNull(sent);
        assertEquals(0, Settings.fromJson(sent.getStringExtra("style")).base.insertLocation);
    }

    @Test
    public void marginsDialogRemovesAnEmptyFieldAndStoresTheOthers() {
        // The top margin is seeded with 7 so that clearing its field shows the key is removed
        // rather than left at its old value.
        App.getSettings().edit().putInt("pref_key_lyric_margin_top", 7).apply();
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_lyric");
        prefs.findPreference("pref_key_lyric_margins").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.left)).setText("12");
        ((EditText) dialog.findViewById(R.id.top)).setText("");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        SharedPreferences sp = App.getSettings();
        assertEquals(12, sp.getInt("pref_key_lyric_margin_left", 0));
        assertFalse(sp.contains("pref_key_lyric_margin_top"));
        // The summary lists the margins as left, top, right, bottom; compare "0, 0, 4, 0" for a
        // right margin of 4 in the reset test. The removed top reads as 0.
        assertEquals("12, 0, 0, 0", prefs.findPreference("pref_key_lyric_margins").getSummary().toString());
        assertEquals(12f, Settings.fromJson(lastBroadcast(ACTION_STYLE).getStringExtra("style")).lyric.margins.left, 0f);
    }

    @Test
    public void textPreferenceIsStoredInTheFormTheModuleReads() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_lyric");
        prefs.findPreference("pref_key_lyric_text_size").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("14.5");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(14.5f, new Settings(App.getSettings()).lyric.textSize, 0f);
        assertEquals("14.5", prefs.findPreference("pref_key_lyric_text_size").getSummary().toString());

        // the reset button of the dialog writes the default value
        App.getSettings().edit().putString("pref_key_lyric_width", "60").apply();
        prefs.findPreference("pref_key_lyric_width").performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("100", App.getSettings().getString("pref_key_lyric_width", null));
        assertEquals("100", prefs.findPreference("pref_key_lyric_width").getSummary().toString());
    }

    @Test
    public void resetRestoresThePageDefaults() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_logo");
        // Both values differ from the logo page's defaults: right margin 4 and logo shown. The
        // reset below has to restore them.
        App.getSettings().edit()
                .putInt("pref_key_lyric_icon_margin_right", 20)
                .putBoolean("pref_key_lyric_display_logo", false)
                .apply();
        SettingsContainerFragment container = (SettingsContainerFragment) currentPage();
        MenuItem reset = container.binding.toolbar.getMenu().findItem(R.id.action_reset);
        // onMenuItemSelected is called directly with the toolbar's reset item. The confirmation
        // dialog's OK then applies the reset.
        container.onMenuItemSelected(reset);
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Settings settings = new Settings(App.getSettings());
        assertEquals(4, settings.logo.iconMarginRight);
        assertTrue(settings.logo.displayLogo);
        // The page is looked up again in the container after the reset, and its summary and switch
        // must show the defaults.
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) container.getChildFragmentManager()
                .findFragmentById(R.id.setting_container);
        assertEquals("0, 0, 4, 0", page.findPreference("pref_key_lyric_icon_margins").getSummary().toString());
        assertTrue(((TwoStatePreference) page.findPreference("pref_key_lyric_display_logo")).isChecked());
    }

    @Test
    public void colourFollowSwitchDisablesTheLogoColours() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_logo");
        Preference light = prefs.findPreference("pref_key_lyric_logo_color_light");
        assertTrue(light.isEnabled());
        // Turning follow on disables both the light and the dark logo colour items, and it stores
        // the flag.
        prefs.findPreference("pref_key_lyric_logo_color_follow").performClick();
        idle();

        assertFalse(light.isEnabled());
        assertFalse(prefs.findPreference("pref_key_lyric_logo_color_dark").isEnabled());
        assertTrue(new Settings(App.getSettings()).logo.logoColorFollowTextColor);
    }

    @Test
    public void presetWritesItsAnimationsForTheModule() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_anim");
        ListPreference preset = prefs.findPreference("pref_anim_preset_list");
        // callChangeListener only runs the preference's listener with the preset value. The
        // listener writes the in and out animation keys, here SlideInUp and SlideOutUp, and the
        // summary then shows entries[1], the label of this preset.
        preset.callChangeListener("com.ralbevel.cslyric.preset.SlideInUpAndSlideOutUp");
        idle();

        Settings settings = new Settings(App.getSettings());
        assertEquals("SlideInUp", App.getSettings().getString("pref_key_lyric_anim_v2_in", null));
        assertEquals("SlideOutUp", App.getSettings().getString("pref_key_lyric_anim_v2_out", null));
        assertNotNull(settings.anim);
        assertEquals(preset.getEntries()[1].toString(), preset.getSummary().toString());
        assertNotNull(lastBroadcast(ACTION_STYLE));
    }

    @Test
    public void themeColourChangeRestartsTheActivity() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_theme");
        MainActivity before = controller.get();
        ListPreference color = prefs.findPreference("theme_color");
        // The test passes only if controller.get() returns a different activity once the theme
        // colour changes.
        color.callChangeListener("MATERIAL_RED");
        idle();

        assertNotSame(before, controller.get());
    }

    @Test
    public void resetAllClearsTheStoreAndTellsSystemUi() {
        // A stored key outside any page's reset shows that this reset clears the whole store.
        App.getSettings().edit().putBoolean("pref_key_lyric_repeat_output", true).apply();
        MainSettingsFragment main = (MainSettingsFragment) currentPage();
        // This reset is the settings tab's own toolbar item, not a page's.
        main.onMenuItemSelected(main.binding.toolbar.getMenu().findItem(R.id.action_reset));
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(App.getSettings().contains("pref_key_lyric_repeat_output"));
        Intent sent = lastBroadcast("com.ralbevel.cslyric.hook.systemui.lyric.RESET_SETTINGS");
        assertNotNull(sent);
        // RESET_SETTINGS carries a packageNames array whose first entry is the app's own package
        // name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getStringArrayExtra("packageNames")[0]);
    }

    @Test
    public void floatEffectDialogStoresWhatTheLyricViewReads() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_lyric");
        prefs.findPreference("pref_key_lyric_float_effect_config").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.offset_down)).setText("4");
        ((EditText) dialog.findViewById(R.id.duration)).setText("abc");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Settings settings = new Settings(App.getSettings());
        assertEquals(4f, settings.lyric.floatEffectOffsetDown, 0f);
        assertEquals(300, settings.lyric.floatEffectDuration);
        assertNotNull(lastBroadcast(ACTION_STYLE));
    }

    @Test
    public void restartingSystemUiWithoutRootReportsTheFailure() {
        openHeader("pref_key_header_base");
        SettingsContainerFragment container = (SettingsContainerFragment) currentPage();
        // Without root, OK in the restart dialog ends in the restart-failed toast instead of a
        // restart.
        container.onMenuItemSelected(container.binding.toolbar.getMenu().findItem(R.id.action_restart_systemui));
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_restart_failed),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lyricColourPickedInTheDialogIsStoredForTheModule() {
        PreferenceFragmentCompat prefs = openHeader("pref_key_header_lyric");
        // Custom text colour is switched on first. Then the light colour item opens its colour
        // dialog.
        prefs.findPreference("pref_key_lyric_custom_text_color").performClick();
        prefs.findPreference("pref_key_lyric_text_color_light").performClick();
        idle();
        // item3 is a choice in the colour dialog. The asserts expect it to be stored and sent as
        // 0xFFFFFFFF.
        ShadowDialog.getLatestDialog().findViewById(R.id.item3).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        Settings settings = new Settings(App.getSettings());
        assertTrue(settings.lyric.customTextColor);
        assertEquals(0xFFFFFFFF, settings.lyric.lyricLightColor.defaultColor);
        assertEquals(0xFFFFFFFF, Settings.fromJson(lastBroadcast(ACTION_STYLE).getStringExtra("style"))
                .lyric.lyricLightColor.defaultColor);
    }
}
