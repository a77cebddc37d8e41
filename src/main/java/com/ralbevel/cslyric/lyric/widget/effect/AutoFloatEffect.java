/*
 * Drops each character of a lyric line below its baseline and floats it back up once playback
 * progress passes its trigger point. preprocessWords must run first: it resets all state and
 * records one trigger point per non-Han word, as that word's starting width divided by the view
 * width. Han-script words use each character's own startProgress. On every draw, applyEffect
 * either holds the character down or reads that character's animated offset. The offset lives in a
 * CharValue created, and animated, the first time the character is drawn past its trigger. reset
 * cancels every running animator and empties all maps.
 */
package com.ralbevel.cslyric.lyric.widget.effect;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.ralbevel.cslyric.lyric.model.LyricsWord;
import com.ralbevel.cslyric.lyric.widget.MarqueeTextView;
import com.ralbevel.cslyric.lyric.widget.data.CharInfo;
import com.ralbevel.cslyric.lyric.widget.util.LanguageChecker;

import java.util.ArrayList;
import java.util.List;

public class AutoFloatEffect extends AbsTextEffect
{
    // 独立动画管理
    private final SparseArray<SparseArray<CharValue>> mCharAnimMap = new SparseArray<>();
    /**
     * Holds one character's current vertical offset and the animator that writes it, kept so reset
     * can cancel it.
     */
    public static class CharValue
    {
        private float y;
        private ValueAnimator anim;

        public float getY()
        {
            return y;
        }

        public void setY(float y)
        {
            this.y = y;
        }

        public static void setAnim(CharValue value, ValueAnimator anim) {
            value.anim = anim;
        }

        public static ValueAnimator getAnim(CharValue value) {
            return value.anim;
        }

    }
    // 视图引用
    private MarqueeTextView view;
    // 状态标志
    private boolean mIsProcessingAnimation = false;
    // 动画参数：向下偏移的距离与动画时长
    private static float offsetDown = 2.5f;
    private static int duration = 300;
    // 动画插值器
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    // 歌词内容
    private List<LyricsWord> mCurrentWords = new ArrayList<>();
    // 进度触发映射
    private final SparseArray<Float> mWordTriggerMap = new SparseArray<>();

    public static void changeDuration(int _duration) {
        AutoFloatEffect.duration = _duration;
    }

    public static void changeOffsetDown(float _offsetDown) {
        AutoFloatEffect.offsetDown = _offsetDown;
    }

    @Override
    public void init(MarqueeTextView view)
    {
        AutoFloatEffect.this.view = view;
        onSizeChange();
    }

    @Override
    public String getEffectName() {
        return "IndependentFloat";
    }

    @Override
    public void onSizeChange() {}

    @Override
    public void preprocessWords(List<LyricsWord> words, float viewWidth, Paint textPaint) {
        // Clearing first keeps trigger points and animators from the previous line out of the new
        // one, even when words is null.
        reset();
        if (words == null) return;

        mCurrentWords = new ArrayList<>(words);
        float accumulatedWidth = 0;

        // 预计算每个单词的触发点
        for (int i = 0; i < mCurrentWords.size(); i++) {
            LyricsWord word = mCurrentWords.get(i);
            float wordWidth = MarqueeTextView.getTextWidth(word.text, textPaint);

            // Example: word widths 50 and 30 with viewWidth 200 give trigger points 0/200 = 0 and
            // 50/200 = 0.25.
            float startProgress = accumulatedWidth / viewWidth;
            // 非中文按单词触发；中文按字触发，交给getStartProgress处理
            if (!isChinese(word.text)) {
                mWordTriggerMap.put(i, startProgress);
            }
            accumulatedWidth += wordWidth;
        }
    }

    @Override
    public void applyEffect(Canvas canvas, CharInfo charInfo, Paint paint, float currentProgress) {
        if (!isEnable()) return;
        if (charInfo.text.isEmpty()) return;
        float progress = getStartProgress(charInfo);
        // A negative value means the word was not found, so modifiedY is left as it is.
        if (progress < 0) return;

        // 未触发
        if (currentProgress <= progress) {
            charInfo.modifiedY = charInfo.originalY + offsetDown;
            return;
        }

        CharValue value = getCharValue(charInfo);
        // 更新位置
        charInfo.modifiedY = charInfo.originalY + value.getY();
    }

    /**
     * Returns -1 when the word is missing from the list preprocessWords built.
     */
    private float getStartProgress(CharInfo charInfo) {
        // 中文采用按字触发，把每个字的触发点传额外给它就行了
        if (isChinese(charInfo.word.text)) return charInfo.startProgress;

        // 否则我们继续获取刚才得到的每个单词的触发点
        for (int i = 0; i < mCurrentWords.size(); i++) {
            // Compares by reference, so the LyricsWord in CharInfo must be the same instance
            // passed to preprocessWords; an equal copy falls through to -1.
            if (mCurrentWords.get(i) == charInfo.word) {
                return mWordTriggerMap.get(i, -1f);
            }
        }
        return -1;
    }

    private CharValue getCharValue(CharInfo charInfo) {
        SparseArray<CharValue> charAnim = mCharAnimMap.get(charInfo.wordIndex);
        if (charAnim == null) {
            charAnim = new SparseArray<>();
            mCharAnimMap.put(charInfo.wordIndex, charAnim);
        }
        CharValue value = charAnim.get(charInfo.charIndex);
        // Creating the value here is what starts the animation, on the first frame after the
        // trigger.
        if (value == null) {
            value = new CharValue();
            startFloatAnimation(value);

            charAnim.put(charInfo.charIndex, value);
        }

        return value;
    }

    private void startFloatAnimation(CharValue value) {
        if (mIsProcessingAnimation) return;
        mIsProcessingAnimation = true;
        // Animates from offsetDown down to 0, so the character rises from its held position back
        // to originalY.
        ValueAnimator animator = ValueAnimator.ofFloat(offsetDown, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                value.setY((Float)animation.getAnimatedValue());
                // postInvalidate asks the view to redraw on each animation frame; applyEffect then
                // reads the new y.
                getView(AutoFloatEffect.this).postInvalidate();
            }
        });
        animator.start();

        CharValue.setAnim(value, animator);
        mIsProcessingAnimation = false;
    }

    private static boolean isChinese(String string) {
        return LanguageChecker.isChinese(string);
    }
    private static MarqueeTextView getView(AutoFloatEffect effect) {
        return effect.view;
    }

    @Override
    public void reset() {
        mWordTriggerMap.clear();
        mCurrentWords.clear();
        // Each animator is cancelled before the maps are cleared, so no listener keeps writing
        // offsets or invalidating after a reset.
        for (int i = 0; i < mCharAnimMap.size(); i++) {
            SparseArray<CharValue> anim = mCharAnimMap.valueAt(i);
            for (int j = 0; j < anim.size(); j++) {
                CharValue value = anim.valueAt(j);
                if (CharValue.getAnim(value) != null) {
                    CharValue.getAnim(value).cancel();
                }
            }
            anim.clear();
        }
        mCharAnimMap.clear();
    }
}
