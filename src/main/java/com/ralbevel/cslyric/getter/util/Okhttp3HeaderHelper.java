/*
 * Reads header data stored as one flat array of alternating names and values, where pair i has its
 * name at index 2i and its value at 2i+1.
 */
package com.ralbevel.cslyric.getter.util;

@SuppressWarnings("unused")
public class Okhttp3HeaderHelper {

    /**
     * Scans the pairs from the last one backward, so when a name appears twice the later value
     * wins. Names match case-insensitively, and null means the name was not found.
     */
    private static String get(String[] mNamesAndValues, String name) {
        for (int i = mNamesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(mNamesAndValues[i])) {
                return mNamesAndValues[i + 1];
            }
        }
        return null;
    }

    public String get(String name) {
        return get(namesAndValues, name);
    }

    public String[] namesAndValues;

    public Okhttp3HeaderHelper(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public int size() {
        // Integer division drops a trailing unpaired entry; for example, a 5-element array gives 2
        // pairs.
        return namesAndValues.length / 2;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            String name = name(i);
            String value = value(i);
            s.append(name).append(": ").append(value).append("\n");
        }
        // Each pair becomes one "name: value" line, and trim removes the final newline.
        return s.toString().trim();
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }
}
