/*
 * Holds one music app's last song, playback state and current server in SystemUI, and passes each
 * incoming change to the listener list it was built with. MusicClient calls the setters from the
 * main thread, and listeners get this object as the source of each event.
 */
package com.ralbevel.cslyric.bridge.client.player;

import com.ralbevel.cslyric.bridge.client.server.MusicServer;
import com.ralbevel.cslyric.lyric.model.Song;

import java.util.List;

/**
 * SystemUI's copy of one music app's player: the last song and state it sent. Every change is
 * handed on to the client's listeners.
 */
public class MusicPlayerImpl {
    
    /**
     * This is the client's own list, not a copy, so listeners added to the client later also get
     * this player's events.
     */
    private final List<MusicPlayerListener> listeners;
    private MusicServer server;
    private Song song;
    private int playbackState;
    
    public MusicPlayerImpl(MusicServer server, List<MusicPlayerListener> listeners) {
        this.server = server;
        this.listeners = listeners;
    }
    
    public MusicServer getServer() {
        return server;
    }
    
    public void setServer(MusicServer server) {
        this.server = server;
    }
    
    public Song getSong() {
        return song;
    }
    
    public void setPlaybackState(int state) {
        // The state is stored before the listeners run, and each listener is called with this
        // player as the source.
        playbackState = state;
        for (MusicPlayerListener listener : listeners) {
            listener.onPlaybackStateChanged(this, state);
        }
    }
    
    public void postText(String text) {
        for (MusicPlayerListener listener : listeners) {
            listener.onPostText(this, text);
        }
    }
    
    public void setSong(Song song) {
        // The song is stored before the listeners run, so a listener that calls getSong gets the
        // new song. A null song clears it.
        this.song = song;
        for (MusicPlayerListener listener : listeners) {
            listener.onSongChanged(this, song);
        }
    }
    
    /**
     * Position and seek are not stored; they go straight to the listeners.
     */
    public void setPosition(int position) {
        for (MusicPlayerListener listener : listeners) {
            listener.onPositionChanged(this, position);
        }
    }
    
    public void seekTo(int position) {
        for (MusicPlayerListener listener : listeners) {
            listener.onSeekTo(this, position);
        }
    }
}
