/*
 * Declares start and finish hooks for word playback, each given the MarqueeTextView.
 */
package com.ralbevel.cslyric.lyric.widget;

public interface WordPlayCallback {
    void onWordPlayStart(MarqueeTextView view);

    void onWordPlayFinish(MarqueeTextView view);
}
