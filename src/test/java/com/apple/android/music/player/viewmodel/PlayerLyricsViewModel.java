package com.apple.android.music.player.viewmodel;

import android.app.Application;

import com.apple.android.music.model.PlaybackItem;

/**
 * Stand-in for Apple Music's lyrics view model: loadLyrics asks for an item's lyrics, which come
 * back through buildTimeRangeToLyricsMap with a pointer to the native song info.
 */
public class PlayerLyricsViewModel {
    public PlayerLyricsViewModel(Application application) {
    }

    public void loadLyrics(PlaybackItem item) {
    }

    /**
     * Typed Object, so a NativeVector.Pointer can be passed. The body is empty, so any lyric
     * timing map comes only from hooks on this method.
     */
    public void buildTimeRangeToLyricsMap(Object songInfoPtr) {
    }
}
