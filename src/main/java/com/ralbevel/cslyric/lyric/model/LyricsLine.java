/*
 * Adds to the shared timing a text, word and background word lists, and an agent id, and can be
 * deep-copied and carried in a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, timing first through the superclass, so both must change together.
 * Equality covers the timing plus every field here, and hashCode combines the superclass hash with
 * them.
 */
package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 一行歌词
 * One lyric line: its text with optional word timings, an optional background (sub) line, and the
 * id of the agent (singer) from the song's agents. Parcel order: timing, text, words,
 * backgroundText, backgroundWords, agent.
 */
public class LyricsLine extends LyricsTiming implements Parcelable {
    public static final Creator<LyricsLine> CREATOR = new Creator<>() {
        @Override
        public LyricsLine createFromParcel(Parcel source) {
            return new LyricsLine(source);
        }

        @Override
        public LyricsLine[] newArray(int size) {
            return new LyricsLine[size];
        }
    };

    public String text;
    public LyricsWords words = new LyricsWords();
    public String backgroundText;
    public LyricsWords backgroundWords = new LyricsWords();
    public String agent;

    public LyricsLine() {
    }

    public LyricsLine(String text) {
        this.text = text;
    }

    /**
     * Deep copy: the words are copied too.
     */
    public LyricsLine(LyricsLine other) {
        super(other);
        text = other.text;
        words = new LyricsWords(other.words);
        backgroundText = other.backgroundText;
        backgroundWords = new LyricsWords(other.backgroundWords);
        agent = other.agent;
    }

    public LyricsLine(Parcel source) {
        super(source);
        text = source.readString();
        words = new LyricsWords(source);
        backgroundText = source.readString();
        backgroundWords = new LyricsWords(source);
        agent = source.readString();
    }

    public LyricsLine copy() {
        return new LyricsLine(this);
    }

    /**
     * False for a null or empty list; for example a line built with LyricsLine(String) has an
     * empty list and reports false.
     */
    public boolean hasWord() {
        return words != null && !words.isEmpty();
    }

    public boolean hasBackgroundWord() {
        return backgroundWords != null && !backgroundWords.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        (words != null ? words : new LyricsWords()).writeToParcel(dest, flags);
        dest.writeString(backgroundText);
        (backgroundWords != null ? backgroundWords : new LyricsWords()).writeToParcel(dest, flags);
        dest.writeString(agent);
    }

    @Override
    public boolean equals(Object o) {
        // super.equals already rejects null and other classes, which makes the cast below safe.
        if (!super.equals(o)) return false;
        LyricsLine that = (LyricsLine) o;
        return Objects.equals(text, that.text) && Objects.equals(words, that.words)
                && Objects.equals(backgroundText, that.backgroundText)
                && Objects.equals(backgroundWords, that.backgroundWords) && Objects.equals(agent, that.agent);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(text, words, backgroundText, backgroundWords, agent);
    }

    @Override
    public String toString() {
        // backgroundText and backgroundWords are left out of this text form.
        return "LyricsLine{text='" + text + "', words=" + words + ", agent=" + agent + "} " + super.toString();
    }
}
