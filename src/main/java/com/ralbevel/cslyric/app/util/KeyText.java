package com.ralbevel.cslyric.app.util;

import androidx.annotation.NonNull;

/**
 * A menu or dialog entry: the text shown, plus the key the click handler switches on.
 */
public class KeyText implements CharSequence {
    /**
     * The click handler switches on key, which stays the same whatever language text is shown in.
     */
    public final String key;
    public final CharSequence text;

    public KeyText(String key, CharSequence text) {
        this.key = key;
        this.text = text;
    }

    /**
     * Every CharSequence method and toString go to text, so a list shows only the text and never
     * the key.
     */
    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @NonNull
    @Override
    public String toString() {
        return text.toString();
    }
}
