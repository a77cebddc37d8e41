/*
 * Opens one player's logo list through MainActivity's navigation, passing title, package and app
 * config as arguments. Logos are added by pasting text through the Add dialogs, then reordered,
 * chosen, edited and deleted. Results are checked in three places: the adapter's LogoEntry rows,
 * the DiskLogoManager's files and logo data, and the Settings loaded from the store. From that
 * stored custom logo, the module's Matcher picks the logo to show. Logo files are cleared in
 * close, so stored logos do not carry over between tests.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo.RueLogoListFragment;
import com.ralbevel.cslyric.app.util.MultiEntry;
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.Matcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The logo list of one player app, opened as the navigation graph's logoListFragment with the
 * arguments BaseFragment.safeNavigate hands on; what it stores is read back as the module reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoListTest {
    /**
     * The package whose logo list is opened. moduleLogo looks up the chosen logo by the same key.
     */
    static final String PKG = "com.netease.cloudmusic";
    /**
     * SVG text pasted as a logo. It is expected to be stored with type 3.
     */
    static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 8 8\"><rect width=\"8\" height=\"8\"/></svg>";
    /**
     * Base64 text pasted as a logo. It is expected to be stored with type 1.
     */
    static final String PNG_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private ActivityController<MainActivity> controller;
    private LogoListFragment.LogoListSubFragment list;

    @Before
    public void open() {
        App.settings = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("title", "NetEase");
        args.putString("packageName", PKG);
        args.putParcelable(AppConfig.KEY_NAME, App.getAppConfig());
        ((NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController().navigate(R.id.logoListFragment, args);
        idle();
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The list's sub-fragment, found in the opened page's setting_container. The adapter and
        // the disk logo manager are reached through it.
        list = (LogoListFragment.LogoListSubFragment) page.getChildFragmentManager().findFragmentById(R.id.setting_container);
    }

    @After
    public void close() {
        // Removes the logo files before the activity is destroyed. Without this, a later test
        // would find logos stored by an earlier one.
        list.diskLogoManager.clear();
        controller.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LogoAdapter adapter() {
        return LogoListFragment.LogoListSubFragment.getLogoAdapter(list);
    }

    /**
     * Keeps only LogoEntry rows and drops the adapter's other items, such as the Add tile at the
     * last position.
     */
    private List<DiskLogo> shown() {
        List<DiskLogo> logos = new ArrayList<>();
        for (MultiEntry e : adapter().getItems()) {
            if (e instanceof LogoEntry) {
                logos.add(((LogoEntry) e).logo);
            }
        }
        return logos;
    }

    private void click(int position) {
        // Calls the adapter's click listener directly with a null view, passing the position as
        // its own argument.
        adapter().getOnItemClickListener().onClick(adapter(), null, position);
        idle();
    }

    /** The Add tile, "Paste SVG or Base64", the text, OK; returns the dialog that opens next. */
    private Dialog paste(String text) {
        // The Add tile is the adapter's last item. In the options list it opens, index 1 is the
        // paste choice.
        click(adapter().getItemCount() - 1);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 1, 1);
        idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After OK this is the logo edit dialog when the text parsed. Otherwise it is whatever
        // dialog was shown last, possibly null.
        return ShadowDialog.getLatestDialog();
    }

    private void pasteAndSave(String text) {
        Dialog save = paste(text);
        save.findViewById(R.id.save).performClick();
        idle();
    }

    private Logo moduleLogo() {
        // A new Settings is loaded from the store on each call, so it reflects what the module
        // would read at that moment.
        return new Settings().load(App.getSettings()).logo.customLogos.getLogo(PKG).logo;
    }

    @Test
    public void addedLogosAreStoredReorderedDeletedAndChosenAsTheModuleReadsThem() throws Exception {
        // the app's own logo for the player comes first, from the bundled list
        assertEquals("default", shown().get(0).id);

        pasteAndSave(SVG);
        pasteAndSave(PNG_BASE64);
        List<DiskLogo> logos = shown();
        // The default logo plus the two pasted logos gives three rows, with the pasted ones in the
        // order they were added.
        assertEquals(3, logos.size());
        DiskLogo svg = logos.get(1);
        DiskLogo png = logos.get(2);
        assertEquals(3, svg.type);
        assertEquals(1, png.type);
        assertEquals("Logo 2", svg.name);
        // A new logo gets a right icon margin of 4 from the dialog.
        assertEquals(4f, svg.iconMarginRight, 0f);
        // the dialog's "follow the lyric colour" switch starts on, and the new logo keeps that
        assertTrue(svg.followLyricColor);
        assertEquals(SVG, CommonUtils.readAsString(new File(list.diskLogoManager.getAbsolutePath(svg.relativeFile))));

        // drag the Base64 logo before the SVG one: the new order is on disk
        adapter().onItemMove(2, 1);
        List<DiskLogo> onDisk = list.diskLogoManager.getLogoData().logos;
        // The disk indexes match the adapter rows here, with the default logo at 0.
        assertEquals(png.id, onDisk.get(1).id);
        assertEquals(svg.id, onDisk.get(2).id);

        // choosing the SVG logo stores it where SystemUI reads the player's logo
        click(2);
        Logo chosen = moduleLogo();
        assertEquals(svg.id, chosen.id);
        assertEquals(3, chosen.type);
        assertEquals(SVG, CommonUtils.readAsString(new File(chosen.file)));

        // deleting the chosen logo removes its file and falls back to the default logo
        list.deleteLogo((LogoEntry) adapter().getItem(2), 2);
        assertEquals(2, list.diskLogoManager.getLogoData().logos.size());
        assertTrue(!new File(list.diskLogoManager.getAbsolutePath(svg.relativeFile)).exists());
        assertEquals("default", moduleLogo().id);
        // The fallback logo read from the store must decode as an SVG at size 16.
        assertNotNull(new Settings().load(App.getSettings()).logo.customLogos.getLogo(PKG).logo.decodeSvg(16));
    }

    @Test
    public void aMarginThatIsNoNumberIsReportedAndTheEditDialogStaysOpenUnsaved() {
        pasteAndSave(SVG);
        // editLogo opens the edit dialog for an existing row. Row 1 is the SVG just added.
        list.editLogo((LogoEntry) adapter().getItem(1), 1);
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.left)).setText("-");
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals("For input string: \"-\"", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertEquals(0f, list.diskLogoManager.getLogoData().logos.get(1).iconMarginLeft, 0f);
    }

    @Test
    public void aLogosFileThatDoesNotParseIsReplacedWhenALogoIsAdded() {
        // Truncated JSON in the LOGOS file cannot be parsed. Adding a logo then writes a new list
        // holding only the added logo, without the single entry a fresh list starts with.
        CommonUtils.writeFile(new File(list.diskLogoManager.getAbsolutePath("LOGOS")), "{\"logos\": [");
        pasteAndSave(SVG);
        List<DiskLogo> stored = list.diskLogoManager.getLogoData().logos;
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).type);
    }

    @Test
    public void textThatIsNeitherSvgNorBase64IsRejectedWithTheParserMessage() {
        Dialog next = paste("<not an svg> !!");
        assertEquals(list.getString(R.string.message_parser_failed), ShadowToast.getTextOfLatestToast());
        // next may be null or a dialog without a save button. Either way, no edit dialog opened.
        assertNull(next == null ? null : next.findViewById(R.id.save));
        assertEquals(1, list.diskLogoManager.getLogoData().logos.size());
    }

    @Test
    public void aRuleWithATitlePatternReachesTheModulesMatcher() {
        // the logo menu's "Rule logos" opens the rule list of the default logo
        list.gotoRuleLogo((LogoEntry) adapter().getItem(0), 0);
        idle();
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof RueLogoListFragment);
        RueLogoListFragment.LogoListSubFragment rules = (RueLogoListFragment.LogoListSubFragment)
                page.getChildFragmentManager().findFragmentById(R.id.setting_container);

        // its Add tile, "Paste SVG or Base64", then the rule with a title pattern
        com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo.LogoAdapter ruleAdapter =
                (com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo.LogoAdapter) rules.list.getAdapter();
        // Unlike the logo list, the rule list's Add tile is at position 0.
        ruleAdapter.getOnItemClickListener().onClick(ruleAdapter, null, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText(SVG);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.title_regex)).setText(".*\\(Live\\)");
        edit.findViewById(R.id.save).performClick();
        idle();

        // The rule is stored inside the default logo's ruleLogos. The chosen logo stays the
        // default.
        Logo logo = moduleLogo();
        assertEquals("default", logo.id);
        assertEquals(1, logo.ruleLogos.size());
        assertEquals(".*\\(Live\\)", logo.ruleLogos.get(0).titleMatchRegex);
        Matcher matcher = new Matcher();
        matcher.title = "Song (Live)";
        // With a matching title, match returns the rule's SVG logo. Without one, it returns the
        // logo itself, whose id is default.
        Logo live = matcher.match(logo);
        assertEquals(3, live.type);
        assertEquals(SVG, CommonUtils.readAsString(new File(live.file)));
        matcher.title = "Song";
        assertEquals("default", matcher.match(logo).id);
    }
}
