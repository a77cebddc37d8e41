/*
 * Checks AutoFloatEffect on the char c of a two-word line, after setting an offset down of 2.5 and
 * a duration of 300 through its static setters. While the progress fraction is short of the word,
 * c is expected 2.5 below its settled y of 10. Once the progress passes it and the looper has run
 * past the duration, it is expected back at 10.
 */
package com.ralbevel.cslyric.lyric.widget.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;
import com.ralbevel.cslyric.lyric.widget.MarqueeTextView;
import com.ralbevel.cslyric.lyric.widget.data.CharInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoFloatEffectTest {

    @Test
    public void aWordWaitsLoweredUntilTheProgressReachesItThenFloatsUp() {
        AutoFloatEffect.changeOffsetDown(2.5f);
        AutoFloatEffect.changeDuration(300);
        AutoFloatEffect effect = new AutoFloatEffect();
        effect.init(new MarqueeTextView(RuntimeEnvironment.getApplication()));
        LyricsWords words = new LyricsWords();
        for (String text : new String[]{"ab", "cd"}) {
            LyricsWord word = new LyricsWord();
            word.text = text;
            words.add(word);
        }
        Paint paint = new Paint();
        float width = paint.measureText("abcd");
        effect.preprocessWords(words, width, paint);
        // "cd" starts half way along the line.
        CharInfo c = new CharInfo(words, words.get(1), 1, 0, "c", 0, 10, 1);

        // A progress of 0.4 is short of cd at 0.5, so c waits lowered at 10 + 2.5 = 12.5.
        effect.applyEffect(null, c, paint, 0.4f);
        assertEquals(12.5f, c.modifiedY, 0.001f);
        // The first call at 0.6 starts the float. The second call, made after one second of looper
        // time (well past 300), reads the settled position.
        effect.applyEffect(null, c, paint, 0.6f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        effect.applyEffect(null, c, paint, 0.6f);
        assertEquals(10f, c.modifiedY, 0.001f);
    }
}
