/*
 * Checks that a Song with agents, word timings and background words survives a Parcel round trip
 * and a Gson JSON round trip unchanged. It also checks that null agents come back from a Parcel as
 * an empty list, and that a hand-written JSON array maps onto LyricsLine and LyricsWord fields.
 * song() builds one fully timed line and one plain line, so both outcomes of hasWord are checked
 * after reading.
 */
package com.ralbevel.cslyric.lyric.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ralbevel.cslyric.common.util.Gsons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongTest {

    private static LyricsWord word(String text, int begin, int end) {
        LyricsWord w = new LyricsWord();
        w.text = text;
        w.begin = begin;
        w.end = end;
        // The duration is derived from the bounds, so "Hello " from 1000 to 1400 gets 400.
        w.duration = end - begin;
        return w;
    }

    private static Song song() {
        Song song = new Song("42");
        song.name = "Title";
        song.artist = "Artist";
        song.duration = 5000;
        song.agents = new LyricsAgents();
        song.agents.add(new LyricsAgent("v1", LyricsAgent.Type.Person.type));
        LyricsLine line = new LyricsLine("Hello world");
        line.begin = 1000;
        line.end = 2000;
        line.duration = 1000;
        line.agent = "v1";
        line.words.add(word("Hello ", 1000, 1400));
        line.words.add(word("world", 1400, 2000));
        line.backgroundText = "ooh";
        line.backgroundWords.add(word("ooh", 1500, 1900));
        song.lyrics.add(line);
        song.lyrics.add(new LyricsLine("plain"));
        return song;
    }

    /** A song with word timings crosses the bridge's Parcel unchanged. */
    @Test
    public void parcelRoundTrip() {
        Song song = song();
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be reset to zero before
        // reading.
        parcel.setDataPosition(0);
        // This test reads through CREATOR, and the next test calls the Song(Parcel) constructor
        // directly.
        Song read = Song.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(song.name, read.name);
        assertEquals(song.musicId, read.musicId);
        assertEquals(song.duration, read.duration);
        assertEquals(song.agents, read.agents);
        assertEquals(song.lyrics, read.lyrics);
        assertTrue(read.lyrics.get(0).hasWord());
        assertTrue(read.lyrics.get(0).hasBackgroundWord());
        assertFalse(read.lyrics.get(1).hasWord());
        // getTypes maps the stored type value back to the Person constant.
        assertEquals(LyricsAgent.Type.Person, LyricsAgent.getTypes(read.agents.get(0).type));
    }

    /** A song without agents is written as an empty list and read back as one. */
    @Test
    public void missingAgentsReadBackEmpty() {
        Song song = song();
        // Agents are cleared before writing; the read side is expected to give an empty list
        // rather than null.
        song.agents = null;
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Song read = new Song(parcel);
        parcel.recycle();

        assertTrue(read.agents.isEmpty());
        assertEquals(song.lyrics, read.lyrics);
    }

    /** The lyric caches store songs and lines as JSON under the NetEase model's names. */
    @Test
    public void jsonRoundTrip() {
        Song song = song();
        Song read = Gsons.GSON.fromJson(Gsons.GSON.toJson(song), Song.class);
        assertEquals(song.lyrics, read.lyrics);
        assertEquals(song.agents, read.agents);

        // This JSON has no agent or background text, and its backgroundWords array is empty;
        // parsing is expected to succeed with those fields missing.
        LyricsLines lines = Gsons.GSON.fromJson(
                "[{\"text\":\"a b\",\"begin\":10,\"end\":30,\"duration\":20,"
                        + "\"words\":[{\"text\":\"a \",\"begin\":10,\"end\":20,\"duration\":10}],"
                        + "\"backgroundWords\":[]}]", LyricsLines.class);
        assertEquals("a b", lines.get(0).text);
        assertEquals(20, lines.get(0).words.get(0).end);
        // The test expects isTimingValid to hold for this word, whose begin is 10, end 20 and
        // duration 10.
        assertTrue(lines.get(0).words.get(0).isTimingValid());
    }
}
