/*
 * Classifies strings by scanning them code point by code point. isChinese looks for any Han-script
 * character; isEnglish requires every character to be plain ASCII.
 */
package com.ralbevel.cslyric.lyric.widget.util;

import androidx.annotation.Nullable;

public class LanguageChecker {

    public static boolean isChinese(@Nullable String word) {
        if (word == null) return false;
        // Steps by charCount so surrogate pairs are read as one code point. Mixed text such as
        // "Hi你" is true, and an empty string is false.
        for (int i = 0; i < word.length(); ) {
            int cp = word.codePointAt(i);
            Character.UnicodeScript s = Character.UnicodeScript.of(cp);
            if (s == Character.UnicodeScript.HAN) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean isEnglish(@Nullable String word) {
        if (word == null) return false;
        for (int i = 0; i < word.length(); ) {
            int cp = word.codePointAt(i);
            // Any code point above 127 fails the check, so an empty string counts as English.
            if (cp > 127) return false;
            i += Character.charCount(cp);
        }
        return true;
    }
}
