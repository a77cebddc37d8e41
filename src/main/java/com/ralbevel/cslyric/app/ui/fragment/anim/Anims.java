/*
 * Builds a list lazily, once, with one Entry per Techniques constant; each entry uses the
 * constant's name as both its name and its id, and entries can be looked up by that id.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

import com.daimajia.androidanimations.library.Techniques;

import java.util.ArrayList;
import java.util.List;

public class Anims {

    private static List<Entry> datas;

    public static List<Entry> getData() {
        // The class lock makes sure the first build runs only once even when callers arrive at the
        // same time, and every caller then gets the same list instance.
        synchronized (Anims.class) {
            if (datas == null) {
                datas = new ArrayList<>();
                for (var techniques : Techniques.values()) {
                    Entry entry = new Entry();
                    entry.name = techniques.name();
                    entry.id = techniques.name();
                    entry.techniques = techniques;
                    datas.add(entry);
                }
            }
            return datas;
        }
    }

    /**
     * Searches the list in order by id and returns null when no entry matches.
     */
    public static Entry getById(String id) {
        var data = getData();
        for (var datum : data) {
            if (datum.id.equals(id)) {
                return datum;
            }
        }
        return null;
    }
}
