/*
 * A parcelable holder for a song's title, artist, id, duration, lyric agents and lyric lines.
 * writeToParcel writes three strings, then the agents, the duration int and the lyrics, and the
 * parcel constructor reads them back in exactly that order. When agents or lyrics is null, a
 * single 0 int is written in its place, and the reading side hands that to the LyricsAgents or
 * LyricsLines parcel constructor.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 歌曲扩展信息
 * Song extension information
 */
public class Song implements Parcelable {
    
    public static final Creator<Song> CREATOR = new Creator<>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }
        
        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
    
    // 播放的歌曲信息（标题）
    // Song information (Title)
    public String name;
    
    // 播放的歌曲信息（艺术家）
    // Song information (Artist)
    public String artist;
    
    // 歌曲Id
    // Song Id
    public String musicId;
    
    // 歌词代理
    // lyrics agents
    public LyricsAgents agents;
    
    // 歌曲时长
    // Song Duration
    public int duration;
    
    // 歌词列表
    // Lyrics list
    public LyricsLines lyrics = new LyricsLines();
    
    public Song() {
    }
    
    public Song(String musicId) {
        this.musicId = musicId;
    }
    
    /**
     * A null source leaves every field at its default, with lyrics still an empty LyricsLines.
     * Otherwise agents and lyrics are wrapped in new containers instead of being shared with the
     * source.
     */
    public Song(Song from) {
        if (from == null) {
            return;
        }
        
        name = from.name;
        artist = from.artist;
        musicId = from.musicId;
        agents = new LyricsAgents(from.agents);
        duration = from.duration;
        lyrics = new LyricsLines(from.lyrics);
    }
    
    public Song(Parcel source) {
        name = source.readString();
        artist = source.readString();
        musicId = source.readString();
        agents = new LyricsAgents(source);
        duration = source.readInt();
        lyrics = new LyricsLines(source);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    // 是否存在歌词列表
    // Are there lyrics lists
    public boolean hasLyrics() {
        // Returns false both for a null list and for an empty one.
        return lyrics != null && !lyrics.isEmpty();
    }
    
    @Override
    public String toString() {
        return "Song{" +
                "name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", musicId='" + musicId + '\'' +
                '}';
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeString(musicId);
        if (agents != null) {
            agents.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(duration);
        if (lyrics != null) {
            lyrics.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
