/*
 * Wraps a left-or-right placement for a lyric line as an int compared against the LEFT and RIGHT
 * constants. Value-based equality and hashing let two instances with the same direction compare
 * equal.
 */
package com.ralbevel.cslyric.lyric.widget.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LyricDirection {
    public int direction;
    public static int LEFT=0;
    public static int RIGHT=1;

    @NonNull
    @Override
    public String toString() {
        // Any direction other than LEFT, including values that are neither constant, prints as
        // RIGHT.
        if (direction == LEFT) return "LEFT";
        return "RIGHT";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || getClass() != obj.getClass()) return false;
        LyricDirection lyricDirection = (LyricDirection) obj;
        return direction == lyricDirection.direction;
    }

    @Override
    public int hashCode() {
        // Hashing by direction alone matches equals, so equal instances always hash alike.
        return direction;
    }
}
