/*
 * Holds a copy-on-write list of LyricsAgent that can be deep-copied and parcelled. In the parcel,
 * ParcelHelper writes and reads the element count followed by each agent's own fields.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The agents (singers) of a song.
 */
public class LyricsAgents extends BaseList<LyricsAgent> implements Parcelable {
    public static final Creator<LyricsAgents> CREATOR = new Creator<>() {
        @Override
        public LyricsAgents createFromParcel(Parcel source) {
            return new LyricsAgents(source);
        }

        @Override
        public LyricsAgents[] newArray(int size) {
            return new LyricsAgents[size];
        }
    };

    public LyricsAgents() {
    }

    /**
     * Copy of each agent; null gives an empty list.
     */
    public LyricsAgents(LyricsAgents other) {
        if (other != null) {
            for (LyricsAgent agent : other) {
                // Each agent is copied, so edits to the copy's agents leave the source's agents
                // untouched.
                add(new LyricsAgent(agent));
            }
        }
    }

    public LyricsAgents(Parcel in) {
        // Reads the count, then builds each agent through LyricsAgent(Parcel).
        ParcelHelper.readList(this, in, LyricsAgent.class);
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
