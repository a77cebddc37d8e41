/*
 * Slides in downward over 600 with overshoot, then slides out downward in 300 with acceleration,
 * so the view keeps moving in one direction.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class SlideInDownAndSlideOutDown implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.SlideInDown, 600, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.SlideOutDown, 300, AccelerateInterpolator.class);
    }
}
