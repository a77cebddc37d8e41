/*
 * Returns the value of the first metadata key that fully matches matchRegex, or null if no key
 * matches.
 */
package com.ralbevel.cslyric.getter.app.poweramp;

import java.util.HashMap;

import lombok.Setter;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class ExtractLyricFormMetadata {
    public static final ExtractLyricFormMetadata INSTANCE = new ExtractLyricFormMetadata();
    public static final String DEFAULT_REGEX="^(?i)lyric.*";
    private static final String TAG = "ExtractLyricFormMetadata";
    @Setter
    private static String matchRegex = DEFAULT_REGEX;


    public String extractLyric(FFmpegMediaMetadataRetriever.Metadata metadata) {
        HashMap<String, String> allMetadata = metadata.getAll();
        // HashMap order is unspecified, so when several keys match, which value comes back is not
        // fixed.
        for (String key : allMetadata.keySet()) {
            // matches needs the whole key to match; with the default, "LYRICS" matches but
            // "unsyncedlyrics" does not.
            if (key.matches(matchRegex)) {
                return allMetadata.get(key);
            }
        }
        return null;
    }
}
