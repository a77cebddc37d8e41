/*
 * Checks how LrcParser turns LRC lines into timed lyrics. Header tags go into the metadata, each
 * line ends at the next start time, the last line ends at the length, and unparsable lines are
 * dropped. times writes each lyric as "start-end text|", so a whole result compares as one string.
 */
package com.ralbevel.cslyric.getter.app.qqmusic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LrcParserTest {

    private static String times(List<LrcParser.Lyric> lyrics) {
        StringBuilder sb = new StringBuilder();
        for (LrcParser.Lyric l : lyrics) {
            sb.append(l.getStart()).append('-').append(l.getEnd()).append(' ').append(l.getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void linesEndAtTheNextStartAndTheLastAtTheLengthTag() {
        List<String> lrc = Arrays.asList(
                "[ti:Song]",
                "[length:01:00.00]",
                "[00:01.20]first",
                "not a lyric line",
                "[00:0x.00]broken",
                "[00:05.500][00:20.00]twice",
                "[00:10.00]",
                "[00:12.30]third");
        // A length of -1 means none is given, so the [length:01:00.00] tag, 60000 ms, bounds the
        // last line.
        LrcParser.LrcResult r = new LrcParser().parse(lrc, -1);
        assertEquals("Song", r.getMetadata().get("ti"));
        // "twice" has two stamps, so it appears at 5500 and at 20000, with lines ordered by start.
        // The empty [00:10.00] gives no line but still ends "twice" at 10000. The plain-text and
        // [00:0x.00] lines are absent.
        assertEquals("1200-5500 first|5500-10000 twice|12300-20000 third|20000-60000 twice|",
                times(r.getLyrics()));
        // The duration is end minus start: 5500 - 1200 = 4300.
        assertEquals(4300, r.getLyrics().get(0).getDuration());
    }

    @Test
    public void linesSharingAStartTimeAllRunToTheNextLine() {
        List<String> lrc = Arrays.asList(
                "[00:01.00]Hello", "[00:01.00]translation",
                "[00:03.00]b", "[00:05.00]c", "[00:07.00]d");
        LrcParser.LrcResult r = new LrcParser().parse(lrc, 9000);
        // Both lines at 1000 end at the next distinct start, 3000, not at each other.
        assertEquals("1000-3000 Hello|1000-3000 translation|3000-5000 b|5000-7000 c|7000-9000 d|",
                times(r.getLyrics()));
    }

    @Test
    public void withNoLengthTheLastLineRunsFiveSeconds() {
        LrcParser.LrcResult r = new LrcParser().parse(Arrays.asList("[00:02.00]a", "[00:03.45]b"), -1);
        // The last line starts at 3450 and, with no length, ends 5000 later: 8450.
        assertEquals(8450, r.getLyrics().get(1).getEnd());
    }
}
