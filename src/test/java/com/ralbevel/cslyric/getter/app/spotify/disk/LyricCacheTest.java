/*
 * Round-trips lyrics through two caches under Robolectric. DiskLyricCache stores a DiskLyrics
 * keyed by its music id, and LocalLyric stores LyricsLines given as JSON under an id. Each test
 * writes one id, reads it back, compares it with the source and checks that an id never written
 * reads as null. lines() sets every field of one line, including timing, agent, a word and
 * background text, so a field dropped in storage fails the equality checks.
 */
package com.ralbevel.cslyric.getter.app.spotify.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.getter.app.netease.base.LocalLyric;
import com.ralbevel.cslyric.lyric.model.LyricsAgent;
import com.ralbevel.cslyric.lyric.model.LyricsAgents;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsLines;
import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The caches of the music apps' processes: DiskLyricCache (Apple Music, Spotify) and NetEase's
 * LocalLyric.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricCacheTest {

    private static LyricsLines lines() {
        LyricsLines lines = new LyricsLines();
        LyricsLine line = new LyricsLine("hello");
        line.begin = 1000;
        line.end = 2000;
        line.duration = 1000;
        line.agent = "v1";
        LyricsWord word = new LyricsWord();
        word.text = "hello";
        word.begin = 1000;
        word.end = 2000;
        word.duration = 1000;
        line.words.add(word);
        line.backgroundText = "bg";
        lines.add(line);
        return lines;
    }

    @Test
    public void aSongPutInTheDiskCacheReadsBackEqual() {
        Song song = new Song("42");
        song.name = "Song";
        song.artist = "Singer";
        song.duration = 180000;
        song.agents = new LyricsAgents();
        LyricsAgent agent = new LyricsAgent();
        agent.id = "v1";
        agent.type = LyricsAgent.Type.Person.type;
        song.agents.add(agent);
        song.lyrics = lines();
        DiskLyrics diskLyrics = new DiskLyrics();
        diskLyrics.musicId = "42";
        diskLyrics.songInfo = song;

        // The check before the put shows that the later true comes from this put and not from an
        // entry already stored.
        assertFalse(DiskLyricCache.hasLyric("42"));
        DiskLyricCache.put(diskLyrics);
        assertTrue(DiskLyricCache.hasLyric("42"));
        DiskLyrics back = DiskLyricCache.get("42");
        assertEquals("42", back.musicId);
        // Comparing the JSON of both songs covers every serialized field at once. The next two
        // lines also check equals on the lines and the agents directly.
        assertEquals(Gsons.GSON.toJson(song), Gsons.GSON.toJson(back.songInfo));
        assertEquals(song.lyrics, back.songInfo.lyrics);
        assertEquals(song.agents, back.songInfo.agents);
        // An id that was never put reads back as null, not as an empty entry.
        assertNull(DiskLyricCache.get("43"));
    }

    @Test
    public void neteaseLinesSetInTheLocalCacheReadBackEqual() {
        LyricsLines lines = lines();
        // set takes the lines already serialized to JSON, while get returns LyricsLines, so
        // equality here shows that the stored string is parsed back into equal lines.
        LocalLyric.set("7", Gsons.GSON.toJson(lines));
        assertTrue(LocalLyric.hasLyric("7"));
        assertEquals(lines, LocalLyric.get("7"));
        assertNull(LocalLyric.get("8"));
    }
}
