/*
 * A LyricsLine built from plain text. Its copy() override returns a LyricHeadText, so copies keep
 * this subtype, and toString wraps the parent's output.
 */
package com.ralbevel.cslyric.lyric.widget.data;

import androidx.annotation.NonNull;

import com.ralbevel.cslyric.lyric.model.LyricsLine;

public class LyricHeadText extends LyricsLine {
    public LyricHeadText(String text) {
        super(text);
    }

    public LyricHeadText(LyricHeadText obj) {
        super(obj);
    }

    @Override
    public LyricsLine copy() {
        return new LyricHeadText(this);
    }


    @NonNull
    @Override
    public String toString() {
        return "LyricHeadText{" + super.toString() + "}";
    }
}
