/*
 * Checks that lyrics stored in a file's tags reach LrcParser as timed lines by way of
 * ExtractLyricFormMetadata, and that a file without a lyric tag gives null. The helper builds the
 * Metadata object by reflection and fills it from a tag map, so the native retriever is never
 * opened.
 */
package com.ralbevel.cslyric.getter.app.poweramp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralbevel.cslyric.getter.app.qqmusic.LrcParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Poweramp reads the file's tags with FFmpegMediaMetadataRetriever, whose native library has no
 * desktop build: the Metadata it returns is filled here with the tags of the file instead.
 */
public class PowerampLyricTest {

    private static FFmpegMediaMetadataRetriever.Metadata metadata(HashMap<String, String> tags) throws Exception {
        // Metadata is an inner class, so its constructor takes the enclosing retriever as its
        // argument. The cast to Object makes newInstance receive one null argument rather than a
        // null varargs array.
        FFmpegMediaMetadataRetriever.Metadata m = FFmpegMediaMetadataRetriever.Metadata.class
                .getDeclaredConstructor(FFmpegMediaMetadataRetriever.class).newInstance((Object) null);
        // After parse the tag map backs the getters, such as getInt for the duration below.
        m.parse(tags);
        return m;
    }

    @Test
    public void lyricTagOfTheFileBecomesTimedLines() throws Exception {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("title", "Song");
        // Two LRC lines in one tag value; extractLyric is expected to find this key and return its
        // text.
        tags.put("LYRICS-eng", "[00:01.00]one\n[00:04.00]two");
        // This duration, 10000 ms, becomes the length passed to the parser.
        tags.put(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        FFmpegMediaMetadataRetriever.Metadata m = metadata(tags);

        String lyric = ExtractLyricFormMetadata.INSTANCE.extractLyric(m);
        // The parser takes a list of lines, so the tag's text is split at each newline.
        List<String> lines = Arrays.asList(lyric.split("\n"));
        LrcParser.LrcResult r = new LrcParser().parse(lines, m.getInt(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION));

        assertEquals(2, r.getLyrics().size());
        assertEquals("two", r.getLyrics().get(1).getText());
        assertEquals(4000, r.getLyrics().get(1).getStart());
        // "two" starts at 00:04.00, which is 4000 ms, and as the last line it ends at the
        // duration, 10000.
        assertEquals(10000, r.getLyrics().get(1).getEnd());
    }

    @Test
    public void fileWithoutLyricTagGivesNull() throws Exception {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("title", "Song");
        assertNull(ExtractLyricFormMetadata.INSTANCE.extractLyric(metadata(tags)));
    }
}
