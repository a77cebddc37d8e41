package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;

import java.util.Objects;

/**
 * 时间段 (毫秒)
 * Time span of a line or a word, in milliseconds of the song. Parcel order: begin, end, duration.
 */
public class LyricsTiming {
    public int begin;
    public int end;
    /**
     * Stored, not computed; SongParser sets it to end - begin, so 1200 to 3400 gives 2200.
     */
    public int duration;

    public LyricsTiming() {
    }

    public LyricsTiming(LyricsTiming other) {
        begin = other.begin;
        end = other.end;
        duration = other.duration;
    }

    public LyricsTiming(Parcel source) {
        begin = source.readInt();
        end = source.readInt();
        duration = source.readInt();
    }

    /**
     * A span that starts at or after 0 and ends after it starts.
     */
    public boolean isTimingValid() {
        // 0 to 500 is valid; 500 to 500 and -1 to 500 are not.
        return begin >= 0 && end > begin;
    }

    /**
     * Not Parcelable itself; subclasses call this first so the timing leads their parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(begin);
        dest.writeInt(end);
        dest.writeInt(duration);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Exact class match, so a line never equals a plain timing with the same span.
        if (o == null || getClass() != o.getClass()) return false;
        LyricsTiming that = (LyricsTiming) o;
        return begin == that.begin && end == that.end && duration == that.duration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(begin, end, duration);
    }

    @Override
    public String toString() {
        return "LyricsTiming{begin=" + begin + ", end=" + end + ", duration=" + duration + '}';
    }
}
