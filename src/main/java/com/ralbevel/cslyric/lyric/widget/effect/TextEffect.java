/*
 * Defines how a per-character text effect works with a MarqueeTextView. AutoFloatEffect shows the
 * call order it relies on: init once with the view, preprocessWords for each new line, applyEffect
 * for each character on every draw, and reset to drop line state.
 */
package com.ralbevel.cslyric.lyric.widget.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.widget.MarqueeTextView;
import com.ralbevel.cslyric.lyric.widget.data.CharInfo;

import java.util.List;

public interface TextEffect {
    /**
     * 初始化效果
     * */
    void init(MarqueeTextView view);

    /**
     * 效果的名字
     * */
    String getEffectName();

    /**
     * 预处理所有单词的动画，需要一个参数存所处理的单词集
     * */
    void preprocessWords(List<LyricsWord> words, float lineWidth, Paint textPaint);

    /**
     * view的大小发生变化时（改变歌词或者改变文字大小），做何处理？void->void
     * */
    void onSizeChange();

    /**
     * 应用文本效果
     * */
    void applyEffect(Canvas canvas, CharInfo charInfo, Paint paint, float progress);

    /**
     * 重置所有动画效果
     * */
    void reset();

    /**
     * AutoFloatEffect checks this at the start of applyEffect and leaves the character untouched
     * when it is false.
     */
    boolean isEnable();
    void setEnable(boolean enabled);
}
