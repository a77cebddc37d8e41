/*
 * Gathers static helpers for gzip decompression, root shell commands, checking for a system UI
 * plugin package, opening themed browser tabs, restarting the app and broadcasting lyric style
 * settings. The two shell helpers run their commands as root and return the captured result. The
 * plugin check shares one static flag that caches a found package, so PackageManager is asked once
 * after a hit. The tab, restart and broadcast helpers read the app's context and stored settings.
 */
package app.resources;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ShellUtils;
import com.blankj.utilcode.util.Utils;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.common.data.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public abstract class IntentHelper {
  // Only a positive lookup is cached
  public static Boolean oplusPluginInstalled;

  /**
   * Reads the decompressed stream in 1024-byte chunks until read returns -1. Input that is not
   * valid gzip surfaces as an IOException. The in-memory output stream needs no closing.
   */
  public static byte[] gunzip(final byte[] bytes) throws IOException {
    final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try (final GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream)) {
      // 解压缩数据
      final byte[] buffer = new byte[1024];
      int len;
      while ((len = gzipInputStream.read(buffer)) != -1)
        byteArrayOutputStream.write(buffer, 0, len);
    }
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * The two true flags make execCmd run the command as root and capture its output messages.
   */
  public static ShellUtils.CommandResult forceStopCommand(final String packageName) {
    final String command = "am force-stop " + packageName;
    return ShellUtils.execCmd(command, true, true);
  }

  /**
   * A missing package returns false without caching, so each later call queries PackageManager
   * again until the package appears.
   */
  public static boolean hasOplusPlugin() {
    if (oplusPluginInstalled != null) return oplusPluginInstalled;
    final PackageManager pm = App.getApp().getPackageManager();
    try {
      if (pm.getPackageInfo("com.oplus.systemui.plugins", 0) != null) {
        oplusPluginInstalled = Boolean.TRUE;
        return true;
      }
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    return false;
  }

  public static ShellUtils.CommandResult killSystemUiCommand() {
    // The pgrep substitution yields every process id matching systemui, so each match is killed;
    // this needs the root flag.
    final String command = "kill -9 $(pgrep systemui)";
    return ShellUtils.execCmd(command, true, true);
  }

  public static void openUrlWithTheme(Context context, String url) {
    final int[] attr = new int[]{R.attr.colorPrimary};
    final CustomTabColorSchemeParams themeColors;
    // Index 0 is the colorPrimary attribute; if the theme leaves it unset, getColor falls back to
    // 0.
    try (TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr)) {
      themeColors = (new CustomTabColorSchemeParams.Builder()).setToolbarColor(typedArray.getColor(0, 0)).build();
    }
    final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().setDefaultColorSchemeParams(themeColors);
    final String darkModeString = App.getSettings().getString("dark_theme", "MODE_NIGHT_FOLLOW_SYSTEM");
    // Maps the stored dark theme to Custom Tabs schemes: 2 is dark, 1 is light, and any other
    // value, including the default, gives 0, which follows the system.
    switch (darkModeString) {
      case "MODE_NIGHT_YES":
        builder.setColorScheme(2);
        break;
      case "MODE_NIGHT_NO":
        builder.setColorScheme(1);
        break;
      default:
        builder.setColorScheme(0);
        break;
    }

    builder.build().launchUrl(context, Uri.parse(url));
  }

  public static void restartApp(boolean killProcess) {
    Intent intent = IntentUtils.getLaunchAppIntent(Utils.getApp().getPackageName());
    if (intent == null) return;
    // NEW_TASK is required when starting from the application context, and CLEAR_TASK drops the
    // existing task so the launcher activity starts fresh.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    Utils.getApp().startActivity(intent);
    ActivityUtils.getTopActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    // 结束当前进程
    if (!killProcess) return;
    // Killing the process after the start request leaves the new task to come up in a fresh
    // process.
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }

  public static void sendLyricStyleBroadcast() {
    // Receivers of this action get the current settings as JSON under the style extra.
    final Intent intent = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE");
    final Settings settings = new Settings(App.getSettings());
    final String json = settings.toJson();
    intent.putExtra("style", json);
    App.getApp().sendBroadcast(intent);
  }
}
