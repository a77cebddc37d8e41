/*
 * Stores and loads a song's lyrics as one compressed file per id under the app files directory, at
 * cslyric/lyric. set compresses the raw data string and writes it. get reads the file back,
 * decompresses it and parses the JSON into LyricsLines. Any failure in set or get is swallowed,
 * and get then returns null.
 */
package com.ralbevel.cslyric.getter.app.netease.base;

import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.getter.util.Utils;
import com.ralbevel.cslyric.lyric.model.LyricsLines;

import java.io.File;

import unnamed.ClientLogger;

public class LocalLyric {
    /**
     * Cached base directory, built on the first call to getBaseDir and reused afterwards.
     */
    private static File BASE;

    public static LyricsLines get(String id) {
        try {
            String s = CommonUtils.decompress(CommonUtils.readAsByte(getCacheFile(id)));
            if (!CommonUtils.isEmpty(s)) {
                return Gsons.GSON.fromJson(s, LyricsLines.class);
            }
        } catch (Exception ignored) {

        }
        // Reached when the file is missing or unreadable, or when its decompressed content is
        // empty or fails to parse.
        return null;
    }

    private static File getBaseDir() {
        if (BASE == null) {
            BASE=new File(Utils.getAppContext().getFilesDir(),"cslyric");
        }
        return BASE;
    }

    private static File getCacheFile(String id) {
        return new File(getLyricCacheDir(), ClientLogger.appendSuffix(id, ".json.gz"));
    }

    private static File getLyricCacheDir() {
        return new File(getBaseDir(), "lyric");
    }

    public static boolean hasLyric(String id) {
        // Only checks that the file exists, so this can be true while get still returns null for a
        // damaged file.
        return getCacheFile(id).exists();
    }

    public static void set(String id, String data) {
        try {
            CommonUtils.writeFile(getCacheFile(id), CommonUtils.compress(data));
        } catch (Exception ignored) {
        }
    }
}
