package com.ralbevel.cslyric.getter;

import android.os.Bundle;

import com.ralbevel.cslyric.lyric.model.Song;

/**
 * One song as a getter knows it: its id, the metadata seen so far ({@link #extra}) and the song
 * with lyrics once they are loaded.
 */
public class SongManger {
    
    public final String musicId;
    public final Bundle extra = new Bundle();
    private Song song;
    
    public SongManger(String musicId) {
        this.musicId = musicId;
    }
    
    public Song getSong() {
        return song;
    }
    
    public void setSong(Song song) {
        this.song = song;
    }
    
    public boolean hasLyric() {
        // True only once a song is set and that song has lyrics; a song without lyrics counts as
        // none.
        return song != null && song.hasLyrics();
    }
}
