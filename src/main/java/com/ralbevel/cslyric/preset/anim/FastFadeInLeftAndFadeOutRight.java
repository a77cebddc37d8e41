/*
 * Fades in from the left over 400 using the project's FastOutSlowInInterpolator, then fades out to
 * the right in 200 with acceleration, so leaving takes half as long as entering.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;
import com.ralbevel.cslyric.interpolator.FastOutSlowInInterpolator;

public class FastFadeInLeftAndFadeOutRight implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.FadeInLeft, 400, FastOutSlowInInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.FadeOutRight, 200, AccelerateInterpolator.class);
    }
}
