/*
 * Groups entries by the leading word of their names and keeps the groups in the order they were
 * first seen. Any group that ends up with a single entry is folded into the "Other" group.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntryCategory {

    public static String DEFAULT_CATEGORY = "Other";

    public static int compareByName(Entry entry1, Entry entry2) {
        return compareEntryNames(entry1, entry2);
    }

    public static Map<String, List<Entry>> category(List<Entry> entries) {
        LinkedHashMap<String, List<Entry>> resultMap = new LinkedHashMap<>();
        // Categorize entries
        for (Entry entry : entries) {
            // parserName cuts the name just before its second capital letter, so a name with only
            // one capital maps to "Other".
            String category = parserName(entry.name);
            if (!resultMap.containsKey(category)) {
                resultMap.put(category, new ArrayList<>());
            }
            resultMap.get(category).add(entry);
        }

        // Find and move singletons to the default category
        moveSingletonsToDefault(resultMap);

        return resultMap;
    }

    private static int compareEntryNames(Entry entry1, Entry entry2) {
        return entry1.name.compareTo(entry2.name);
    }

    private static void moveSingletonsToDefault(LinkedHashMap<String, List<Entry>> resultMap) {
        Iterator<Map.Entry<String, List<Entry>>> iterator = resultMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Entry>> entry = iterator.next();
            if (entry.getValue().size() == 1) {
                // This adds to the "Other" list without creating it, so the map must already hold
                // an "Other" group whenever any singleton group exists.
                resultMap.get(EntryCategory.DEFAULT_CATEGORY).add(entry.getValue().get(0));
                iterator.remove();
            }
        }
    }


    private static String parserName(String name) {
        char[] chars = name.toCharArray();
        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isUpperCase(chars[i])) {
                count++;
            }
            if (count > 1) {
                return name.substring(0, i);
            }
        }
        return DEFAULT_CATEGORY;
    }

    private static void sortMap(LinkedHashMap<String, List<Entry>> resultMap) {
        for (var entry : resultMap.entrySet()) {
            entry.getValue().sort(EntryCategory::compareByName);
        }
    }
}
