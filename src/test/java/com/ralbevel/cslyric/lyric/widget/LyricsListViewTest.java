/*
 * Drives StyleLyricsListView under Robolectric by setting a Song and then playback positions, and
 * reads the visible line texts through shown. The cases cover the title line before the first
 * lyric, two lines at a shared boundary, single-text mode, duet alignment by agent, and, with
 * animations enabled, a line change that waits on the main looper's clock.
 */
package com.ralbevel.cslyric.lyric.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.lyric.model.LyricsAgent;
import com.ralbevel.cslyric.lyric.model.LyricsAgents;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.Song;
import com.ralbevel.cslyric.lyric.widget.data.LyricDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LyricsListViewTest {

    /** The list as SystemUI's lyric view extends it, with the in/out animations off. */
    static class ListView extends StyleLyricsListView {
        /**
         * Returned by isEnableAnimation. Only the last test sets it true, so the other tests
         * expect line changes to show without advancing the looper.
         */
        boolean animate;

        ListView(Context context) {
            super(context);
        }

        @Override
        public boolean isEnableAnimation() {
            return animate;
        }
    }

    /**
     * Builds a timed line whose duration is end minus begin, so line(1000, 3000, ...) has duration
     * 2000. It is package-private and static so WordProgressPlayerTest can reuse it.
     */
    static LyricsLine line(int begin, int end, String text) {
        LyricsLine line = new LyricsLine(text);
        line.begin = begin;
        line.end = end;
        line.duration = end - begin;
        return line;
    }

    /** Texts of the lines the list shows, top to bottom. */
    private static List<String> shown(LyricsListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            LyricsLineView lineView = (LyricsLineView) list.getChildAt(i);
            // A child counts only when the row and its main text are both VISIBLE, so children
            // that are present but hidden are left out.
            if (lineView.getVisibility() == View.VISIBLE && lineView.main.getVisibility() == View.VISIBLE) {
                texts.add(lineView.main.getCurrentLyric().lyric.text);
            }
        }
        return texts;
    }

    @Test
    public void showsTheLineAtThePositionAndMovesOn() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        Song song = new Song("1");
        song.name = "Song";
        song.artist = "Singer";
        song.duration = 9000;
        song.lyrics.add(line(1000, 3000, "first"));
        song.lyrics.add(line(3000, 6000, "second"));
        list.setSong(song);

        // 500 is before the first line begins at 1000, so the expected text is the song name and
        // artist joined by " - ".
        list.setPosition(500);
        assertEquals(List.of("Song - Singer"), shown(list));
        list.setPosition(2000);
        assertEquals(List.of("first"), shown(list));

        // At 3000 one line ends and the next begins: both show, the second at 80 % of the size.
        list.setPosition(3000);
        assertEquals(List.of("first", "second"), shown(list));
        float first = ((LyricsLineView) list.getChildAt(0)).main.getTextSize();
        float second = ((LyricsLineView) list.getChildAt(1)).main.getTextSize();
        assertEquals(0.8f, second / first, 0.01f);

        // At 4000 the first line has ended at 3000, while the second runs to 6000, so it is shown
        // alone.
        list.setPosition(4000);
        assertEquals(List.of("second"), shown(list));
    }

    @Test
    public void singleTextReplacesTheShownTextAndASongEndsSingleMode() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setSingleText("a");
        list.setSingleText("b");
        // Only the text of the latest setSingleText call is expected, not both.
        assertEquals(List.of("b"), shown(list));

        Song song = new Song("1");
        song.lyrics.add(line(0, 3000, "line"));
        // Setting a song leaves single mode: at 1000 the timed line, running from 0 to 3000,
        // replaces b.
        list.setSong(song);
        list.setPosition(1000);
        assertEquals(List.of("line"), shown(list));
    }

    @Test
    public void theSecondSingerOfADuetIsShownOnTheRight() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        Song song = new Song("1");
        // Both agents are of type Person, with v1 added first. The test expects the line of v1
        // aligned LEFT and the line of v2 RIGHT.
        song.agents = new LyricsAgents();
        for (String id : new String[]{"v1", "v2"}) {
            LyricsAgent agent = new LyricsAgent();
            agent.id = id;
            agent.type = LyricsAgent.Type.Person.type;
            song.agents.add(agent);
        }
        song.lyrics.add(line(0, 2000, "a"));
        song.lyrics.add(line(2000, 4000, "b"));
        song.lyrics.get(0).agent = "v1";
        song.lyrics.get(1).agent = "v2";
        list.setSong(song);

        list.setPosition(1000);
        assertEquals(LyricDirection.LEFT, ((LyricsLineView) list.getChildAt(0)).main.lyricDirection.direction);
        list.setPosition(3000);
        assertEquals(List.of("b"), shown(list));
        assertEquals(LyricDirection.RIGHT, ((LyricsLineView) list.getChildAt(0)).main.lyricDirection.direction);
    }

    @Test
    public void withAnimationsTheNewLineShowsOnceTheOutAnimationEnds() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.animate = true;
        for (Techniques t : new Techniques[]{Techniques.FadeOut, Techniques.FadeIn}) {
            LyricsListView.YoYoConfig config = new LyricsListView.YoYoConfig();
            config.techniques = t;
            config.duration = 300;
            config.interpolate = new LinearInterpolator();
            // FadeOut becomes the out animation and FadeIn the in animation, each 300 long with a
            // linear interpolator.
            if (t == Techniques.FadeOut) list.setOutYoYoConfig(config); else list.setInYoYoConfig(config);
        }
        Song song = new Song("1");
        song.lyrics.add(line(0, 2000, "a"));
        song.lyrics.add(line(2000, 4000, "b"));
        list.setSong(song);
        list.setPosition(1000);
        list.setPosition(2500);
        // With animations on, the list still shows a at 2500, because the out animation has not
        // yet run on the main looper.
        assertEquals(List.of("a"), shown(list));
        // Laid out wide enough for the lines, so no marquee frames run while the clock advances.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        // One second covers the 300 out plus the 300 in. After it, b is shown and the list is back
        // to a single child.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("b"), shown(list));
        assertEquals(1, list.getChildCount());
    }
}
