package com.ralbevel.cslyric;

import com.ralbevel.cslyric.common.ModuleStatus;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextSwitcher;

import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.hook.systemui.lyric.SettingsManger;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.lyric.widget.LyricsLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import cn.toside.music.mobile.lyric.LyricSwitcher;
import de.robv.android.xposed.XposedBridge;

/**
 * The host example: plays the Xposed host for the module's own app, SystemUI and one music app
 * (LX Music), calls the hooked members as those apps would and prints what each hook did.
 * Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = XposedHost.HOOK_ENTRY, application = Application.class)
public class HostExample {
    @Test
    public void run() throws Throwable {
        ShadowLog.stream = System.out;
        XposedHost host = new XposedHost();
        System.out.println("initZygote: module resources open, app_name = " + host.entry.res.getString(com.ralbevel.cslyric.app.R.string.app_name));

        host.load("com.ralbevel.cslyric");
        System.out.println("com.ralbevel.cslyric: ModuleStatus.isModuleActivated() = "
                + XposedBridge.handleHookedMethod(ModuleStatus.class.getDeclaredMethod("isModuleActivated"), null));

        SystemUiHost systemUi = new SystemUiHost(host);
        LyricView lyricView = systemUi.lyricView();
        System.out.println("com.android.systemui: lyric view put into status_bar at index " + systemUi.statusBar.indexOfChild(lyricView)
                + ", after the anchor clock at " + systemUi.statusBar.indexOfChild(systemUi.clock) + "; " + describe(lyricView));

        host.load("cn.toside.music.mobile");
        System.out.println("cn.toside.music.mobile: Application.onCreate()");
        XposedBridge.handleHookedMethod(Application.class.getDeclaredMethod("onCreate"), systemUi.app);
        SystemUiHost.idle();
        XposedBridge.handleHookedMethod(TextSwitcher.class.getMethod("setText", CharSequence.class), new LyricSwitcher(systemUi.app), "A line from LX Music");
        SystemUiHost.idle();
        System.out.println("cn.toside.music.mobile sent a line; SystemUI lyric view: " + describe(lyricView));

        systemUi.darkChanged(Color.BLACK);
        System.out.println("status bar tint black; SystemUI lyric view: " + describe(lyricView));

        Settings style = Settings.fromJson(SettingsManger.INSTANCE.getDefaultSettings().toJson());
        style.lyric.textSize = 20f;
        systemUi.broadcast(new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE").putExtra("style", style.toJson()));
        System.out.println("style broadcast with text size 20; SystemUI lyric view: " + describe(lyricView));

        systemUi.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        System.out.println("screen off; SystemUI lyric view: " + describe(lyricView));

        System.out.println("hooked members: " + XposedBridge.hookedMembers());
    }

    private static String describe(LyricView lyricView) {
        if (lyricView.getVisibility() != View.VISIBLE) {
            return "hidden";
        }
        LyricsLineView line = (LyricsLineView) lyricView.lyricListView.getChildAt(0);
        boolean logo = lyricView.logoLayout.getVisibility() == View.VISIBLE && lyricView.logoLayout.iconView.getDrawable() != null;
        return String.format("shows \"%s\", colour #%08X, text size %.0f sp, %s", line == null ? "" : line.getLine().text,
                line == null ? 0 : line.main.getCurrentTextColor(), lyricView.lyricListView.getTextSize(), logo ? "with the player's logo" : "no logo");
    }
}
