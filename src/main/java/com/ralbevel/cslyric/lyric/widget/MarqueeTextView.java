/*
 * Shows one lyric line in a single-line TextView in one of two modes. When the line has no
 * per-word timing, or no line is set, onDraw goes to drawDefault and the view runs as a marquee.
 * ScrollFrameHandler lowers the shared offset mLeftX on the main looper and invalidates, while
 * drawDefault wraps the offset, counts finished cycles and draws a second copy once the tail comes
 * in from the right. When word timing exists, setPosition hands the time to WordProgressPlayer.
 * The played width kept by setWordProgress then splits each frame into an unplayed part and a
 * played part, and drawCharacters draws each glyph through the registered TextEffect list.
 * setLyric and resetScroll clear callback flags, scroll state and effects before a new line plays.
 */
package com.ralbevel.cslyric.lyric.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.model.LyricsWords;
import com.ralbevel.cslyric.lyric.widget.data.CharInfo;
import com.ralbevel.cslyric.lyric.widget.data.LyricDirection;
import com.ralbevel.cslyric.lyric.widget.effect.AutoFloatEffect;
import com.ralbevel.cslyric.lyric.widget.effect.TextEffect;
import com.ralbevel.cslyric.lyric.widget.interfaces.LogPrint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 逐字播放的相关词条，都跟android自带的简易跑马灯一致, 但是，禁用{@link MarqueeTextView#setEllipsize(TextUtils.TruncateAt)},
 * 因为此view本身重写了此方法，保证始终是以MARQUEE模式运行<br>
 * <br>
 * 这里也只支持一行，因此{@link MarqueeTextView#setMaxLines(int)}, {@link MarqueeTextView#setSingleLine(boolean)}也都被禁用 <br>
 * <br>
 * 此跑马灯，当歌词的长度小于了自身的长度时，会在原地静止； 此外，当歌词时逐字播放时，则会在原地，根据歌词行的时长去播放各个字，而背景，文字则跟随播放的进度而动，类似于ktv效果
 *
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {
    /**
     * Scaled in setMarqueeSpeed by screen density; at density 2.0 it becomes 40*2/1000 = 0.08
     * pixels per millisecond.
     */
    private static final int DEFAULT_SPEED = 40;
    private static final String TAG = MarqueeTextView.class.getSimpleName();
    /**
     * Only compared with type in drawCharacters, where a sub-lyric line whose words list has one
     * entry is drawn in a single call instead of per character.
     */
    public static int TYPE_NORMAL = 0;
    public static int TYPE_SUB_LYRIC = 1;
    /**
     * 此view的作用，{@link #TYPE_NORMAL}或{@link #TYPE_SUB_LYRIC}
     *
     */
    public int type;
    /**
     * 跑马灯的速度
     *
     */
    float mSpeed;
    /**
     * The clamped time last given to setPosition, never below 0.
     */
    private int currentPosition;
    /**
     * Set once per line when progress reaches the lyric width, so onWordPlayFinish fires once;
     * cleared by resetScroll.
     */
    private boolean handledWordCallbackFinish;
    /**
     * 文本颜色和高亮颜色：{@link #lyricBackgroundColor}为未播放部分的颜色，
     * {@link #lyricForegroundColor}为已播放部分的颜色
     */
    private int lyricForegroundColor;
    private int lyricBackgroundColor;
    /**
     * Three colors matching the three gradient positions built in onDraw; the first two are
     * rewritten each gradient frame with the foreground color, and the last stays 0, which is
     * Color.TRANSPARENT.
     */
    private int[] mLinearGradientColors;
    /**
     * 如果启用了渐变样式{@link #enableGradientStyle}，再使用{@link #getPaint()}、{@link #setTextColor(int)}方法的话，
     * 会被覆盖；
     * 建议直接使用{@link #lyricForegroundColor}/{@link #setLyricForegroundColor(int)}
     * {@link #lyricBackgroundColor}/{@link #setLyricBackgroundColor(int)}
     */
    private final Paint mBackgroundPaint;
    /**
     * Created in the instance initializer, so it already exists when the constructors call init.
     */
    private final ScrollFrameHandler mScrollHandler;

    /**
     * Horizontal text offset in pixels, going negative as the text scrolls left; written by the
     * handler and drawDefault, read through the synchronized accessors.
     */
    float mLeftX = 0f;
    /**
     * Gap in pixels between the end of the text and the start of the wrapped copy.
     */
    float mSpace = 100f;
    /**
     * 每循环一次的延迟, 单位毫秒。默认为800
     *
     */
    int mMarqueeDelay = 800;
    /**
     * 循环是否有延迟，默认有
     *
     */
    boolean mMarqueeDelayEnable = true;
    /**
     * 循环总次数,默认不限循环次数，设置0为不跑，循环次数你可以设1，默认-1无限循环
     *
     */
    int mMarqueeRepeatCount = -1;
    /**
     * 是否在跑到最后停下来，{@link #mMarqueeRepeatCount}设定大于0才生效，默认false
     *
     */
    boolean mMarqueeStopAtEnd = false;
    /**
     * 延迟开始的时间，默认300
     *
     */
    int mStartScrollDelay = 300;
    boolean mEnableWordAnim = true;
    /**
     * Null when no line is set; onDraw then uses drawDefault with empty text.
     */
    LyricModel mCurrentLyric;
    /**
     * 不启用渐变，那么就是两次绘制，背景的颜色作为底，左边是文字颜色，右边是背景颜色；启用好像也没好看到哪去……
     *
     */
    boolean enableGradientStyle = false;
    /**
     * 注意，这个只是针对于单行不超出的歌词，超出时跟随跑马灯偏移
     * 默认左
     */
    LyricDirection lyricDirection;
    /**
     * 跑马灯停在末尾时为true，此时不再绘制右侧的渐隐
     */
    boolean drawShadowOnStopRight;
    /**
     * May be null; invoked from setWordProgress and startMarqueeScroll.
     */
    public WordPlayCallback wordPlayCallback;
    /**
     * 控制逐字播放的各项参数
     *
     */
    public WordProgressPlayer mWordProgressPlayer;
    /**
     * Played width in pixels, measured from the start of the text and compared with getLyricWidth.
     */
    private float wordProgress;
    private boolean handledWordCallbackStart;
    /**
     * Effects run in the order they were added; mEffectMap keys them by name so addEffect ignores
     * a second effect with the same name.
     */
    private final List<TextEffect> mEffects = new ArrayList<>();
    private final Map<String, TextEffect> mEffectMap = new HashMap<>();
    private AutoFloatEffect floatEffect;
    /**
     * Previous time given to setPosition, used to skip repeated times and to detect a rewind.
     */
    private int lastPosition;
    private float textSize;
    /**
     * Finished marquee cycles; incremented in drawDefault and set back to 0 by the handler's
     * reset.
     */
    int mCurrentMarqueeRepeatCount;
    private LogPrint logger = o -> {
    };

    {
        // Instance initializers run before each constructor body, so init can use these objects.
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScrollHandler = new ScrollFrameHandler(this);
        mWordProgressPlayer = new WordProgressPlayer(this);
        mLinearGradientColors = new int[]{lyricForegroundColor, lyricForegroundColor, 0};
    }

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setTextSize(float size) {
        // getTextSize returns pixels, so the cached value is in pixels; handleSizeChange then lets
        // the lyric and the effects re-measure.
        super.setTextSize(size);
        textSize = getTextSize();
        handleSizeChange();
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A new typeface changes glyph widths, so cached widths are refreshed as for a size
        // change.
        super.setTypeface(tf);
        handleSizeChange();
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        handleSizeChange();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textSize = getTextSize();
        handleSizeChange();
    }

    /**
     * Draws the line one character at a time so effects can move or recolor each glyph. x starts
     * at the left padding and advances by each measured width. startProgress and endProgress are
     * fractions of the line width: with width 200 and 50-pixel characters, the second one covers
     * 0.25 to 0.5. overlay marks the foreground pass.
     */
    private void drawCharacters(Canvas canvas, TextPaint paint, float mY, boolean overlay) {
        if (mCurrentLyric != null) {
            float mCharX = 0f;
            // With word animation off, the whole text is drawn at x 0 and effects are skipped.
            if (!mEnableWordAnim) {
                //没有开启逐字动画，就普通绘制
                canvas.drawText(mCurrentLyric.text, 0, mY, paint);
                return;
            }

            LyricsWords words = mCurrentLyric.getWords();
            if (words != null) {
                if (words.size() == 1 && type == TYPE_SUB_LYRIC) {
                    //如果是副歌词，就不要逐字了
                    canvas.drawText(mCurrentLyric.text, 0, mY, paint);
                    return;
                }
                //播放进度的百分比
                float percentage = getWordProgress() / getLyricWidth();
                float mLastWidth = mCurrentLyric.textWidth;
                float startX = getPaddingLeft();
                for (int i = 0; i < words.size(); i++) {
                    LyricsWord word = words.get(i);
                    String text = word.text;
                    for (int j = 0; j < text.length(); j++) {
                        String s = String.valueOf(text.charAt(j));
                        float width = getTextWidth(s, paint);
                        CharInfo charInfo = new CharInfo(words, word, i, j, s, startX, mY, width);
                        charInfo.foreground = overlay;
                        charInfo.startProgress = mCharX / mLastWidth;
                        mCharX += width;
                        charInfo.endProgress = mCharX / mLastWidth;
                        charInfo.metrics = paint.getFontMetrics();
                        // Each character gets its own copy of the paint, so changes an effect
                        // makes do not carry over to the next character.
                        Paint charPaint = new Paint(paint);
                        if (mEnableWordAnim) {
                            //只有启用了逐字动画，才对其进行特效的处理
                            for (TextEffect effect : mEffects) {
                                effect.applyEffect(canvas, charInfo, charPaint, percentage);
                            }
                        }
                        // Effects may move the glyph through modifiedX and modifiedY; the next x
                        // still advances by the unmodified width.
                        canvas.drawText(s, charInfo.modifiedX, charInfo.modifiedY, charPaint);
                        startX += width;
                    }
                }
            }
        }
    }

    /**
     * Draws the marquee mode: static text when it fits or repeat count is 0, otherwise the text
     * shifted by the offset plus a wrapped copy.
     */
    private void drawDefault(Canvas canvas) {
        // Cleared every frame and set again only when the marquee stops at its end below.
        drawShadowOnStopRight = false;
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setShader(null);
        String text = mCurrentLyric == null ? "" : mCurrentLyric.text;
        // Snapshot of the offset; this frame draws with it even if the wrap below moves the stored
        // value.
        final float mLeftX = getLyricLeftX();
        // 垂直居中
        float mY = (canvas.getHeight() - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
        // 如果文字短（采样文字不会有边界），不用采样 or 当跑马灯被禁用
        if (mMarqueeRepeatCount == 0 || getLyricWidth() <= getWidth()) {
            // Text that fits, or a repeat count of 0, is drawn unshifted at x 0 and never wraps.
            canvas.drawText(text, 0, mY, paint);
        } else {
            // 如果跑了一个周期 mLeftX + mWidth + mSpace ，停止绘制，进行延迟
            if (mLeftX < -getLyricWidth() - mSpace) {
                // A cycle ends once the offset passes -(width + space), where the wrapped copy
                // sits at x 0. With width 300 and space 100, at -410 the count rises and the
                // offset becomes 300 - 410 + 100 = -10, so the copy keeps moving without a jump.
                mCurrentMarqueeRepeatCount++;
                setLyricLeftX(getLyricWidth() + mLeftX + mSpace);
                // With a delay and more cycles left (or unlimited), the text snaps back to 0.
                // Pending frames are dropped and the frame clock is cleared so the pause is not
                // counted as movement. Scrolling resumes after mMarqueeDelay. With repeat count 3,
                // cycles 1 and 2 pause; after cycle 3, 3 > 2 and none does.
                if (mMarqueeDelayEnable && (mMarqueeRepeatCount < 0 || mCurrentMarqueeRepeatCount <= (mMarqueeRepeatCount - 1))) {
                    setLyricLeftX(0F);
                    mScrollHandler.removeCallbacksAndMessages(null);
                    mScrollHandler.mLastFrameTime = 0;
                    invalidate();
                    mScrollHandler.sendEmptyMessageDelayed(ScrollFrameHandler.MessageType.UPDATE.ordinal(), mMarqueeDelay);
                }
            }
            canvas.save();
            canvas.translate(mLeftX, 0);
            canvas.drawText(text, 0, mY, paint);
            canvas.restore();
            // True once the text's right end is left of the view's right edge; then a second copy
            // is drawn at width + offset + space, trailing by the gap.
            boolean lyricOutOfLeftBoundary = isLyricOutOfLeftBoundary(mLeftX);
            if (lyricOutOfLeftBoundary) {
                canvas.save();
                // 将绘制原点移到控件mLeftX + mWidth + mSpace处，再画一段
                canvas.translate(getLyricWidth() + mLeftX + mSpace, 0);
                canvas.drawText(text, 0, mY, paint);
                canvas.restore();
            }
            if (mMarqueeStopAtEnd) {
                // In the last allowed cycle, once the text's end reaches the right edge, the right
                // fade is turned off and the handler paused, so the text rests with its tail at
                // the right.
                if (lyricOutOfLeftBoundary && mMarqueeRepeatCount > 0 && mCurrentMarqueeRepeatCount >= mMarqueeRepeatCount - 1) {
                    //如果已经滚到了右边界了 就该让右边的阴影去了
                    drawShadowOnStopRight = true;
                    pauseMarquee();
                }
            } else {
                // Without stop-at-end, reaching the repeat limit resets offset and count to 0 and
                // drops pending frames, so scrolling stays still until startMarqueeScroll runs
                // again.
                if (mMarqueeRepeatCount > 0 && mCurrentMarqueeRepeatCount >= mMarqueeRepeatCount) {
                    resetScroll();
                }
            }
        }
    }

    private void drawText(Canvas canvas, float mY, TextPaint paint, boolean overlay) {
        drawCharacters(canvas, paint, mY, overlay);
    }

    public static float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /**
     * mEffects can only be null if this runs before field initializers, that is while the TextView
     * constructor is still running.
     */
    private void handleSizeChange() {
        if (mCurrentLyric != null){
            //重置一下宽度，下次绘制时去判断
            mCurrentLyric.updateTextWidth();
        }
        if (mEffects != null) {
            for (TextEffect effect : mEffects) {
                effect.onSizeChange();
            }
        }
    }

    private void init() {
        // Calls the super methods directly because the overrides in this class are final and
        // ignore their arguments.
        super.setMaxLines(1);
        setHorizontalFadingEdgeEnabled(true);
        super.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // fading 长度
        setFadingEdgeLength(15);
        mBackgroundPaint.setColor(Color.TRANSPARENT);
        setMarqueeSpeed(DEFAULT_SPEED);
        // Registered through addEffect, which initializes it and records its name like any later
        // effect.
        floatEffect = new AutoFloatEffect();
        addEffect(floatEffect);
        for (TextEffect mEffect : mEffects) {
            mEffect.init(this);
        }
    }

    /**
     * With text width 300, view width 200 and offset -150: 300 - 200 - 150 = -50 < 0, so the
     * text's end has come into view.
     */
    private boolean isLyricOutOfLeftBoundary(float currentLeftX) {
        return getLyricWidth() - getWidth() + currentLeftX < 0;
    }

    /**
     * Effects are identified by name; a second effect with a name already present is dropped and
     * the first one stays.
     */
    public void addEffect(TextEffect effect) {
        if (!mEffectMap.containsKey(effect.getEffectName())) {
            effect.init(this);
            mEffects.add(effect);
            mEffectMap.put(effect.getEffectName(), effect);
        }
    }

    public LyricModel getCurrentLyric() {
        return mCurrentLyric;
    }

    public synchronized int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        float leftX = getLyricLeftX();
        // No left fade when the text fits or has not moved left. With a delay, or in the last
        // cycle of a limited run, the fade also drops once the offset reaches -width, when only
        // the gap sits at the left edge.
        if (!isTextOverFlowSingleLine() || (leftX >= 0f)) {
            return 0.0f;
        } else if (mMarqueeDelayEnable || (mMarqueeRepeatCount > 0 && mCurrentMarqueeRepeatCount >= (mMarqueeRepeatCount - 1))) {
            if (leftX <= -getLyricWidth()) {
                return 0.0f;
            }
            return 1.0f;
        }
        return 1.0f;
    }

    public LogPrint getLogger() {
        return logger;
    }

    public synchronized float getLyricLeftX() {
        return mLeftX;
    }

    public synchronized float getLyricWidth() {
        return mCurrentLyric == null ? 0 : mCurrentLyric.textWidth;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        // No right fade while the marquee rests at its end; otherwise the fade is shown only when
        // the text overflows.
        if (drawShadowOnStopRight) {
            return 0f;
        }
        if (isTextOverFlowSingleLine()) {
            return 1.0f;
        } else {
            return 0.0f;
        }
    }

    public synchronized float getWordProgress() {
        return wordProgress;
    }

    /**
     * 等效于{@link View#getVisibility()}是否为{@link View#GONE}
     *
     */
    public boolean isGone() {
        return getVisibility() == GONE;
    }

    /**
     * 没有逐字信息时才是true，此时以跑马灯的效果运行；有逐字时，即使超过了宽度，也不会以跑马灯的效果运行
     *
     */
    public boolean isMarqueeMode() {
        // False for a null lyric, so pauseMarquee and startMarqueeScroll do nothing then and
        // resetScroll cancels the word player instead.
        return mCurrentLyric != null && mCurrentLyric.isEmptyWord();
    }

    /**
     * 验证单行歌词是否超过了自身范围
     *
     */
    public boolean isTextOverFlowSingleLine() {
        return mCurrentLyric != null && mCurrentLyric.text != null && getLyricWidth() > getWidth();
    }

    /**
     * 等效于{@link View#getVisibility()}是否为{@link View#VISIBLE}
     *
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public synchronized boolean isWordPlayFinish() {
        return handledWordCallbackFinish;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending frames or cancels the word animation so nothing keeps running for a
        // detached view.
        resetScroll();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //先处理够不够长，够长，就正常逐字
        if (mCurrentLyric == null || mCurrentLyric.isEmptyWord()) {
            // Lines without word timing, and a null line, take the marquee path.
            drawDefault(canvas);
        } else {
            TextPaint paint = getPaint();
            // textSize stays 0 until a setTextSize override runs, so it is filled from the paint
            // here.
            if (textSize == 0) {
                //防止没有设置过textSize
                textSize = getTextSize();
            }
            final float mWidth = getLyricWidth();
            // Baseline that centers the text vertically: height 60, ascent -30, descent 8 gives
            // (60 - 38) / 2 + 30 = 41.
            float startY = (getHeight() - (paint.descent() - paint.ascent())) / 2 - paint.ascent();
            float progress = getWordProgress();
            canvas.save();
            // Overflowing lines follow mLeftX; short right-aligned lines shift by view width minus
            // text width, for example 200 - 150 = 50.
            if (isTextOverFlowSingleLine()) {
                //行长，跟着LeftX去偏移位置
                canvas.translate(getLyricLeftX(), 0);
            } else {
                //行短，去按照方向去判断
                if (lyricDirection != null && lyricDirection.direction == LyricDirection.RIGHT) {
                    //右对齐
                    canvas.translate(-getLyricWidth() + getWidth(), 0);
                }
            }

            paint.setShader(null);
            // Draws the whole line in the background color, then clips to [0, progress] and draws
            // again with a shader. The outer restore below undoes this clip. The played color
            // stays solid up to max(played ratio, 0.8) of the span and fades to transparent at the
            // progress edge: progress 100 of width 200 gives ratio 0.5, so solid to x 80, fading
            // to 100.
            if (enableGradientStyle) {
                // 注意，这里textColor存在paint里的
                paint.setColor(lyricBackgroundColor);
                // 绘制底色的歌词
                drawText(canvas, startY, paint, false);
                // 绘制填充色的歌词
                canvas.clipRect(0, 0, progress, getHeight());
                paint.setColor(lyricForegroundColor);
                mLinearGradientColors[1] = mLinearGradientColors[0] = lyricForegroundColor;
                float sungRatio = progress / mWidth;
                float solidEnd = Math.max(sungRatio, 0.8f);
                float[] mLinearGradientPosition = new float[]{0f, solidEnd, 1.0f};
                // 注意！这里的mLinearGradientPosition和mLinearGradientColors都相当于ndk的indices和colors,他们必须是一一对应的！
                // 因此，如果没有起效的话，就检查一下indices和colors参数是否一一对应
                paint.setShader(new LinearGradient(0, 0, progress, 0, mLinearGradientColors, mLinearGradientPosition,
                        Shader.TileMode.CLAMP));
                drawText(canvas, startY, paint, true);
            } else {
                // Two passes with complementary clips: background from progress to the text width,
                // foreground from 0 to progress. Progress 0 shows only background; progress at or
                // past the width shows only foreground.
                canvas.save();
                paint.setColor(lyricBackgroundColor);
                canvas.clipRect(progress, 0, mWidth, getHeight());
                drawText(canvas, startY, paint, false);
                canvas.restore();
                canvas.save();
                canvas.clipRect(0, 0, progress, getHeight());
                paint.setColor(lyricForegroundColor);
                drawText(canvas, startY, paint, true);
                canvas.restore();
            }
            canvas.restore();
        }
    }

    /**
     * 暂停跑马灯
     *
     */
    public void pauseMarquee() {
        // Pauses only in marquee mode, keeping the current offset; word-by-word lines are not
        // affected.
        if (!isMarqueeMode()) {
            return;
        }
        mScrollHandler.pause();
        invalidate();
    }

    /***
     * 重置跑马灯
     *
     */
    public void resetScroll() {
        // Clears both callback flags so start and finish can fire again. Then resets the scroll
        // handler in marquee mode or cancels the word player otherwise, and resets every effect.
        handledWordCallbackStart = false;
        handledWordCallbackFinish = false;
        if (isMarqueeMode()) {
            mScrollHandler.reset();
        } else {
            if (mWordProgressPlayer != null) {
                //取消逐字播放的动画
                mWordProgressPlayer.cancel();
            }
        }
        for (TextEffect effect : mEffects) {
            effect.reset();
        }
    }

    @Override
    @Deprecated
    public final void setEllipsize(TextUtils.TruncateAt where) {
        // The argument is ignored; the view always stays in MARQUEE mode.
        super.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setEnableGradientStyle(boolean enableGradientStyle) {
        this.enableGradientStyle = enableGradientStyle;
    }

    /**
     * 设置是否开启了逐字歌词，默认开启，当关闭后，下次绘制就会退化成普通绘制
     * 注意，关闭了逐字，还没处理完逐字歌词的数据，就都不要去用逐字方法了
     *
     */
    public void setEnableWordAnim(boolean enableWordAnim) {
        this.mEnableWordAnim = enableWordAnim;
    }

    public void setLogger(LogPrint logger) {
        this.logger = logger;
    }

    public void setLyric(LyricsLine lyric) {
        // Runs while the old line is still set, so the old line's mode decides whether the handler
        // or the word player is reset.
        resetScroll();
        if (lyric != null) {
            mCurrentLyric = new LyricModel(this, lyric.copy());
            for (TextEffect mEffect : mEffects) {
                // Each effect preprocesses the new line's words with its measured width and the
                // current paint before the first frame.
                mEffect.preprocessWords(mCurrentLyric.lyric.words, mCurrentLyric.textWidth, getPaint());
            }
        } else {
            mCurrentLyric = null;
            for (TextEffect mEffect : mEffects) {
                mEffect.reset();
            }
        }
        // Progress 0 fires no callback, since the start callback needs a value above 0.
        setWordProgress(0);
        setLyricLeftX(0);
        invalidate();
        requestLayout();
    }

    public void setLyricBackgroundColor(int lyricBackgroundColor) {
        this.lyricBackgroundColor = lyricBackgroundColor;
    }

    public void setLyricDirection(LyricDirection lyricDirection) {
        this.lyricDirection = lyricDirection;
    }

    /**
     * 设置已播放部分的歌词颜色
     *
     */
    public void setLyricForegroundColor(int lyricForegroundColor) {
        this.lyricForegroundColor = lyricForegroundColor;
    }

    /***
     * 设置跑马灯X位置
     *
     */
    public synchronized void setLyricLeftX(float mLeftX) {
        this.mLeftX = mLeftX;
    }

    /**
     * 跑马灯每次重新开始绘制的毫秒数,如果支持循环播放的话
     *
     */
    public void setMarqueeDelay(int delay) {
        mMarqueeDelay = delay;
    }

    /**
     * 每次开始重新绘制时, 是否延迟一段时间{@link #mMarqueeDelay}
     *
     */
    public void setMarqueeDelayEnable(boolean enable) {
        mMarqueeDelayEnable = enable;
    }

    /**
     * 设置循环播放次数。默认为-1, 无限循环, 设为0则不跑, 如果只是中途不再跑了，想要基础样式，去用{@link #pauseMarquee}方法
     *
     */
    public void setMarqueeRepeatCount(int repeat) {
        mMarqueeRepeatCount = repeat;
    }

    /**
     * 当文本超过一屏后，重新开始跑马灯绘制的空当
     *
     */
    public void setMarqueeSpace(float space) {
        mSpace = space;
    }

    /**
     * 跑马灯的速度
     *
     */
    public void setMarqueeSpeed(float speed) {
        // Converts from the speed unit times density into pixels per millisecond: 40 at density 3
        // gives 0.12, which the handler multiplies by the frame interval in milliseconds.
        mSpeed = speed * getContext().getResources().getDisplayMetrics().density / 1000.0f;
    }

    /**
     * 如果设定跑马灯不是循环的，可以设定到跑完后，是否停在右边
     *
     */
    public void setMarqueeStopAtEnd(boolean mMarqueeStopAtEnd) {
        this.mMarqueeStopAtEnd = mMarqueeStopAtEnd;
    }

    @Override
    @Deprecated
    public final void setMaxLines(int maxlines) {
        // Always one line, whatever is passed.
        super.setMaxLines(1);
    }

    /**
     * 设置歌词的播放进度
     *
     */
    public synchronized void setPosition(int timeMilli, boolean smooth) {
        // Does nothing in marquee mode or for an unchanged time. A smaller time counts as a rewind
        // and calls resetScroll, so the start callback can fire again. The raw time is kept in
        // lastPosition before clamping: -5 is stored as -5 while currentPosition becomes 0.
        if (isMarqueeMode()) {
            //跑马灯没有进度 直接返回
            return;
        }
        if (timeMilli == lastPosition) {
            return;
        }
        if (timeMilli < lastPosition){
            resetScroll();
        }
        lastPosition = timeMilli;
        timeMilli = Math.max(0, timeMilli);
        currentPosition = timeMilli;
        if (smooth) {
            if (mWordProgressPlayer != null) {
                //平滑过渡到目标进度
                mWordProgressPlayer.playTo(timeMilli);
            }
        } else {
            if (mWordProgressPlayer != null) {
                //直接跳转，一般是进度条跳转的时候才用
                mWordProgressPlayer.seekTo(timeMilli);
            }
        }
    }

    @Override
    @Deprecated
    public final void setSingleLine(boolean singleline) {
        // Always single-line, whatever is passed.
        super.setSingleLine(true);
    }

    /**
     * 设置开始跑马灯之前, 默认延迟{@link #mStartScrollDelay}
     *
     */
    public void setStartScrollDelay(int delay) {
        mStartScrollDelay = delay;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * 设置是否存在
     *
     */
    @Override
    public void setVisibility(int visibility) {
        // Passes the change to TextView only when the visibility actually differs.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }

    public synchronized void setWordProgress(float wordProgress) {
        // The start callback fires on the first value above 0 and the finish callback once the
        // value reaches the lyric width. With no lyric the width is 0, so the first positive value
        // fires both in one call.
        this.wordProgress = wordProgress;
        if (!handledWordCallbackStart && this.wordProgress > 0) {
            handledWordCallbackStart = true;
            if (wordPlayCallback != null) {
                wordPlayCallback.onWordPlayStart(this);
            }
        }
        if (handledWordCallbackStart && !handledWordCallbackFinish && this.wordProgress >= getLyricWidth()) {
            handledWordCallbackFinish = true;
            if (wordPlayCallback != null) {
                wordPlayCallback.onWordPlayFinish(this);
            }
        }
    }

    public void startMarqueeScroll() {
        // Only in marquee mode: moves the text to 0 and starts the handler, which resumes at once
        // after a pause or waits mStartScrollDelay otherwise. The start callback fires once per
        // line.
        if (!isMarqueeMode()) {
            return;
        }
        setLyricLeftX(0F);
        mScrollHandler.startX();
        if (!handledWordCallbackStart) {
            handledWordCallbackStart = true;
            if (wordPlayCallback != null) {
                wordPlayCallback.onWordPlayStart(this);
            }
        }
    }

}
