/*
 * Record that DiskLyricCache stores as JSON, and its id also names the file; the annotations fix
 * the keys, so fields can be renamed.
 */
package com.ralbevel.cslyric.getter.app.qqmusic.disk;

import com.google.gson.annotations.SerializedName;
import com.ralbevel.cslyric.lyric.model.LyricsLines;

public class DiskLyrics {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("artist")
    public String artist;

    @SerializedName("lyrics")
    public LyricsLines lyrics;
}
