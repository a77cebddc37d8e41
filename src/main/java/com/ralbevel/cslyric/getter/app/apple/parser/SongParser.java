package com.ralbevel.cslyric.getter.app.apple.parser;

import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.Song;

import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the player's native song info (what buildTimeRangeToLyricsMap's pointer holds) into a
 * {@link Song} by reflection: getAdamId() is the song id, getSections() the sections, each
 * section's getLines() its lines, each line getHtmlLineText(), getBegin() and getEnd() in ms. The
 * native lists are vectors (size(), get(index)) of pointers (get()).
 */
public class SongParser {
    
    public static Song parser(Object songInfo) {
        // String.valueOf keeps the id as text whatever its boxed type; a null id becomes "null".
        Song song = new Song(String.valueOf(XposedHelpers.callMethod(songInfo, "getAdamId")));
        Object sections = XposedHelpers.callMethod(songInfo, "getSections");
        for (Object section : items(sections)) {
            for (Object nativeLine : items(XposedHelpers.callMethod(section, "getLines"))) {
                LyricsLine line = new LyricsLine((String) XposedHelpers.callMethod(nativeLine, "getHtmlLineText"));
                line.begin = ((Number) XposedHelpers.callMethod(nativeLine, "getBegin")).intValue();
                line.end = ((Number) XposedHelpers.callMethod(nativeLine, "getEnd")).intValue();
                // Derived, not read: a line from 1200 to 3400 ms lasts 2200 ms.
                line.duration = line.end - line.begin;
                song.lyrics.add(line);
                // The song lasts until the latest line end seen, e.g. 3400 ms for the line above.
                song.duration = Math.max(song.duration, line.end);
            }
        }
        return song;
    }
    
    private static List<Object> items(Object vector) {
        List<Object> items = new ArrayList<>();
        // size() is read as any Number and widened to long.
        long size = ((Number) XposedHelpers.callMethod(vector, "size")).longValue();
        for (long i = 0; i < size; i++) {
            // The index goes in as a long, so the vector's get must take one; the outer get()
            // turns the pointer into the object.
            items.add(XposedHelpers.callMethod(XposedHelpers.callMethod(vector, "get", i), "get"));
        }
        return items;
    }
}
