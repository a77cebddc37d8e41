package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

/**
 * Colours of the lyric text in one mode (light or dark), stored as JSON by the app's colour
 * preference; 0 means unset.
 */
@Keep
public class LyricColor {
    public int background;
    public int foreground;
    public int defaultColor;

    public LyricColor() {
    }

    public LyricColor(int background, int foreground) {
        this.background = background;
        this.foreground = foreground;
    }
}
