package com.ralbevel.cslyric.lyric.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordProgressPlayerTest {

    private static LyricsWord word(String text, int begin, int end) {
        LyricsWord w = new LyricsWord();
        w.text = text;
        w.begin = begin;
        w.end = end;
        w.duration = end - begin;
        return w;
    }

    @Test
    public void progressAtATimeInsideAWordAndAtTheLineEnd() {
        MarqueeTextView view = new MarqueeTextView(RuntimeEnvironment.getApplication());
        LyricsLine line = LyricsListViewTest.line(1000, 2000, "abcd");
        line.words = new LyricsWords();
        line.words.add(word("ab", 1000, 1400));
        line.words.add(word("cd", 1400, 2000));
        view.setLyric(line);

        // Half way through "cd": the width of "ab" plus half the width of "cd".
        view.setPosition(1700, false);
        float expected = view.getPaint().measureText("ab") + view.getPaint().measureText("cd") * 0.5f;
        assertEquals(expected, view.getWordProgress(), 0.01f);
        assertFalse(view.isWordPlayFinish());

        view.setPosition(2500, false);
        assertEquals(view.getLyricWidth(), view.getWordProgress(), 0.01f);
        assertTrue(view.isWordPlayFinish());
    }
}
