package com.ralbevel.cslyric.common.data.anim;

import com.daimajia.androidanimations.library.Techniques;

/**
 * One in or out animation of an {@link AnimPreset}: {@link com.ralbevel.cslyric.preset.Preset}
 * under the name the preset list and SystemUI use.
 */
public class Preset extends com.ralbevel.cslyric.preset.Preset {
    public Preset() {
    }

    public Preset(Techniques id, int duration, Class<?> interpolator) {
        super(id, duration, interpolator);
    }
}
