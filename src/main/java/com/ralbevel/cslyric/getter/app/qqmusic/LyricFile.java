package com.ralbevel.cslyric.getter.app.qqmusic;

import java.io.File;

/**
 * The lyric file the player keeps for one song id.
 */
public class LyricFile {
    
    public final long songId;
    public final File file;
    
    /**
     * Neither field is checked; a null file is stored as given.
     */
    public LyricFile(long songId, File file) {
        this.songId = songId;
        this.file = file;
    }
}
