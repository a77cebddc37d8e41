/*
 * Checks word progress in MarqueeTextView, measured in text width, for the line abcd split into ab
 * (1000 to 1400) and cd (1400 to 2000). setPosition with false is expected to give the value for
 * the time at once. With true, the progress animates on the main looper to the end of the current
 * word.
 */
package com.ralbevel.cslyric.lyric.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WordProgressPlayerTest {

    /**
     * Duration is derived as end minus begin, so ab from 1000 to 1400 lasts 400.
     */
    private static LyricsWord word(String text, int begin, int end) {
        LyricsWord w = new LyricsWord();
        w.text = text;
        w.begin = begin;
        w.end = end;
        w.duration = end - begin;
        return w;
    }

    /**
     * Each test gets a fresh view holding the same two-word line, so progress left over from one
     * test cannot carry into another.
     */
    private static MarqueeTextView view() {
        MarqueeTextView view = new MarqueeTextView(RuntimeEnvironment.getApplication());
        LyricsLine line = LyricsListViewTest.line(1000, 2000, "abcd");
        line.words = new LyricsWords();
        line.words.add(word("ab", 1000, 1400));
        line.words.add(word("cd", 1400, 2000));
        view.setLyric(line);
        return view;
    }

    @Test
    public void progressAtATimeInsideAWordAndAtTheLineEnd() {
        MarqueeTextView view = view();

        // Half way through "cd": the width of "ab" plus half the width of "cd".
        view.setPosition(1700, false);
        // 1700 is 300 into the 600 of cd, hence the factor 0.5.
        float expected = view.getPaint().measureText("ab") + view.getPaint().measureText("cd") * 0.5f;
        assertEquals(expected, view.getWordProgress(), 0.01f);
        assertFalse(view.isWordPlayFinish());

        // 2500 is past the line end at 2000, so progress is capped at the full lyric width and
        // word play counts as finished.
        view.setPosition(2500, false);
        assertEquals(view.getLyricWidth(), view.getWordProgress(), 0.01f);
        assertTrue(view.isWordPlayFinish());
    }

    @Test
    public void playingAnimatesToTheEndOfEachWordInTurn() {
        MarqueeTextView view = view();
        float ab = view.getPaint().measureText("ab");
        // 1100 is inside ab. After one second of looper time, progress is expected to rest at the
        // end of ab rather than at 100 of its 400.
        view.setPosition(1100, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ab, view.getWordProgress(), 0.01f);
        // 1500 is inside cd, so the animation should end at the width of ab plus cd, which is the
        // whole line.
        view.setPosition(1500, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ab + view.getPaint().measureText("cd"), view.getWordProgress(), 0.01f);
    }
}
