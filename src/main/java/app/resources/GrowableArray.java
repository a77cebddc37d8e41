/*
 * Slot array that grows on write: reads past the end give null, and a write past the end copies
 * the slots into a larger AtomicReferenceArray, published through a volatile field.
 */
package app.resources;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.ranges.RangesKt;
import org.jetbrains.annotations.NotNull;

public final class GrowableArray {

    @NotNull
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int initialCapacity) {
        this.array = new AtomicReferenceArray<>(initialCapacity);
    }

    public final int size() {
        return array.length();
    }

    public final Object getItem(int index) {
        AtomicReferenceArray array = this.array;
        return index < array.length() ? array.get(index) : null;
    }

    public final void setItem(int index, Object item) {
        AtomicReferenceArray array = this.array;
        int length = array.length();
        if (index < length) {
            array.set(index, item);
            return;
        }
        // Capacity is the larger of index + 1 and double the length: length 4 with index 5 gives
        // 8, and with index 10 gives 11.
        int newCapacity = RangesKt.coerceAtLeast(index + 1, length * 2);
        AtomicReferenceArray grown = new AtomicReferenceArray<>(newCapacity);
        for (int i = 0; i < length; i++) {
            grown.set(i, array.get(i));
        }
        grown.set(index, item);
        this.array = grown;
    }
}
