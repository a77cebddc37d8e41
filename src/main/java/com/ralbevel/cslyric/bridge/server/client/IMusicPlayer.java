package com.ralbevel.cslyric.bridge.server.client;

import com.ralbevel.cslyric.lyric.model.Song;

/**
 * What a music app sends to SystemUI. Playback state 114514 means playing, 0 paused.
 */
public interface IMusicPlayer {
    
    void setPlaybackState(int state);
    
    void postText(String text);
    
    void setSong(Song song);
    
    void setPosition(int position);
    
    void seekTo(int position);
}
