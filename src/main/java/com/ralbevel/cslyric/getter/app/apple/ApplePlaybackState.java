package com.ralbevel.cslyric.getter.app.apple;

/**
 * The player's playback state as LocalMediaPlayerController.onPlaybackStateChanged hands it over
 * (its third argument): 0 stopped, 1 playing, 2 paused.
 */
public enum ApplePlaybackState {
    /**
     * The numbers must match the player's values; getPlaybackState maps by them, not by ordinal.
     */
    STOPPED(0),
    PLAYING(1),
    PAUSED(2);
    
    private final int value;
    
    ApplePlaybackState(int value) {
        this.value = value;
    }
    
    /**
     * An unknown value counts as stopped.
     */
    public static ApplePlaybackState getPlaybackState(int value) {
        for (ApplePlaybackState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
