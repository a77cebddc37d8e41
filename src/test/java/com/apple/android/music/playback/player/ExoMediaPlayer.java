package com.apple.android.music.playback.player;

/**
 * Stand-in for Apple Music's media player: the position in ms, moved by seekToPosition.
 */
public class ExoMediaPlayer {
    /**
     * In milliseconds. It stays 0 until seekToPosition is called.
     */
    private long position;

    public void seekToPosition(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }
}
