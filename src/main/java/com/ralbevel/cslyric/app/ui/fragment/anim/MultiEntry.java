/*
 * A common marker type for Entry and EmptyEntry that declares no methods.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

public interface MultiEntry {
}
