/*
 * Wraps one AnimPreset as a MultiEntry, so that preset can be a row in the multi-type preset list.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.anim;

import com.ralbevel.cslyric.app.ui.fragment.anim.MultiEntry;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;

public class AnimEntry implements MultiEntry {
    public AnimPreset preset;

    public AnimEntry(AnimPreset preset) {
        this.preset = preset;
    }
}
