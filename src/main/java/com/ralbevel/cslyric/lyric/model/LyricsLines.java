/*
 * Holds a copy-on-write list of LyricsLine that can be deep-copied and parcelled. In the parcel it
 * is a count followed by each line in its own parcel format.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 歌词列表
 * The lines of a song, in time order.
 */
public class LyricsLines extends BaseList<LyricsLine> implements Parcelable {
    public static final Creator<LyricsLines> CREATOR = new Creator<>() {
        @Override
        public LyricsLines createFromParcel(Parcel source) {
            return new LyricsLines(source);
        }

        @Override
        public LyricsLines[] newArray(int size) {
            return new LyricsLines[size];
        }
    };

    public LyricsLines() {
    }

    /**
     * Deep copy through each line's copy(); null gives an empty list.
     */
    public LyricsLines(LyricsLines other) {
        if (other != null) {
            for (LyricsLine line : other) {
                // Each line goes through copy(), so the new list holds separate line objects and
                // editing a copied line's fields does not touch the source.
                add(line.copy());
            }
        }
    }

    public LyricsLines(Parcel in) {
        // Mirrors writeToParcel: the count, then each line through LyricsLine(Parcel).
        ParcelHelper.readList(this, in, LyricsLine.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeList(dest, flags, this);
    }
}
