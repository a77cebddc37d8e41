/*
 * Supplies only an entry animation, Landing, lasting 500 with acceleration.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class Landing implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.Landing, 500, AccelerateInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        // No exit preset is defined, so callers get null here.
        return null;
    }
}
