package com.ralbevel.cslyric.bridge.client.player;

import com.ralbevel.cslyric.lyric.model.Song;

/**
 * Events of the active music player only (see {@link ActivePlayerHelper}).
 */
public interface ActiveMusicPlayerListener {
    
    /**
     * Sent before the new player's state, on the main thread.
     */
    void onSwitchPlayer(MusicPlayerImpl player);
    
    void onPlaybackStateChanged(int state);
    
    void onPostText(String text);
    
    void onSongChanged(Song song);
    
    void onPositionChanged(int position);
    
    void onSeekTo(int position);
}
