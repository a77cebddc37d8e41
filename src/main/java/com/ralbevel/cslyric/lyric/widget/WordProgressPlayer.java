/*
 * Moves a pixel progress marker across the words of a MarqueeTextView's current lyric line as
 * playback time advances. seekTo jumps straight to the progress computed for a time. playTo
 * animates linearly from the last reached progress to the end of the word under that time. Both
 * look the word up by time, falling back to a blank word that follows the current one. Every value
 * goes through updateProgress, which scrolls overflowing text, stores the progress on the view and
 * posts a redraw. The view is held weakly, and currentWord, lastProgress and the animator carry
 * state between calls until cancel resets them.
 */
package com.ralbevel.cslyric.lyric.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.ralbevel.cslyric.lyric.model.LyricsTiming;
import com.ralbevel.cslyric.lyric.model.LyricsWord;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class WordProgressPlayer {

    public float blankWordOffset = 0;
    public WeakReference<MarqueeTextView> marqueeTextViewRef;
    /**
     * Progress reached by the last seek or ended animation; playTo starts its next animation from
     * here.
     */
    public float lastProgress;
    /**
     * The word last sought to or animated; it is compared by begin and end, not by identity, to
     * detect a repeat.
     */
    public LyricsWord currentWord;

    private ValueAnimator currentAnimator;
    private static final int DEFAULT_SPACE_TRANSITION_DURATION = 200; // 空格过渡默认动画时长（毫秒）
    private static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public WordProgressPlayer(MarqueeTextView view) {
        this.marqueeTextViewRef = new WeakReference<>(view);
    }

    private float calculateWordEndProgress(LyricsWord word) {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return 0.0f;

        if (view.mCurrentLyric != null) {
            return view.mCurrentLyric.getWordStartPosition(word) + view.mCurrentLyric.getWordWidth(word);
        }
        return 0.0f;
    }

    /**
     * Blank words are capped at 200 ms and other words only clamped at zero, so a 500 ms blank
     * animates in 200 ms and a word with duration -10 in 0 ms.
     */
    private int calculateWordDuration(LyricsWord word) {
        if (isSpaceTransition(word)) {
            return Math.min(word.duration, DEFAULT_SPACE_TRANSITION_DURATION);
        }
        return Math.max(word.duration, 0);
    }

    private void cancelCurrentAnimation() {
        if (currentAnimator != null) {
            // Removing the update listeners stops further frames, but the end listener stays
            // attached and still runs on cancel.
            currentAnimator.removeAllUpdateListeners();
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    private float calculateWordProgress(LyricsWord word, int position) {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return 0.0f;

        if (view.mCurrentLyric == null) {
            return 0.0f;
        }

        float startPos = view.mCurrentLyric.getWordStartPosition(word);
        // Before the word starts, the marker sits at its left edge; from its end on, it sits at
        // its right edge.
        if (position <= word.begin) return startPos;

        // Example: begin 1000, end 1500, start 40 px, width 60 px and time 1250 give ratio 0.5 and
        // progress 70. When begin equals end, any later time is at or past end, so the division is
        // never reached.
        float ratio = (position >= word.end) ? 1.0f : (float) (position - word.begin) / (word.end - word.begin);
        return startPos + view.mCurrentLyric.getWordWidth(word) * ratio;
    }

    private LyricsWord findTargetWord(int position) {
        LyricsWord word = findExactWordByPosition(position);
        if (word != null) return word;

        return findSpaceTransitionWord(position);
    }

    private LyricsWord findExactWordByPosition(int position) {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return null;

        if (view.mCurrentLyric == null) return null;
        CopyOnWriteArrayList<LyricsWord> words = view.mCurrentLyric.getWords();
        if (words == null) {
            return null;
        }

        for (LyricsWord w : words) {
            // Spans are half-open, so a time equal to one word's end matches the word that begins
            // there, and the first match in list order wins.
            if (position >= w.begin && position < w.end) {
                return w;
            }
        }
        return null;
    }

    private LyricsWord findSpaceTransitionWord(int position) {
        if (currentWord == null) return null;

        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return null;


        CopyOnWriteArrayList<LyricsWord> words =  null;
        if (view.mCurrentLyric != null) {
            words = view.mCurrentLyric.getWords();
        }
        if (words == null) return null;

        int currentIndex = words.indexOf(currentWord);
        if (currentIndex < 0 || currentIndex >= words.size() - 1) return null;

        LyricsWord nextWord = words.get(currentIndex + 1);
        // Applies only once the time has passed the current word's end and the very next word is
        // blank. The blank's timing is changed on the shared word object itself; when no word
        // follows it, it is returned with its timing as it was.
        if (position >= currentWord.end && nextWord.isBlank()) {
            // 空格词从当前词结束延伸到下一个词开始
            if (currentIndex + 2 < words.size()) {
                LyricsTiming followingWord = words.get(currentIndex + 2);
                nextWord.begin = currentWord.end;
                nextWord.end = followingWord.begin;
                nextWord.duration = DEFAULT_SPACE_TRANSITION_DURATION;
            }
            return nextWord;
        }
        return null;
    }

    private boolean isSpaceTransition(LyricsWord word) {
        return word.isBlank();
    }

    private void handlePositionBeyondLyrics(int position) {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return;

        if (view.mCurrentLyric == null) {
            return;
        }

        // A time in a gap before or between words changes nothing; only a time at or past the
        // line's end jumps the marker to the full text width.
        if (position >= view.mCurrentLyric.lyric.end) {
            cancelCurrentAnimation();
            updateProgress(view.mCurrentLyric.textWidth);
        }
    }

    private boolean isSameWordPlaying(LyricsWord word) {
        return currentWord != null && word.begin == currentWord.begin && word.end == currentWord.end;
    }

    private boolean isLyricAvailable() {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return false;

        return view.mCurrentLyric != null && !view.mCurrentLyric.isEmptyWord();
    }

    private void startWordAnimation(LyricsWord word) {
        MarqueeTextView view = marqueeTextViewRef.get();


        // Starting from lastProgress continues from wherever the previous seek or animation left
        // the marker.
        final float startProgress = lastProgress;
        final float endProgress = calculateWordEndProgress(word);

        if (word.isBlank()) {
            blankWordOffset = view.mCurrentLyric.getWordWidth(word);
        } else {
            blankWordOffset = 0;
        }

        int duration = calculateWordDuration(word);

        currentAnimator = ValueAnimator.ofFloat(startProgress, endProgress);
        currentAnimator.setDuration(duration);
        currentAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        currentAnimator.addUpdateListener(valueAnimator -> onAnimationUpdate(valueAnimator));
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on cancel as well as on completion, so lastProgress becomes this word's end
                // either way.
                lastProgress = endProgress;
            }
        });

        currentAnimator.start();

        currentWord = word;
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            float progress = (float) valueAnimator.getAnimatedValue();
            updateProgress(progress);
        }
    }

    private synchronized void updateProgress(float progress) {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return;

        updateLyricPosition(progress);

        view.setWordProgress(progress);
        view.postInvalidate();
    }

    private void updateLyricPosition(float progress) {
        MarqueeTextView view = marqueeTextViewRef.get();
        if (view == null) return;

        // Text that fits on one line, or a marker still in the left half of the view, needs no
        // scrolling.
        if (!view.isTextOverFlowSingleLine() || !(progress > view.getWidth() / 2.0f)) {
            view.setLyricLeftX(0.0f);
            return;
        }

        float minMaxX = view.getWidth() / 2.0f - progress;
        float lyricRightAt = -view.getLyricWidth() + view.getWidth();
        // Keeps the marker at the view's centre but never scrolls past the text's right edge.
        // Example: width 400, text 1000, progress 300 gives leftX -100; progress 900 gives
        // max(-700, -600) = -600, the right-edge stop, which sets drawShadowOnStopRight.
        float leftX = Math.max(minMaxX, lyricRightAt);
        view.setLyricLeftX(leftX);

        // This class only sets the flag and never clears it.
        if (leftX <= lyricRightAt && !view.drawShadowOnStopRight) {
            view.drawShadowOnStopRight = true;
        }
    }

    public void seekTo(int position) {
        if (!isLyricAvailable()) {
            return;
        }

        LyricsWord targetWord = findTargetWord(position);
        if (targetWord == null) {
            handlePositionBeyondLyrics(position);
            return;
        }

        // A new word cancels any animation and jumps straight to the computed progress.
        // lastProgress is assigned after the cancel so the end listener cannot leave it at the old
        // word's end.
        if (!isSameWordPlaying(targetWord)) {
            cancelCurrentAnimation();
            float progress = calculateWordProgress(targetWord, position);
            updateProgress(progress);
            lastProgress = progress;
            currentWord = targetWord;
        } else {
            float progress = calculateWordProgress(targetWord, position);
            if (progress != lastProgress) {
                updateProgress(progress);
                lastProgress = progress;
            }
        }
    }

    public void playTo(int position) {
        if (!isLyricAvailable()) {
            return;
        }

        LyricsWord targetWord = findTargetWord(position);
        if (targetWord == null) {
            handlePositionBeyondLyrics(position);
            return;
        }

        // If the same word is already current, the running animation is left to finish rather than
        // being restarted.
        if (!isSameWordPlaying(targetWord)) {
            cancelCurrentAnimation();
            startWordAnimation(targetWord);
        }
    }

    /**
     * Clears the animator, the current word and the progress, so the next playTo animates from 0;
     * the view's scroll and drawn progress are left as they are.
     */
    public void cancel() {
        if (currentAnimator != null) {
            currentAnimator.removeAllUpdateListeners();
            currentAnimator.cancel();
            currentAnimator = null;
        }
        currentWord = null;
        lastProgress = 0;
    }
}
