package com.apple.android.music.model;

/**
 * Stand-in for Apple Music's playback item.
 */
public interface PlaybackItem {
    /**
     * An interface, so that each caller decides what these getters return.
     */
    boolean hasLyrics();

    String getId();

    long getQueueId();
}
