/*
 * Keeps lyric settings per package, each in a Storage created on first request and cached in a
 * concurrent map until reset clears them all. A Storage works out its Settings once and then
 * reuses them. It tries the module's XSharedPreferences file for that package first, then the JSON
 * copy written by set(), then empty defaults. getAuto returns the current package's storage while
 * its settings are enabled, and otherwise the default "com.ralbevel.cslyric" storage, whose
 * settings are always forced to enabled.
 */
package com.ralbevel.cslyric.hook.systemui.lyric;

import com.ralbevel.cslyric.BuildConfig;
import com.ralbevel.cslyric.common.Prefs;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Dirs;
import com.ralbevel.cslyric.common.util.EmptySharedPreferences;
import com.ralbevel.cslyric.common.util.XLog;

import de.robv.android.xposed.XSharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ClientLogger;

public class SettingsManger {
  public static final SettingsManger INSTANCE = new SettingsManger();
  private final Map<String, Storage> mStorage = new ConcurrentHashMap<>();
  /**
   * Set by setCurrentPackageName; while null, get returns null and getAuto falls back to the
   * default storage.
   */
  private String currentPackageName;

  public static class Storage {
    public final String packageName;
    private XSharedPreferences sp;
    private Settings settings;

    public Storage(String packageName) {
      this.packageName = packageName;
      sp =
          new XSharedPreferences(
              BuildConfig.APPLICATION_ID, Prefs.getCustomPackageSettingPrefName(packageName));
      sp.makeWorldReadable();
      sp.reload();
    }

    public static void setSettings(Storage storage, Settings data) {
      storage.settings = data;
    }

    /**
     * The first non-null result is cached, so later edits to the prefs file are not seen until
     * set() replaces it or reset drops this Storage.
     */
    public synchronized Settings getSettings() {
      if (settings != null) {
        return settings;
      }

      if (settings == null) {
        sp.reload();
        // A non-blank stored package name is taken to mean the prefs file holds a saved
        // configuration.
        if (!CommonUtils.isBlank(Settings.getPackageName(sp))) {
          // 有settings
          settings = new Settings();
          sp.reload();
          settings.load(sp);
          XLog.e("package:" + packageName + " setting init form: XSharedPreferences");
        } else {
          XLog.e(
              "package: " + packageName + "的XSharedPreferences无效");
        }
      }
      // Disk fallback: the JSON that set() last saved for this package.
      if (settings == null) {
        // 尝试从硬盘读取最后配置
        if (Disk.has(packageName)) {
          settings = Disk.get(packageName);
          XLog.e("package:" + packageName + " setting init form: Disk");
        }
      }
      if (settings == null) {
        settings = new Settings();
        settings.load(EmptySharedPreferences.INSTANCE);
        settings.packageName = packageName;
        XLog.e("package:" + packageName + " setting init form: empty");
      }
      // default package
      if ("com.ralbevel.cslyric".equals(packageName)) {
        settings.enable = true;
        settings.packageName = packageName;
      }
      return settings;
    }
  }

  public static class Disk {
    public static Settings get(String packageName) {
      File file = getFile(packageName);
      if (!file.exists()) {
        return null;
      }

      return Settings.fromJson(CommonUtils.readAsString(file));
    }

    private static File getFile(String packageName) {
      return new File(new File(Dirs.getPackageDir(packageName), "prefs"),
          ClientLogger.concat(packageName, ".json"));
    }

    public static boolean has(String packageName) {
      return getFile(packageName).exists();
    }

    public static void reset(String... packageName) {
      for (String s : packageName) {
        File f = getFile(s);
        if (f.exists()) {
          f.delete();
        }
      }
    }

    public static void save(String packageName, Settings data) {
      CommonUtils.writeFile(getFile(packageName), data.toJson());
    }
  }

  /**
   * A null package gives null, which getAuto relies on; otherwise one Storage per package is built
   * inside computeIfAbsent, so its constructor reads prefs at that point.
   */
  public synchronized Storage get(String packageName) {
    if (packageName == null) {
      return null;
    }
    return mStorage.computeIfAbsent(packageName, Storage::new);
  }

  /**
   * Example: with the current package "a" whose settings have enable false, a's settings are still
   * loaded and then the default storage is returned.
   */
  public synchronized Storage getAuto() {
    Storage config = get(currentPackageName);
    if (config == null) {
      config = getDefault();
    } else if (!config.getSettings().enable) {
      config = getDefault();
    }
    return config;
  }

  public synchronized Storage getDefault() {
    return get("com.ralbevel.cslyric");
  }

  public synchronized Settings getDefaultSettings() {
    return getDefault().getSettings();
  }

  public synchronized void reset() {
    mStorage.clear();
  }

  /**
   * Null data clears the cached settings so the next getSettings goes through prefs, disk and
   * empty again; non-null data is also saved as the disk fallback.
   */
  public synchronized void set(String packageName, Settings data) {
    Storage cfg = get(packageName);
    Storage.setSettings(cfg, data);
    if (data != null) {
      Disk.save(packageName, data);
    }
  }

  public synchronized void setCurrentPackageName(String currentPackageName) {
    this.currentPackageName = currentPackageName;
  }
}
