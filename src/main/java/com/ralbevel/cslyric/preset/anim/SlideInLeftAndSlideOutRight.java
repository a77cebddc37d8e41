/*
 * Slides in from the left over 500 with overshoot, then slides out to the right in 400 with
 * acceleration, so the view crosses from one side to the other.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class SlideInLeftAndSlideOutRight implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.SlideInLeft, 500, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.SlideOutRight, 400, AccelerateInterpolator.class);
    }
}
