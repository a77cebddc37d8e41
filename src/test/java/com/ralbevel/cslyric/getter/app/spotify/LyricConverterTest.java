/*
 * Checks that LyricConverter turns a response's track items into LyricsLines. Each line ends where
 * the next item starts, a blank item is dropped, and a response without content gives an empty
 * result.
 */
package com.ralbevel.cslyric.getter.app.spotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbevel.cslyric.lyric.model.LyricsLines;

import org.junit.Test;

import unnamed.LyricContent;
import unnamed.LyricItem;
import unnamed.LyricResponse;
import unnamed.LyricTrack;

public class LyricConverterTest {

    private static LyricItem item(long time, String text) {
        LyricItem item = new LyricItem();
        item.time = time;
        item.text = text;
        return item;
    }

    @Test
    public void eachLineEndsWhereTheNextItemStarts() {
        LyricTrack track = new LyricTrack();
        track.items.add(item(1000, "a"));
        // This blank item yields no line, yet its time, 3000, still ends "a".
        track.items.add(item(3000, " "));
        track.items.add(item(5000, "b"));
        LyricResponse response = new LyricResponse();
        response.content = new LyricContent();
        response.content.track = track;

        LyricsLines lines = LyricConverter.convert(response);
        assertEquals(2, lines.size());
        assertEquals("a", lines.get(0).text);
        assertEquals(1000, lines.get(0).begin);
        assertEquals(3000, lines.get(0).end);
        // "b" has no following item, so its end is Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, lines.get(1).end);
        // A bare LyricResponse has no content or track and is expected to convert to an empty
        // list.
        assertTrue(LyricConverter.convert(new LyricResponse()).isEmpty());
    }
}
