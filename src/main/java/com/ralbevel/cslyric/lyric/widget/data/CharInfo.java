/*
 * Holds the layout and drawing state of one character of a lyric line: where it was laid out,
 * where it should now be drawn, and which word it belongs to. Text effects read the fixed fields
 * and write the mutable ones. AutoFloatEffect rewrites modifiedY from originalY on each call and
 * reads startProgress as the trigger point for Han-script words.
 */
package com.ralbevel.cslyric.lyric.widget.data;

import android.graphics.Paint;

import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;

public class CharInfo {
    public final int charIndex;          // 字符索引
    public final String text;            // 字符内容
    public final float originalX;        // 原始X坐标
    public final float originalY;        // 原始Y坐标
    public float modifiedX;              // 修改后的X坐标
    public float modifiedY;              // 修改后的Y坐标
    public float charWidth;              // 字符宽度
    public final LyricsWord word;        // 所属单词
    public final LyricsWords words;
    public final int wordIndex;
    public Paint.FontMetrics metrics;    // 字体度量
    /**
     * For Han-script words AutoFloatEffect compares this value against the current progress, so it
     * must use the same scale as that progress.
     */
    public float startProgress;          // 开始进度
    public float endProgress;            // 结束进度
    public float glowRadius;             // 发光半径
    public boolean foreground;           // 是否为前景

    public CharInfo(LyricsWords words,
                    LyricsWord word,
                    int wordIndex,
                    int charIndex,
                    String text,
                    float originalX,
                    float originalY,
                    float charWidth) {
        this.words = words;
        this.word = word;
        this.wordIndex = wordIndex;
        this.charIndex = charIndex;
        this.text = text;
        this.originalX = originalX;
        this.originalY = originalY;
        this.charWidth = charWidth;
        // Drawn positions start equal to the laid-out ones. Effects recompute them from originalX
        // and originalY, so offsets do not build up frame after frame.
        this.modifiedX = originalX;
        this.modifiedY = originalY;
    }
}
