/*
 * Keeps optional style settings for lyric lines and copies them onto each LyricsLineView. Every
 * setting is a boxed field that stays null until its setter is called. applyStyle runs the
 * parent's styling first, then overrides only the non-null settings, so unset ones keep whatever
 * the line already has. The setters only store values, so lines styled earlier do not change until
 * applyStyle runs on them again. updateTextColor is the one path that pushes the three colour
 * settings onto the current children at once.
 */
package com.ralbevel.cslyric.lyric.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ralbevel.cslyric.lyric.widget.interfaces.LogPrint;

public abstract class StyleLyricsListView extends LyricsListView {

    /**
     * Null in any of these fields means the setting was never given; once set, no method here
     * clears it back to null.
     */
    private Typeface mTypeface;
    private Float mTextSize;

    private Integer textColor;

    private Integer mFadingEdgeLength;//边缘半透明渐变长度
    private Boolean mHorizontalFadingEdgeEnabled;//是否启用边缘半透明渐变


    private Integer lyricBackgroundColor;
    private Integer lyricForegroundColor;

    private Boolean mMarqueeDelayEnable;//循环歌词滚动延迟开关
    private Integer mMarqueeDelay;//循环歌词滚动延迟
    private Float mMarqueeSpace;//循环歌词间隔
    private Float mMarqueeSpeed;//循环歌词滚动速度
    private Integer mMarqueeRepeatCount;//循环歌词滚动次数
    private Boolean mMarqueeStopAtEnd;//循环滚动完毕后是否停留在结束位置
    private Integer mStartScrollDelay; // 开始滚动前的延迟时间
    private Boolean mEnableWordAnim; // 是否开启逐字动画
    private Boolean enableGradientStyle;

    public StyleLyricsListView(Context context) {
        super(context);
        init();
    }

    public StyleLyricsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    public void applyStyle(LyricsLineView item) {
        // The parent's styling runs first so that every setting given on this list wins over it.
        super.applyStyle(item);
        if (mTypeface != null) {
            item.setTypeface(mTypeface);
        }
        if (mTextSize != null) {
            item.setTextSize(mTextSize);
        }
        if (textColor != null) {
            item.setTextColor(textColor);
        }
        if (lyricBackgroundColor != null) {
            item.setLyricBackgroundColor(lyricBackgroundColor);
        }
        if (lyricForegroundColor != null) {
            item.setLyricForegroundColor(lyricForegroundColor);
        }

        if (mMarqueeDelayEnable != null) {
            item.setMarqueeDelayEnable(mMarqueeDelayEnable);
        }
        if (mMarqueeDelay != null) {
            item.setMarqueeDelay(mMarqueeDelay);
        }
        if (mMarqueeSpace != null) {
            item.setMarqueeSpace(mMarqueeSpace);
        }
        if (mMarqueeSpeed != null) {
            item.setMarqueeSpeed(mMarqueeSpeed);
        }
        if (mMarqueeRepeatCount != null) {
            item.setMarqueeRepeatCount(mMarqueeRepeatCount);
        }
        if (mMarqueeStopAtEnd != null) {
            item.setMarqueeStopAtEnd(mMarqueeStopAtEnd);
        }
        if (mStartScrollDelay != null) {
            item.setStartScrollDelay(mStartScrollDelay);
        }
        if (mEnableWordAnim != null) {
            item.setEnableWordAnim(mEnableWordAnim);
        }
        if (enableGradientStyle != null) {
           item.setEnableGradientStyle(enableGradientStyle);
        }
        if (mHorizontalFadingEdgeEnabled != null) {
            item.setHorizontalFadingEdgeEnabled(mHorizontalFadingEdgeEnabled);
        }
        if (mFadingEdgeLength != null) {
            item.setFadingEdgeLength(mFadingEdgeLength);
        }
    }


    /**
     * Until setTextSize is called, the lines keep the size LyricsLineView starts with.
     */
    @Override
    public float getTextSize() {
        return mTextSize != null ? mTextSize : LyricsLineView.DEFAULT_TEXT_SIZE;
    }

    /**
     * Like the other setters below, it only records the value and pushes nothing to lines already
     * shown.
     */
    public void setEnableGradientStyle(boolean enableGradientStyle) {
        this.enableGradientStyle = enableGradientStyle;
    }

    public void setEnableWordAnim(boolean anim) {
        this.mEnableWordAnim = anim;
    }

    /**
     * Stores the length for the lines instead of calling the View implementation, so it takes
     * effect only on lines, through applyStyle.
     */
    @Override
    public void setFadingEdgeLength(int mFadingEdgeLength) {
        this.mFadingEdgeLength = mFadingEdgeLength;
    }

    /**
     * Like setFadingEdgeLength, it only stores the flag, which applyStyle later passes to each
     * line.
     */
    @Override
    public void setHorizontalFadingEdgeEnabled(boolean mHorizontalFadingEdgeEnabled) {
        this.mHorizontalFadingEdgeEnabled = mHorizontalFadingEdgeEnabled;
    }

    @Override
    public void setLogger(LogPrint log) {
        super.setLogger(log);
    }

    public void setLyricBackgroundColor(int lyricBackgroundColor) {
        this.lyricBackgroundColor = lyricBackgroundColor;
    }

    public void setLyricForegroundColor(int lyricForegroundColor) {
        this.lyricForegroundColor = lyricForegroundColor;
    }

    public void setMarqueeDelay(int marqueeDelay) {
        this.mMarqueeDelay = marqueeDelay;
    }

    public void setMarqueeDelayEnable(boolean marqueeDelayEnable) {
        this.mMarqueeDelayEnable = marqueeDelayEnable;
    }

    public void setMarqueeRepeatCount(int marqueeRepeatCount) {
        this.mMarqueeRepeatCount = marqueeRepeatCount;
    }

    public void setMarqueeSpace(float marqueeSpace) {
        this.mMarqueeSpace = marqueeSpace;
    }

    public void setMarqueeSpeed(float marqueeSpeed) {
        this.mMarqueeSpeed = marqueeSpeed;
    }

    public void setMarqueeStopAtEnd(boolean marqueeStopAtEnd) {
        this.mMarqueeStopAtEnd = marqueeStopAtEnd;
    }

    public void setStartScrollDelay(int startScrollDelay) {
        this.mStartScrollDelay = startScrollDelay;
    }

    /**
     * Existing lines pick up a new colour only through applyStyle or updateTextColor.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.mTextSize = size;
    }

    /**
     * A null typeface is stored like any other value but then counts as unset, so applyStyle
     * leaves the line's typeface alone.
     */
    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
    }


    /**
     * Walks the current children and reapplies only the text, background and foreground colours,
     * leaving the other settings as they are. Every child must be a LyricsLineView, or the cast
     * throws ClassCastException.
     */
    public void updateTextColor() {
        for (int i = 0; i < getChildCount(); i++) {
            LyricsLineView child = (LyricsLineView) getChildAt(i);
            if (lyricBackgroundColor != null) {
                child.setLyricBackgroundColor(lyricBackgroundColor);
            }
            if (lyricForegroundColor != null) {
                child.setLyricForegroundColor(lyricForegroundColor);
            }
            if (textColor != null) {
                child.setTextColor(textColor);
            }
            // Both the main and sub views of each line are invalidated so that each redraws with
            // the new colours.
            child.main.invalidate();
            child.sub.invalidate();
        }
    }


}
