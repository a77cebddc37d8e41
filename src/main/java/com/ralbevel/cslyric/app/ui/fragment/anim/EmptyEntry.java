/*
 * A MultiEntry that carries no fields, kept separate from Entry.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

public class EmptyEntry implements MultiEntry {

}
