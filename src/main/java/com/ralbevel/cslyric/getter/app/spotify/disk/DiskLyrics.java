/*
 * Gson model of one cached entry, the song data and its music id, written under the JSON keys
 * "songInfo" and "id".
 */
package com.ralbevel.cslyric.getter.app.spotify.disk;

import com.google.gson.annotations.SerializedName;
import com.ralbevel.cslyric.lyric.model.Song;

public class DiskLyrics {

    @SerializedName("songInfo")
    public Song songInfo;

    @SerializedName("id")
    public String musicId;
}
