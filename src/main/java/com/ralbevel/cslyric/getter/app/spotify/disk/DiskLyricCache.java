/*
 * Stores and loads DiskLyrics as compressed JSON files under the app's files directory, one file
 * per music id, inside a folder named for the default locale. put serializes with Gson, compresses
 * and writes the file. get reverses those steps and returns null when the file is missing or any
 * step throws. hasLyric only checks whether the file exists.
 */
package com.ralbevel.cslyric.getter.app.spotify.disk;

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
     * Resolved on the first getCacheFile call and reused after that, so a later locale change does
     * not move the cache folder.
     */
    private static File BASE;

    public static void put(DiskLyrics diskLyrics) {
        try {
            String content = Gsons.GSON.toJson(diskLyrics);
            byte[] bytes = CommonUtils.compress(content);
            CommonUtils.writeFile(getCacheFile(Utils.getAppContext(), diskLyrics.musicId), bytes);
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    public static DiskLyrics get(String musicId) {
        try {
            File file = getCacheFile(Utils.getAppContext(), musicId);
            if (!file.exists()) {
                return null;
            }
            byte[] bytes = CommonUtils.readAsByte(file);
            String content = CommonUtils.decompress(bytes);
            return Gsons.GSON.fromJson(content, DiskLyrics.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasLyric(String musicId) {
        Context context = Utils.getAppContext();
        File file = getCacheFile(context, musicId);
        return file.exists();
    }

    private static File getCacheFile(Context context, String musicId) {
        if (BASE == null) {
            BASE = new File(context.getFilesDir(), "cslyric" + File.separator + getLanguage());
        }
        return new File(BASE, ClientLogger.concat(musicId, ".json.gz"));
    }

    /**
     * Builds the folder name: the language alone when the country is blank, for example "en",
     * otherwise language and country joined by an underscore, for example "en_US".
     */
    private static String getLanguage() {
        if (CommonUtils.isBlank(Locale.getDefault().getCountry())) {
            return Locale.getDefault().getLanguage();
        } else {
            return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        }
    }
}
