/*
 * Fades in over 400 with ease-in-out and fades out over 300 with acceleration. Neither step moves
 * the view, because the code uses plain FadeIn and FadeOut.
 */
package com.ralbevel.cslyric.preset.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.Preset;

public class FadeInUpAndFadeOut implements IAnimPreset
{
    @Override
    public Preset getInAnimPreset()
    {
        return new Preset(Techniques.FadeIn, 400, AccelerateDecelerateInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset()
    {
        return new Preset(Techniques.FadeOut, 300, AccelerateInterpolator.class);
    }
}
