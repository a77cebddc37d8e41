/*
 * Shows the lyric lines that are active at a playback position as a vertical stack of
 * LyricsLineView children, or one standalone text in single mode. setSong stores the song and may
 * prepend a head line built from its name and artist. Each setPosition call collects the lines
 * whose time range contains the position and compares them with activeLines. It then removes and
 * adds views, or swaps a single line in place using out and in YoYo animations, before passing the
 * position on to every child. updateViews then picks which of the first two real lines, and which
 * of their main and sub rows, stay visible. Subclasses supply the text size and the animation
 * switch, and may style each view through applyStyle.
 */
package com.ralbevel.cslyric.lyric.widget;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsLines;
import com.ralbevel.cslyric.lyric.model.LyricsTiming;
import com.ralbevel.cslyric.lyric.model.Song;
import com.ralbevel.cslyric.lyric.widget.data.LyricHeadText;
import com.ralbevel.cslyric.lyric.widget.interfaces.AnimCallback;
import com.ralbevel.cslyric.lyric.widget.interfaces.Cancelable;
import com.ralbevel.cslyric.lyric.widget.interfaces.LogPrint;
import com.ralbevel.cslyric.lyric.widget.util.LyricDirectionHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class LyricsListView extends LinearLayout {
    /**
     * Args key set to true on a view that autoAddView adds while the list has no children.
     */
    private static final String EXTRA_ONE_RECYCLE = "one_recycle";
    private static final String TAG = "LyricsListView";
    /**
     * Handle to the running out/in animation chain used by a single-line swap or by setSingleText;
     * it is cancelled before a new swap chain starts and in reset.
     */
    private Cancelable currSingleAnim;
    /**
     * Kept so the transition can be detached during bulk removal and in single mode, then attached
     * again later.
     */
    private LayoutTransition lt;
    private LogPrint logger;
    /**
     * Drives startIn; if it is null or has no techniques, the in step finishes at once without
     * animating.
     */
    protected YoYoConfig inYoYoConfig;
    /**
     * When true, setPosition does nothing, updateViews returns early and no layout transition is
     * attached.
     */
    private boolean singleMode;
    private Song song;
    protected YoYoConfig outYoYoConfig;
    private final LyricDirectionHelper lyricDirectionHelper = new LyricDirectionHelper();
    /**
     * Lines currently shown by non-skip children, in the order they were added; the position diff
     * compares against this list.
     */
    private final List<LyricsLine> activeLines = new ArrayList<>();

    /**
     * Settings for one YoYo animation: duration in milliseconds, interpolator and technique.
     */
    public static class YoYoConfig {
        public int duration;
        public Interpolator interpolate;
        public Techniques techniques;
    }

    public LyricsListView(Context context) {
        super(context);
        init();
    }

    public LyricsListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public abstract float getTextSize();

    /**
     * Returning false makes startIn and startOut call onStart and then onEnd at once, inside the
     * call.
     */
    public abstract boolean isEnableAnimation();

    public void setInYoYoConfig(YoYoConfig inYoYoConfig) {
        this.inYoYoConfig = inYoYoConfig;
    }

    public void setOutYoYoConfig(YoYoConfig outYoYoConfig) {
        this.outYoYoConfig = outYoYoConfig;
    }

    public boolean isSingleMode() {
        return this.singleMode;
    }

    /**
     * Leaving single mode calls reset, which also drops the song and activeLines. Both directions
     * remove all children, and single mode runs with no layout transition.
     */
    public void setSingleMode(boolean singleMode) {
        if (!singleMode) {
            reset();
        }
        this.singleMode = singleMode;
        removeAllViews();
        setLayoutTransition(singleMode ? null : this.lt);
    }

    /**
     * Hook for subclasses, called when a view is created, when it is added, and from
     * notifyUpdateStyle.
     */
    public void applyStyle(LyricsLineView lineView) {

    }

    /**
     * logger must not be null because it is used at once; only views created after this call
     * receive it.
     */
    public void setLogger(LogPrint logger) {
        this.logger = logger;
        logger.log(getChildCount());
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.lt = new LayoutTransition();
        // Enables LayoutTransition.CHANGING, so siblings animate when their layout bounds change.
        this.lt.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(this.lt);
    }


    /**
     * Each new view gets the logger, a direction from lyricDirectionHelper and the subclass style.
     * Its word-play callbacks rerun updateViews, so visibility follows playback, and the sub row
     * is made visible when its words start.
     */
    private LyricsLineView createLyricsLineView(LyricsLine line) {
        LyricsLineView view = new LyricsLineView(getContext());
        view.setLine(line);
        view.setLogger(this.logger);
        view.setLyricDirection(this.lyricDirectionHelper.get(view.getLine()));
        applyStyle(view);
        view.main.wordPlayCallback = new WordPlayCallback() {
            public void onWordPlayStart(MarqueeTextView marqueeTextView) {
                LyricsListView.refreshViews(LyricsListView.this);
            }

            public void onWordPlayFinish(MarqueeTextView marqueeTextView) {
                LyricsListView.refreshViews(LyricsListView.this);
            }
        };
        view.sub.wordPlayCallback = new WordPlayCallback() {
            public void onWordPlayStart(MarqueeTextView marqueeTextView) {
                marqueeTextView.setVisibility(View.VISIBLE);
                LyricsListView.refreshViews(LyricsListView.this);
            }

            public void onWordPlayFinish(MarqueeTextView marqueeTextView) {
                LyricsListView.refreshViews(LyricsListView.this);
            }
        };
        return view;
    }

    public void notifyUpdateStyle() {
        // Casts every child, so the list must only ever hold LyricsLineView children.
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((LyricsLineView) getChildAt(i));
        }
    }

    /**
     * Returns the first child whose line is equal under Objects.equals, or null if no child
     * matches.
     */
    public LyricsLineView findLyricsLineView(LyricsLine line) {
        for (int i = 0; i < getChildCount(); i++) {
            LyricsLineView lineView = (LyricsLineView) getChildAt(i);
            if (Objects.equals(lineView.getLine(), line)) {
                return lineView;
            }
        }
        return null;
    }

    /**
     * Compares text and word content only, not timing, so two head lines with different begin/end
     * can still match; neither argument may be null.
     */
    private boolean equals(LyricsLine a, LyricsLine b) {
        return Objects.equals(a.text, b.text)
                && Objects.equals(a.backgroundWords, b.backgroundWords)
                && Objects.equals(a.backgroundText, b.backgroundText)
                && Objects.equals(a.words, b.words);
    }

    /**
     * Animates only when animation is enabled and inYoYoConfig has techniques. The returned
     * Cancelable stops the animation and calls onCancel; otherwise both callbacks run immediately
     * and a no-op handle comes back.
     */
    public Cancelable startIn(AnimCallback callback) {
        Techniques techniques;
        if (!(!isEnableAnimation() || inYoYoConfig == null || (techniques = this.inYoYoConfig.techniques) == null)) {
            YoYo.YoYoString yoYoString =
                    YoYo.with(techniques).duration(this.inYoYoConfig.duration)
                            .interpolate(this.inYoYoConfig.interpolate)
                            .onStart(animator -> onInAnimStart(callback, animator))
                            .onEnd(animator -> onInAnimEnd(callback, animator)).playOn(this);
            return () -> stopAndCancelIn(yoYoString, callback);
        }
        callback.onStart();
        callback.onEnd();
        return () -> {
        };
    }

    /**
     * Forwards the animation start to the callback; the Animator is ignored.
     */
    private static void notifyInStart(AnimCallback callback, Animator animator) {
        callback.onStart();
    }

    private static void notifyInEnd(AnimCallback callback, Animator animator) {
        callback.onEnd();
    }

    /**
     * Stops the running YoYo animation, then reports the cancel to the callback.
     */
    private static void cancelIn(YoYo.YoYoString yoYoString, AnimCallback callback) {
        yoYoString.stop();
        callback.onCancel();
    }

    /**
     * Mirrors startIn using outYoYoConfig.
     */
    public Cancelable startOut(AnimCallback callback) {
        Techniques techniques;
        if (!(!isEnableAnimation() || outYoYoConfig == null || (techniques = this.outYoYoConfig.techniques) == null)) {
            YoYo.YoYoString yoYoString =
                    YoYo.with(techniques).duration(this.outYoYoConfig.duration)
                            .interpolate(this.outYoYoConfig.interpolate)
                            .onStart(animator -> onOutAnimStart(callback, animator))
                            .onEnd(animator -> onOutAnimEnd(callback, animator)).playOn(this);
            return () -> stopAndCancelOut(yoYoString, callback);
        }
        callback.onStart();
        callback.onEnd();
        return () -> {
        };
    }

    private static void notifyOutStart(AnimCallback callback, Animator animator) {
        callback.onStart();
    }

    private static void notifyOutEnd(AnimCallback callback, Animator animator) {
        callback.onEnd();
    }

    private static void cancelOut(YoYo.YoYoString yoYoString, AnimCallback callback) {
        yoYoString.stop();
        callback.onCancel();
    }

    /**
     * Reattaches lt only when children already exist, so a view added to an empty list (always the
     * case in single mode) appears without a layout transition. updateViews then recomputes
     * visibility.
     */
    private void autoAddView(LyricsLineView lineView) {
        if (getLayoutTransition() == null && getChildCount() > 0) {
            setLayoutTransition(this.lt);
        }
        applyStyle(lineView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (getChildCount() == 0) {
            lineView.getArgs().putBoolean(EXTRA_ONE_RECYCLE, true);
        }
        addView(lineView, params);
        updateViews();
    }

    public void onViewAdded(View child) {
        super.onViewAdded(child);
        checkLayoutTransition();
    }

    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        checkLayoutTransition();
    }

    private void checkLayoutTransition() {
    }

    /**
     * Detaches the transition first so a bulk removal does not animate; autoAddView restores it on
     * the next add to a non-empty list.
     */
    public void removeAllViews() {
        setLayoutTransition(null);
        super.removeAllViews();
    }

    /**
     * Returns "name - artist" when both are non-blank, the name alone when only the name is set,
     * and null otherwise. For example, a song with only an artist gives null.
     */
    private String buildMeta(Song song) {
        if (!CommonUtils.isBlank(song.name) && !CommonUtils.isBlank(song.artist)) {
            return song.name + " - " + song.artist;
        }
        if (!CommonUtils.isBlank(song.name)) {
            return song.name;
        }
        return null;
    }

    /**
     * Modifies lyricsLines in place.
     */
    private void fillGapAtStart(LyricsLines lyricsLines, String text, int duration) {
        if (lyricsLines.isEmpty()) {
            // With no lyrics, the head line covers 0..duration; a duration of 0 or less becomes
            // Integer.MAX_VALUE so the head line stays active for any position.
            if (duration <= 0) {
                duration = Integer.MAX_VALUE;
            }
            LyricHeadText lyricHeadText = new LyricHeadText(text);
            lyricHeadText.begin = 0;
            lyricHeadText.end = duration;
            lyricHeadText.duration = duration;
            lyricsLines.add(lyricHeadText);
            return;
        }
        LyricsTiming lyricsLine = lyricsLines.get(0);
        // If the first line starts at 5000, a head line covering 0..5000 with duration 5000 is
        // inserted before it. A second call sees that head line starting at 0 and inserts nothing.
        if (lyricsLine.begin > 0) {
            LyricHeadText lyricHeadText = new LyricHeadText(text);
            lyricHeadText.end = lyricsLine.begin;
            lyricHeadText.begin = 0;
            lyricHeadText.duration = lyricHeadText.end;
            lyricsLines.add(0, lyricHeadText);
        }
    }

    /**
     * Both ends are inclusive, so at position 5000 a line ending at 5000 and a line starting at
     * 5000 are both returned, in song order; song must not be null.
     */
    private List<LyricsLine> findActiveLines(int position) {
        List<LyricsLine> matchingLines = new ArrayList<>();
        for (LyricsLine line : this.song.lyrics) {
            if (line.begin <= position && line.end >= position) {
                matchingLines.add(line);
            }
        }
        return matchingLines;
    }

    public void pauseAllMarquee() {
        for (int i = 0; i < getChildCount(); i++) {
            ((LyricsLineView) getChildAt(i)).pauseMarquee();
        }
    }

    /**
     * Diffs the active lines against the children. Non-skip views whose auto line is no longer
     * active are outgoing, and active lines missing from activeLines get new views.
     */
    private synchronized void updateActiveViews(List<LyricsLine> lyricsLines) {
        List<LyricsLineView> outgoingViews = new ArrayList<>();
        List<LyricsLineView> newActiveViews = new ArrayList<>();
        int i = 0;
        // This loop stops at the first empty check. An empty lyricsLines leaves outgoingViews
        // empty, and with no new views the method does nothing.
        while (!lyricsLines.isEmpty() && i < getChildCount()) {
            LyricsLineView lineView = (LyricsLineView) getChildAt(i);
            // Skip-marked children are hidden prompt views used during a swap, so the diff ignores
            // them.
            if (!lineView.getArgs().getBoolean("skip")) {
                LyricsLine autoLine = lineView.getAutoLine();
                if (!lyricsLines.contains(autoLine)) {
                    outgoingViews.add(lineView);
                }
            }
            i++;
        }
        for (LyricsLine line : lyricsLines) {
            if (!this.activeLines.contains(line)) {
                newActiveViews.add(createLyricsLineView(line));
            }
        }
        // If nothing leaves and nothing arrives, the method returns with no change.
        if (!(newActiveViews.isEmpty() && outgoingViews.isEmpty())) {
            // The animated swap runs only for exactly one shown, one outgoing and one new line;
            // for example, [A] moving to [B]. Any other mix, such as A and B overlapping at a
            // boundary, removes and appends views immediately.
            if (this.activeLines.size() != 1 || outgoingViews.size() != 1 || newActiveViews.size() != 1) {
                for (LyricsLineView outgoingView : outgoingViews) {
                    removeView(outgoingView);
                    this.activeLines.remove(outgoingView.getAutoLine());
                    // Runs after each removal so visibility is recomputed against the remaining
                    // children.
                    updateViews();
                }
                for (LyricsLineView lineView : newActiveViews) {
                    autoAddView(lineView);
                    this.activeLines.add(lineView.getLine());
                    // Posted so the marquee starts after this call has returned.
                    lineView.post(lineView::startMarqueeScroll);
                }
                return;
            }
            // Cancelling the previous chain runs its onCancel, which removes that chain's prompt
            // view.
            if (this.currSingleAnim != null) {
                this.currSingleAnim.cancel();
                this.currSingleAnim = null;
            }
            // Single line replaced: recycle the first child and swap its content between the out/in animations
            LyricsLineView oldView = (LyricsLineView) getChildAt(0);
            // The view created for the new line is used only for its line and is never added.
            LyricsLine newAutoLine = newActiveViews.get(0).getLine();
            // activeLines holds one line here, so later ticks during the animation already see the
            // new line as shown.
            this.activeLines.set(0, newAutoLine);
            oldView.setFakeLine(newAutoLine);
            // The hidden prompt view is still a child, so updateViewsProgress drives its word
            // progress while the old view animates out.
            LyricsLineView promptView = createLyricsLineView(newAutoLine);
            promptView.setVisibility(View.GONE);
            promptView.getArgs().putBoolean("skip", true);
            addView(promptView);
            oldView.setVisibility(View.VISIBLE);
            currSingleAnim = startOut(new AnimCallback() {

                // Copies progress and drawing state to dst and moves the progress player over,
                // pointing its weak reference at dst, so only dst is driven afterwards.
                private void clone(MarqueeTextView dst, MarqueeTextView sel) {
                    dst.setWordProgress(sel.getWordProgress());
                    dst.setLyricLeftX(sel.getLyricLeftX());
                    dst.drawShadowOnStopRight = sel.drawShadowOnStopRight;
                    if (sel.mWordProgressPlayer != null) {
                        sel.mWordProgressPlayer.marqueeTextViewRef = new WeakReference<>(dst);
                    }
                    dst.mWordProgressPlayer = sel.mWordProgressPlayer;
                    sel.mWordProgressPlayer = null;
                    dst.invalidate();
                }

                @Override
                public void onStart() {
                    pauseAllMarquee();
                }

                @Override
                public void onCancel() {
                    // Only the prompt view is removed; the old view keeps the line and fake line
                    // set before the animation.
                    if (indexOfChild(promptView) >= 0) {
                        removeView(promptView);
                    }
                }

                @Override
                public void onEnd() {
                    // The old view takes the new line as its real line before the prompt view's
                    // state is cloned into its main and sub rows.
                    oldView.setLine(newAutoLine);
                    oldView.setFakeLine(null);
                    oldView.setLyricDirection(lyricDirectionHelper.get(newAutoLine));
                    promptView.lock();
                    clone(oldView.main, promptView.main);
                    clone(oldView.sub, promptView.sub);
                    if (indexOfChild(promptView) >= 0) {
                        removeView(promptView);
                    }
                    currSingleAnim = startIn(new AnimCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onEnd() {
                            // The view may have been removed meanwhile, for example by reset, so
                            // the marquee starts only if it is still a child.
                            if (indexOfChild(oldView) >= 0) {
                                oldView.startMarqueeScroll();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sizes and shows non-skip children by rank. The first keeps full size and, once its main
     * words finish while its sub row shows and other lines exist, hides its main row. The second
     * is hidden when the first shows both rows, else shrunk to 80% (textSize 40 gives 32). Any
     * later child is hidden.
     */
    private void updateViews() {
        if (!this.singleMode) {
            int i;
            List<Integer> indexList = new ArrayList<>();
            for (i = 0; i < getChildCount(); i++) {
                if (!((LyricsLineView) getChildAt(i)).getArgs().getBoolean("skip")) {
                    indexList.add(i);
                }
            }
            for (i = 0; i < indexList.size(); i++) {
                LyricsLineView lineView = (LyricsLineView) getChildAt(indexList.get(i));
                LyricsLineView mainLineView = (LyricsLineView) getChildAt(indexList.get(0));
                float textSize = getTextSize();
                float lowTextSize = textSize * 0.8f;
                lineView.setVisibility(View.VISIBLE);
                lineView.setTextSize(textSize);
                if (i == 0) {
                    if (lineView.sub.isVisible()) {
                        if (!lineView.main.isWordPlayFinish()) {
                            continue;
                        } else if (indexList.size() > 1) {
                            lineView.main.setVisibility(View.GONE);
                        }
                    }
                } else if (i == 1) {
                    if (mainLineView.main.isVisible() && mainLineView.sub.isVisible()) {
                        lineView.setVisibility(View.GONE);
                    } else if (mainLineView.isVisible() && mainLineView.main.isVisible()) {
                        lineView.setTextSize(lowTextSize);
                    }
                } else {
                    lineView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Includes skip-marked prompt views so they keep pace during a swap.
     */
    private synchronized void updateViewsProgress(int progress) {
        for (int i = 0; i < getChildCount(); i++) {
            ((LyricsLineView) getChildAt(i)).setPosition(progress);
        }
    }

    /**
     * The diff runs before the progress update so views added for this position receive it at
     * once.
     */
    public synchronized void setPosition(int position) {
        if (!this.singleMode && this.song != null && !this.song.lyrics.isEmpty()) {
            updateActiveViews(findActiveLines(position));
            updateViewsProgress(position);
        }
    }

    /**
     * Static entry point used by the word-play callbacks of each created view.
     */
    public static void refreshViews(LyricsListView view) {
        view.updateViews();
    }

    /**
     * Final so subclasses cannot change the count that every index loop here depends on.
     */
    public final int getChildCount() {
        return super.getChildCount();
    }

    /**
     * A null song resets everything. A non-null song leaves single mode first, but outside single
     * mode the current views and activeLines stay until the next setPosition diff.
     */
    public void setSong(Song song) {
        if (song == null) {
            reset();
        }
        // Leaving single mode resets the song state, so the song is stored after it.
        if (song != null && this.singleMode) {
            setSingleMode(false);
        }
        this.song = song;
        if (song != null) {
            String name = buildMeta(song);
            if (!CommonUtils.isBlank(name)) {
                // Adds the head line built from the name and artist into song.lyrics itself.
                fillGapAtStart(song.lyrics, name, song.duration);
            }
            if (!this.activeLines.isEmpty() && !song.lyrics.isEmpty()) {
                LyricsLine shownLine = this.activeLines.get(0);
                LyricsLine newFirstLine = song.lyrics.get(0);
                // When the shown first line and the new song's first line are equal head lines,
                // the new timing is copied onto the shown line and its view gets it as the fake
                // line.
                if ((shownLine instanceof LyricHeadText) && (newFirstLine instanceof LyricHeadText) && equals(shownLine, newFirstLine)) {
                    LyricsLineView lineView = findLyricsLineView(shownLine);
                    shownLine.begin = newFirstLine.begin;
                    shownLine.end = newFirstLine.end;
                    shownLine.duration = newFirstLine.duration;
                    if (lineView != null) {
                        lineView.setFakeLine(shownLine);
                    }
                }
            }
            // Direction data is built from the lyrics after the head line may have been inserted.
            this.lyricDirectionHelper.setup(song.lyrics, song.agents);
            return;
        }
        this.lyricDirectionHelper.reset();
    }

    /**
     * Clears mode, views, song, direction data and active lines, then cancels any pending
     * animation chain; by then a swap's prompt view has already been removed.
     */
    public void reset() {
        this.singleMode = false;
        removeAllViews();
        this.song = null;
        this.lyricDirectionHelper.reset();
        this.activeLines.clear();
        if (this.currSingleAnim != null) {
            this.currSingleAnim.cancel();
            this.currSingleAnim = null;
        }
    }

    /**
     * The previous chain is cancelled here but not cleared. Entering single mode removes every
     * child, so the first text is added without animation, and later texts animate the old one
     * out, replace it and animate the new one in.
     */
    public void setSingleText(String text) {
        getChildCount();
        if (this.currSingleAnim != null) {
            this.currSingleAnim.cancel();
        }
        if (!this.singleMode) {
            setSingleMode(true);
        }
        LyricsLineView view = createLyricsLineView(new LyricsLine(text));
        if (getChildCount() == 0) {
            autoAddView(view);
            view.startMarqueeScroll();
            return;
        }
        // With animation off, onEnd and the inner startIn run before startOut returns, so the
        // handle stored last is the one startOut returns.
        this.currSingleAnim = startOut(new AnimCallback() {
            @Override
            public void onStart() {
                pauseAllMarquee();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onEnd() {
                // This leaves no children, so autoAddView adds the new view without reattaching
                // the layout transition.
                removeAllViews();
                autoAddView(view);
                currSingleAnim = startIn(new AnimCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        view.post(view::startMarqueeScroll);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Entry points used by the lambdas in startIn and startOut; each one forwards to the matching
     * private helper.
     */
    public static void stopAndCancelIn(YoYo.YoYoString yoYoString, AnimCallback callback) {
        cancelIn(yoYoString, callback);
    }

    public static void onInAnimEnd(AnimCallback callback, Animator animator) {
        notifyInEnd(callback, animator);
    }

    public static void onInAnimStart(AnimCallback callback, Animator animator) {
        notifyInStart(callback, animator);
    }

    public static void stopAndCancelOut(YoYo.YoYoString yoYoString, AnimCallback callback) {
        cancelOut(yoYoString, callback);
    }

    public static void onOutAnimEnd(AnimCallback callback, Animator animator) {
        notifyOutEnd(callback, animator);
    }

    public static void onOutAnimStart(AnimCallback callback, Animator animator) {
        notifyOutStart(callback, animator);
    }
}
