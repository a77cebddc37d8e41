/*
 * Fades in from the right over 600 with overshoot, then fades out to the left in a shorter 300
 * that speeds up and then slows down.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class FadeInRightAndFadeOutLeft implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        // Overshoot carries the entering view slightly past its resting spot before it settles.
        return new Preset(Techniques.FadeInRight, 600, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.FadeOutLeft, 300, AccelerateDecelerateInterpolator.class);
    }
}
