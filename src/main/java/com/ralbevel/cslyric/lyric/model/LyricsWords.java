/*
 * An Android-parcelable list of LyricsWord built on BaseList. The collection constructor stores
 * new objects made by copy() rather than the source's own instances. Reading from and writing to a
 * parcel both go through ParcelHelper.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;

public class LyricsWords extends BaseList<LyricsWord> implements Parcelable {
    
    public static final Creator<LyricsWords> CREATOR = new Creator<>() {
        @Override
        public LyricsWords createFromParcel(Parcel source) {
            return new LyricsWords(source);
        }
        
        @Override
        public LyricsWords[] newArray(int size) {
            return new LyricsWords[size];
        }
    };
    
    public LyricsWords(Collection<? extends LyricsWord> collection) {
        // A null collection gives an empty list instead of throwing, but a null element inside it
        // would fail at word.copy().
        if(collection != null) {
            for(LyricsWord word : collection) {
                add(word.copy());
            }
        }
    }
    
    public LyricsWords() {
    }
    
    @SuppressWarnings("unchecked")
    public LyricsWords(Parcel in) {
        ParcelHelper.readList(this,in, LyricsWord.class);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeList(dest,flags,this);
    }
}
