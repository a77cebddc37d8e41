/*
 * Keeps lyrics as compressed JSON files under the app's files directory, one per id, inside a
 * folder named for the default locale. put serializes with Gson, compresses and writes the file.
 * get reverses those steps and yields null when the file is missing or any step fails. hasLyric
 * only checks that the file exists.
 */
package com.ralbevel.cslyric.getter.app.qqmusic.disk;

import android.content.Context;

import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.util.Utils;

import java.io.File;
import java.util.Locale;

import unnamed.ClientLogger;

public class DiskLyricCache {

    /**
     * Resolved on first use and then kept, so a later change of default locale does not move the
     * directory.
     */
    private static File BASE;

    private static File getCacheFile(Context context, String id) {
        if (BASE == null) {
            BASE = new File(
                    context.getFilesDir(), "cslyric" + File.separator + getLanguage());
        }
        return new File(BASE, ClientLogger.concat(id, ".json.gz"));
    }

    /**
     * For example "zh_CN" when the country is set, or just "zh" when the country is blank.
     */
    private static String getLanguage() {
        return CommonUtils.isBlank(Locale.getDefault().getCountry())
                ? Locale.getDefault().getLanguage()
                : (Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
    }

    public static DiskLyrics get(String id) {
        try {
            File file = getCacheFile(Utils.getAppContext(), id);
            if (!file.exists()) {
                return null;
            }
            // 读取压缩数据
            byte[] compressed = CommonUtils.readAsByte(file);
            // 解压缩
            String json = CommonUtils.decompress(compressed);
            return Gsons.GSON.fromJson(json, DiskLyrics.class);
        } catch (Exception e) {
            // Read, decompress and parse errors all count as a cache miss.
            return null;
        }
    }

    public static boolean hasLyric(String id) {
        File file = getCacheFile(Utils.getAppContext(), id);
        return file.exists();
    }

    public static void put(DiskLyrics lyrics) {
        try {
            String json = Gsons.GSON.toJson(lyrics);
            byte[] compressed = CommonUtils.compress(json);
            CommonUtils.writeFile(getCacheFile(Utils.getAppContext(), lyrics.id), compressed);
        } catch (Exception e) {
            XLog.e(e);
        }
    }
}
