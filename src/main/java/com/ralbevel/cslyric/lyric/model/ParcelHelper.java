package com.ralbevel.cslyric.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Lists in a Parcel: the count, then each element as its own writeToParcel writes it.
 */
public class ParcelHelper {
    /**
     * Reads what {@link #writeList} wrote; each element through the type's (Parcel) constructor.
     */
    public static <T> void readList(List<T> list, Parcel in, Class<T> type) {
        int size = in.readInt();
        try {
            // The (Parcel) constructor is looked up once and reused for every element.
            var constructor = type.getConstructor(Parcel.class);
            for (int i = 0; i < size; i++) {
                list.add(constructor.newInstance(in));
            }
        } catch (ReflectiveOperationException e) {
            // Also thrown when the constructor itself fails, as InvocationTargetException is a
            // ReflectiveOperationException.
            throw new IllegalArgumentException(type + " has no public (Parcel) constructor", e);
        }
    }

    public static void writeList(Parcel dest, int flags, List<? extends Parcelable> list) {
        // The count leads so readList knows how many elements follow; an empty list writes just 0.
        dest.writeInt(list.size());
        for (Parcelable item : list) {
            item.writeToParcel(dest, flags);
        }
    }
}
