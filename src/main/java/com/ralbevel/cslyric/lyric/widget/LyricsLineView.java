/*
 * A vertical LinearLayout that stacks a main MarqueeTextView for a lyric line over a smaller sub
 * MarqueeTextView for its background text, and forwards style and marquee settings to both.
 * setLine stops scrolling, gives the main view the line, builds a separate LyricsLine for the sub
 * view from backgroundText and backgroundWords, then decides which child is visible. The sub
 * marquee is deferred: setLine raises a flag, and the next startMarqueeScroll starts it through a
 * Runnable. While lock is set, setPosition is ignored, and detaching from the window stops both
 * marquees.
 */
package com.ralbevel.cslyric.lyric.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;
import com.ralbevel.cslyric.lyric.widget.data.LyricDirection;
import com.ralbevel.cslyric.lyric.widget.interfaces.LogPrint;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 歌词视图
 * Lyrics View
 */
public class LyricsLineView extends LinearLayout {
    /**
     * Passed to TextView.setTextSize(float) for the main view; the sub view is then sized from the
     * resulting pixel size.
     */
    static final float DEFAULT_TEXT_SIZE = 14;
    /**
     * Once lock() sets this, setPosition returns without changing anything; nothing here clears
     * it.
     */
    public boolean lock;
    public MarqueeTextView main;
    public MarqueeTextView sub;
    int position;
    private LyricsLine line;
    private LyricsLine fakeLine;
    private final Bundle args = new Bundle();
    /**
     * Set by setLine when background text is shown, and cleared by showSubRunnable, so the sub
     * marquee starts once per line.
     */
    private boolean subMarqueeScrollFlag;
    private Handler subHandler = new Handler(Looper.getMainLooper());
    /**
     * Clearing the flag before posting means repeated startMarqueeScroll calls start the sub
     * marquee only once per setLine. Posting with zero delay runs the start on a later turn of the
     * sub view's message loop rather than inline.
     */
    private Runnable showSubRunnable = new Runnable() {
        @Override
        public void run() {
            if (subMarqueeScrollFlag) {
                subMarqueeScrollFlag = false;
                // 开始滚动
                // Start scrolling
                sub.postDelayed(() -> {
                    sub.startMarqueeScroll();
                }, 0);
            }
        }
    };
    private LogPrint logger;
    
    public synchronized void setPosition(int position) {
        setPosition(position, true);
    }
    
    /**
     * The refresh flag is passed unchanged to both child views, whose code decides what it does.
     */
    public synchronized void setPosition(int position, boolean refresh) {
        if (lock) {
            return;
        }
        this.position = position;
        main.setPosition(position, refresh);
        sub.setPosition(position, refresh);
    }
    
    public LyricsLineView(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        final Context context = getContext();
        final int w = LinearLayout.LayoutParams.MATCH_PARENT;
        final int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        
        setOrientation(LinearLayout.VERTICAL);
        
        main = new MarqueeTextView(context);
        sub = new MarqueeTextView(context);
        // The sub view starts hidden, and setLine shows it only when the line has background text.
        sub.type = MarqueeTextView.TYPE_SUB_LYRIC;
        addView(main, w, h);
        addView(sub, w, h);
        
        sub.setVisibility(View.GONE);
        
        // This must run after both children exist, because the sub size is derived from the main
        // view's size.
        setTextSize(DEFAULT_TEXT_SIZE);
        
        // 自动设置动画
        // automatical set animation
        LayoutTransition transition = new LayoutTransition();
        // CHANGING animates layout changes inside this view, such as the sub view appearing or
        // disappearing.
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
    }
    
    public Bundle getArgs() {
        return args;
    }
    
    /**
     * A line set through setFakeLine takes precedence here, but it changes only what this returns;
     * the child views still show the line given to setLine.
     */
    public LyricsLine getAutoLine() {
        return getFakeLine() != null ? getFakeLine() : getLine();
    }
    
    public synchronized LyricsLine getFakeLine() {
        return fakeLine;
    }
    
    public synchronized LyricsLine getLine() {
        return line;
    }
    
    public boolean isGone() {
        return getVisibility() == View.GONE;
    }
    
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }
    
    public void lock() {
        lock = true;
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        stop();
    }
    
    public synchronized void pauseMarquee() {
        main.pauseMarquee();
        sub.pauseMarquee();
    }
    
    /**
     * Returns this so a reused view can be reset and set up again in one chain. With a null line,
     * setLine clears both lyrics but leaves the children's visibility as it was.
     */
    public LyricsLineView reset() {
        stop();
        
        setLine(null);
        
        return this;
    }
    
    public void setEnableGradientStyle(boolean enableGradientStyle) {
        main.setEnableGradientStyle(enableGradientStyle);
        sub.setEnableGradientStyle(enableGradientStyle);
    }
    
    public void setEnableWordAnim(boolean enableWordAnim) {
        main.setEnableWordAnim(enableWordAnim);
        sub.setEnableWordAnim(enableWordAnim);
    }
    
    /**
     * super is not called: the fading edge length goes to the two children rather than to this
     * layout.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void setFadingEdgeLength(int length) {
        main.setFadingEdgeLength(length);
        sub.setFadingEdgeLength(length);
    }
    
    public synchronized void setFakeLine(LyricsLine fakeLine) {
        this.fakeLine = fakeLine;
    }
    
    @Override
    public void setHorizontalFadingEdgeEnabled(boolean enable) {
        main.setHorizontalFadingEdgeEnabled(enable);
        sub.setHorizontalFadingEdgeEnabled(enable);
    }
    
    public synchronized void setLine(LyricsLine line) {
        // Stopping first keeps neither marquee scrolling with the previous line's text.
        stop();
        
        this.line = line;
        
        main.setLyric(line);
        // The sub view is always cleared first, so a line without background text never shows the
        // previous line's sub lyric.
        sub.setLyric(null);
        
        if(line != null) {
            String backgroundText = line.backgroundText;
            if(!CommonUtils.isBlank(backgroundText)) {
                // 副歌词逻辑
                // Sub lyric logic
                LyricsLine subLyricsLine = new LyricsLine();
                subLyricsLine.text = backgroundText;
                // Guards against a fresh LyricsLine that starts without a words list.
                if(subLyricsLine.words == null) {
                    subLyricsLine.words = new LyricsWords();
                }
                
                CopyOnWriteArrayList<LyricsWord> backgroundWords = line.backgroundWords;
                if(backgroundWords != null && !backgroundWords.isEmpty()) {
                    // The background words are added as the same objects, not copies, so changes
                    // made through the sub line also reach line.backgroundWords.
                    subLyricsLine.words.addAll(backgroundWords);
                    
                    // 计算时长
                    // calculation duration
                    int duration = 0;
                    // Example: background words with durations 300 and 500, the first beginning at
                    // 1000 and the last ending at 2000, give duration 800, begin 1000 and end
                    // 2000. The duration sums only the words, so gaps between them are not
                    // counted.
                    for(LyricsWord backgroundWord : backgroundWords) {
                        duration += backgroundWord.duration;
                    }
                    subLyricsLine.duration = duration;
                    
                    // 计算头结尾时间
                    // calculation head ending time
                    subLyricsLine.begin = backgroundWords.get(0).begin;
                    subLyricsLine.end = backgroundWords.get(backgroundWords.size() - 1).end;
                }else {
                    // 取主歌词的时间
                    // Take the time of the main lyrics.
                    subLyricsLine.begin = line.begin;
                    subLyricsLine.end = line.end;
                    subLyricsLine.duration = line.duration;
                }
                sub.setLyric(subLyricsLine);
            }
            
            // The main view is hidden only when the line has neither words nor text.
            if(!line.hasWord() && TextUtils.isEmpty(line.text)) {
                // 隐藏主歌词
                // hide main lyric
                main.setVisibility(View.GONE);
            }else {
                main.setVisibility(View.VISIBLE);
            }
            
            // 清除未运行的副歌词的显示，复用时会出现之前的指令。
            // Clear the display of lyrics that have not been run to avoid the availability of previous commands.
            subHandler.removeCallbacks(showSubRunnable);
            // When there are background words but no background text, the sub view stays hidden,
            // because the sub lyric is built only from backgroundText.
            if(line.hasBackgroundWord() || !TextUtils.isEmpty(line.backgroundText)) {
                // The sub view is shown only when there is background text; without it the view
                // stays hidden.
                if(TextUtils.isEmpty(line.backgroundText)) {
                    sub.setVisibility(View.GONE);
                }else {
                    // 副歌词在下次 startMarqueeScroll 时开始滚动
                    // The sub lyric starts scrolling on the next startMarqueeScroll
                    sub.setVisibility(View.VISIBLE);
                    // The sub view becomes visible now but scrolls only when startMarqueeScroll is
                    // next called.
                    subMarqueeScrollFlag = true;
                }
            }else {
                // 隐藏副歌词
                // hide sub lyric
                sub.setVisibility(View.GONE);
            }
        }
    }
    
    public void setLogger(LogPrint logger) {
        this.logger = logger;
        main.setLogger(logger);
        sub.setLogger(logger);
    }
    
    public void setLyricBackgroundColor(int color) {
        main.setLyricBackgroundColor(color);
        sub.setLyricBackgroundColor(color);
    }
    
    public void setLyricDirection(LyricDirection direction) {
        main.setLyricDirection(direction);
        sub.setLyricDirection(direction);
    }
    
    public void setLyricForegroundColor(int color) {
        main.setLyricForegroundColor(color);
        sub.setLyricForegroundColor(color);
    }
    
    public void setMarqueeDelay(int marqueeDelay) {
        main.setMarqueeDelay(marqueeDelay);
        sub.setMarqueeDelay(marqueeDelay);
    }
    
    public void setMarqueeDelayEnable(boolean marqueeDelayEnable) {
        main.setMarqueeDelayEnable(marqueeDelayEnable);
        sub.setMarqueeDelayEnable(marqueeDelayEnable);
    }
    
    public void setMarqueeRepeatCount(int count) {
        main.setMarqueeRepeatCount(count);
        sub.setMarqueeRepeatCount(count);
    }
    
    public void setMarqueeSpace(float space) {
        main.setMarqueeSpace(space);
        sub.setMarqueeSpace(space);
    }
    
    public void setMarqueeSpeed(float speed) {
        main.setMarqueeSpeed(speed);
        sub.setMarqueeSpeed(speed);
    }
    
    public void setMarqueeStopAtEnd(boolean stopAtEnd) {
        main.setMarqueeStopAtEnd(stopAtEnd);
        sub.setMarqueeStopAtEnd(stopAtEnd);
    }
    
    public void setStartScrollDelay(int startScrollDelay) {
        main.setStartScrollDelay(startScrollDelay);
        sub.setStartScrollDelay(startScrollDelay);
    }
    
    public void setTextColor(int color) {
        main.setTextColor(color);
        sub.setTextColor(color);
    }
    
    public void setTextSize(float size) {
        main.setTextSize(size);
        // Example: 14 sp at a density of 3 gives a 42 px main size and a 28 px sub size, so the
        // 3:2 ratio holds at any density.
        sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, main.getTextSize() / 1.5f);
    }
    
    public void setTypeface(Typeface tf) {
        main.setTypeface(tf);
        sub.setTypeface(tf);
    }
    
    @Override
    public void setVisibility(int visibility) {
        // Setting the value the view already has skips View.setVisibility entirely.
        if (visibility == getVisibility()) return;
        super.setVisibility(visibility);
    }
    
    /**
     * The main marquee always starts. The sub marquee starts through showSubRunnable the first
     * time after setLine, and directly on every later call.
     */
    public synchronized void startMarqueeScroll() {
        main.startMarqueeScroll();
        if (subMarqueeScrollFlag) {
            // 清除未运行的副歌词的显示，复用时会出现之前的指令。
            // Clear the display of lyrics that have not been run to avoid the availability of previous commands.
            subHandler.removeCallbacks(showSubRunnable);
            // 开始副歌词滚动
            // Start sub lyric scrolling
            showSubRunnable.run();
        } else {
            sub.startMarqueeScroll();
        }
    }
    
    /**
     * Called by setLine, reset and onDetachedFromWindow, so both marquees are reset whenever the
     * line changes or the view leaves the window.
     */
    public synchronized void stop() {
        main.resetScroll();
        sub.resetScroll();
    }
}
