/*
 * A timed lyric fragment that adds a text string to the timing fields it inherits from
 * LyricsTiming, and that can be copied, compared and sent through an Android Parcel. The parcel
 * constructor reads the parent's fields first and the text last. This mirrors writeToParcel, so
 * both must keep the same order.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 歌词单词片段
 * Lyrics segment fragment
 */
public class LyricsWord extends LyricsTiming implements Parcelable {
    
    public static final Creator<LyricsWord> CREATOR = new Creator<>() {
        @Override
        public LyricsWord createFromParcel(Parcel source) {
            return new LyricsWord(source);
        }
        
        @Override
        public LyricsWord[] newArray(int size) {
            return new LyricsWord[size];
        }
    };
    
    public String text;
    
    public LyricsWord() {
    }
    
    public LyricsWord(LyricsWord other) {
        super(other);
        text = other.text;
    }
    
    public LyricsWord(Parcel source) {
        super(source);
        text = source.readString();
    }
    
    /**
     * The copy comes from the copy constructor, which hands the source to the parent's copy
     * constructor and shares the immutable text string.
     */
    public LyricsWord copy() {
        return new LyricsWord(this);
    }
    
    @Override
    public boolean equals(Object o) {
        // The exact class comparison means a subclass instance never equals a plain LyricsWord,
        // and parent equality is checked before the text.
        if (o == null || getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;
        LyricsWord that = (LyricsWord) o;
        return Objects.equals(text, that.text);
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(text);
        return result;
    }
    
    /**
     * Whitespace-only text such as "  " counts as blank, the same as null.
     */
    public boolean isBlank() {
        return text == null || text.trim().isEmpty();
    }
    
    @Override
    public String toString() {
        return "LyricsWord{" +
                "text='" + text + '\'' +
                "} "+super.toString() ;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(text);
    }
}
