package com.apple.android.music.playback.controller;

/**
 * Stand-in for Apple Music's player controller: onPlaybackStateChanged(player, old, new).
 */
public class LocalMediaPlayerController {
    /**
     * The body is empty, so only the hooks on this method react to a state change.
     */
    public void onPlaybackStateChanged(Object player, int oldState, int newState) {
    }
}
