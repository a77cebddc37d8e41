/*
 * Slides in upward over 500 with overshoot, then slides out upward in 400 with acceleration, so
 * the view keeps rising through both steps.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class SlideInUpAndSlideOutUp implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.SlideInUp, 500, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.SlideOutUp, 400, AccelerateInterpolator.class);
    }
}
