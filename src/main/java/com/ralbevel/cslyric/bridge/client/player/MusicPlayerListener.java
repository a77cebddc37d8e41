package com.ralbevel.cslyric.bridge.client.player;

import com.ralbevel.cslyric.lyric.model.Song;

/**
 * Events of every connected music player, as {@link com.ralbevel.cslyric.bridge.client.MusicClient}
 * hands them on.
 */
public interface MusicPlayerListener {
    
    /**
     * Sent on the main thread for every connected player, active or not.
     */
    void onPlaybackStateChanged(MusicPlayerImpl player, int state);
    
    void onPostText(MusicPlayerImpl player, String text);
    
    void onSongChanged(MusicPlayerImpl player, Song song);
    
    void onPositionChanged(MusicPlayerImpl player, int position);
    
    void onSeekTo(MusicPlayerImpl player, int position);
}
