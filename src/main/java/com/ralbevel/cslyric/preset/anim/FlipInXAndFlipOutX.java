/*
 * Flips the view in and out around its X axis, each over 300 with an accelerating interpolator,
 * and builds new Preset objects on every call.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class FlipInXAndFlipOutX implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.FlipInX, 300, AccelerateInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.FlipOutX, 300, AccelerateInterpolator.class);
    }
}
