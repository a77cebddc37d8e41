package com.apple.android.music.ttml.javanative.model;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Apple Music's native vectors: size() and get(index), each element a pointer.
 */
public class NativeVector {
    private final List<Object> items;

    public NativeVector(Object... items) {
        // Arrays.asList wraps the varargs array without copying it, so the list has a fixed size.
        this.items = Arrays.asList(items);
    }

    public long size() {
        return items.size();
    }

    /**
     * The index is narrowed to int. An index outside 0 to size()-1 throws, and every call wraps
     * the element in a new Pointer.
     */
    public Pointer get(long index) {
        return new Pointer(items.get((int) index));
    }

    /** A native pointer: get() gives the object. */
    public static class Pointer {
        private final Object value;

        public Pointer(Object value) {
            this.value = value;
        }

        public Object get() {
            return value;
        }
    }
}
