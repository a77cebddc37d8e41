/*
 * Holds a singer as an id string plus an int type code and carries it across processes as a
 * Parcelable, writing and reading id then type. Equality and hashing use both fields, so two
 * agents with the same id but different types differ. getTypes maps the stored int back to the
 * Type enum.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 歌词代理 (演唱者)
 * A singer (or group) of a song; lines name it by id. Parcel order: id, type.
 */
public class LyricsAgent implements Parcelable {
    /**
     * createFromParcel reads through the Parcel constructor, so a new field must be added to both
     * writeToParcel and that constructor at the same position.
     */
    public static final Creator<LyricsAgent> CREATOR = new Creator<>() {
        @Override
        public LyricsAgent createFromParcel(Parcel source) {
            return new LyricsAgent(source);
        }

        @Override
        public LyricsAgent[] newArray(int size) {
            return new LyricsAgent[size];
        }
    };

    public String id;
    /**
     * One of {@link Type}'s values.
     */
    public int type;

    public LyricsAgent() {
    }

    public LyricsAgent(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public LyricsAgent(LyricsAgent other) {
        this(other.id, other.type);
    }

    public LyricsAgent(Parcel source) {
        id = source.readString();
        type = source.readInt();
    }

    /**
     * The type with this value; None for an unknown one.
     */
    public static Type getTypes(int type) {
        // Linear scan over the six values; for example 3 gives Group, and 9 falls through to None.
        for (Type t : Type.values()) {
            if (t.type == type) {
                return t;
            }
        }
        return Type.None;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LyricsAgent)) return false;
        LyricsAgent that = (LyricsAgent) o;
        return type == that.type && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    public enum Type {
        None(0), Person(1), Character(2), Group(3), Organization(4), Other(5);

        public final int type;

        Type(int type) {
            this.type = type;
        }
    }
}
