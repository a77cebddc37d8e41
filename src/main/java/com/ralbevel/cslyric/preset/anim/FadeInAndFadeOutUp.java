/*
 * Pairs a linear fade-in with a linear fade-out that drifts upward, both lasting 400, and builds a
 * new Preset on every call.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.LinearInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class FadeInAndFadeOutUp implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.FadeIn, 400, LinearInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.FadeOutUp, 400, LinearInterpolator.class);
    }
}
