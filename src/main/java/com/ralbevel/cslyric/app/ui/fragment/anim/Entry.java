/*
 * One animation choice, made of a display name, an id and the Techniques value it plays; Anims
 * fills both name and id with the same constant name.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

import com.daimajia.androidanimations.library.Techniques;

public class Entry implements MultiEntry {
    public String name;
    public String id;
    public Techniques techniques;

    public Entry() {
    }

    public Entry(String name, String id, Techniques techniques) {
        this.name = name;
        this.id = id;
        this.techniques = techniques;
    }

}
