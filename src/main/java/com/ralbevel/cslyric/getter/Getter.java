package com.ralbevel.cslyric.getter;

import com.ralbevel.cslyric.hook.Hooker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A music app's hooks: the dispatcher starts it with {@link #hookInit}. It keeps one
 * {@link SongManger} per song id the app played.
 */
public abstract class Getter implements Hooker {
    
    private final Map<String, SongManger> songMangers = new HashMap<>();
    
    public abstract String getName();
    
    /**
     * The manager of this song id, made (and kept) on first use.
     */
    public synchronized SongManger getSongManger(String musicId) {
        // Repeated calls with one id return the same manager.
        return songMangers.computeIfAbsent(musicId, SongManger::new);
    }
    
    public synchronized void putSongManger(SongManger songManger) {
        // Replaces any manager already kept under the same id.
        songMangers.put(songManger.musicId, songManger);
    }
    
    public synchronized List<SongManger> getAllSongManger() {
        // A copy, so callers can iterate while other threads add managers.
        return new ArrayList<>(songMangers.values());
    }
}
