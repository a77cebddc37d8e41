package com.ralbevel.cslyric.lyric.widget;

import android.text.Html;
import android.text.TextPaint;

import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * 当前歌词绘制模型
 * Current Lyrics Drawing Model
 */
public class LyricModel {
    
    public static final String TAG = "LyricModel";
    
    // 歌词起始时间
    // Lyrics start time
    public final long begin;
    
    // 歌词结束时间
    // End Time of Lyrics
    public final long end;
    
    // 当前歌词
    // Current Lyrics
    public final LyricsLine lyric;
    
    // 歌词行视图
    // Lyrics Line View
    public final MarqueeTextView view;
    
    // 当前歌词文本
    // Current Lyric Text
    public String text;
    
    // 文本宽度
    // text width
    public float textWidth;
    // 原始词宽度测量缓存，若TextPaint变更时请及时更新缓存值
    // The original word width measurement cache, please update the cache value in time if TextPaint is changed.
    public float[] wordWidths;
    // 缓存每个单词的起始位置
    // Start position of each word in the cached text
    public float[] wordStartPositions;
    
    /**
     * The line is trimmed in place before the final fields are read, so the caller's LyricsLine is
     * changed as well.
     */
    public LyricModel(MarqueeTextView view, LyricsLine lyric) {
        trim(lyric);
        
        this.view = view;
        //noinspection ConstantConditions
        begin = lyric.begin;
        end = lyric.end;
        this.lyric = lyric;
        text = lyric.text != null ? lyric.text : "";
        
        updateTextWidth();
        // This runs after the widths are measured, so the cached widths leave out the appended
        // non-breaking space.
        fixTextClip();
    }
    
    private float[] cacheWordWidths(TextPaint paint) {
        if (lyric.words == null) {
            return new float[0];
        }
        
        float[] widths = new float[lyric.words.size()];
        
        for (int i = 0; i < lyric.words.size(); i++) {
            widths[i] = getTextWidth(lyric.words.get(i).text, paint);
        }
        
        return widths;
    }
    
    /**
     * 计算每个词的起始位置（基于累积宽度）
     * Calculate the start position of each word (based on cumulative width)
     */
    private float[] calculateStartPositions() {
        // Positions are running prefix sums of the widths, e.g. widths [10,20,5] give positions
        // [0,10,30].
        float[] positions = new float[wordWidths.length];
        float accumulated = 0;
        for (int i = 0; i < wordWidths.length; i++) {
            positions[i] = accumulated;
            accumulated += wordWidths[i];
        }
        return positions;
    }
    
    private void fixTextClip() {
        if (isTextEmpty()) {
            return;
        }
        
        // The appended non-breaking space pads the end of the text so the last glyph has room when
        // drawn.
        text += Html.fromHtml("&nbsp;", Html.FROM_HTML_MODE_LEGACY);
        
        // The same padding is added to the last word's text, which edits that word object.
        if (!isEmptyWord()) {
            LyricsWord word = getWords().get(getWords().size() - 1);
            word.text += Html.fromHtml("&nbsp;", Html.FROM_HTML_MODE_LEGACY);
        }
    }
    
    private float getTextWidth(String text, TextPaint view) {
        return MarqueeTextView.getTextWidth(text, view);
    }
    
    private static boolean invalidTiming(LyricsWord word) {
        return !word.isTimingValid();
    }
    
    private void trim(LyricsLine lyric) {
        if (lyric.text != null) {
            lyric.text = lyric.text.trim();
        }
        
        if (lyric.words != null) {
            // Words with invalid timing are stripped only from the ends; invalid words in the
            // middle are kept. The list is copied first.
            lyric.words = trimHeadAndTail(new LyricsWords(lyric.words),
                    LyricModel::invalidTiming);
        }
    }
    
    /**
     * 清理首尾符合条件的元素不改变中间元素的顺序
     * 例如 [0,0,1,0,2,0] 根据条件 it == 0 -> [1,0,2]
     *
     * Clear the head and tail of elements that meet the criteria without changing the order of the elements in the middle
     * Example: [0,0,1,0,2,0] according to the conditions it == 0 -> [1,0,2]
     *
     * @param words     源列表 Source list
     * @param condition 条件 Condition
     * @return 新的列表 Create list
     */
    private static LyricsWords trimHeadAndTail(LyricsWords words, Predicate<LyricsWord> condition) {
        if (words == null || words.isEmpty()) {
            return words;
        }
        
        int start = 0;
        // 找到第一个不满足条件的位置
        // Find the first position that doesn't meet the criteria
        while (start < words.size() && condition.test(words.get(start))) {
            start++;
        }
        
        if (start >= words.size()) {
            // 如果所有元素都满足条件，返回空列表
            // If all elements satisfy the condition, return to the empty list
            return new LyricsWords();
        }
        
        int end = words.size() - 1;
        // 找到最后一个不满足条件的位置
        // Find the last position that doesn't satisfy the criteria
        while (end >= 0 && condition.test(words.get(end))) {
            end--;
        }
        
        // 创建包含start到end的子列表
        // Create a sub-list from start to end
        List<LyricsWord> sub = words.subList(start, end + 1);
        return new LyricsWords(sub);
    }
    
    public float getWordStartPosition(LyricsWord word) {
        // indexOf uses LyricsWord.equals, so two words with the same timing and text resolve to
        // the first one's index.
        int index = lyric.words.indexOf(word);
        if (index < 0 || index >= wordStartPositions.length) {
            return 0;
        }
        return wordStartPositions[index];
    }
    
    public float getWordWidth(LyricsWord word) {
        int index = lyric.words.indexOf(word);
        if (index < 0 || index >= wordWidths.length) {
            // A word not found in the cache is measured on each call instead of being read from
            // the cache.
            return getTextWidth(word.text, view.getPaint());
        }
        return wordWidths[index];
    }
    
    public LyricsWords getWords() {
        return lyric.words;
    }
    
    /**
     * 是否为空的单词集合
     * Whether it is an empty collection of words
     */
    public boolean isEmptyWord() {
        return getWords() == null || getWords().isEmpty();
    }
    
    public boolean isTextEmpty() {
        return text == null || text.isEmpty();
    }
    
    @Override
    public String toString() {
        return "CurrentLyric{" +
                "begin=" + begin +
                ", end=" + end +
                ", text='" + text + '\'' +
                ", lyric=" + lyric +
                ", textWidth=" + textWidth +
                ", wordWidths=" + Arrays.toString(wordWidths) +
                '}';
    }
    
    /**
     * Call this again after any change to the paint, otherwise the cached widths and positions go
     * stale.
     */
    public void updateTextWidth() {
        // 初始化测量属性
        // Initialize measurement properties
        textWidth = getTextWidth(text, view.getPaint());
        wordWidths = cacheWordWidths(view.getPaint());
        wordStartPositions = calculateStartPositions();
    }
}
