/*
 * Slides in upward (duration 600, overshoot) and out upward (duration 400, accelerating); each
 * call returns a new Preset holding the technique and interpolator names.
 */
package com.ralbevel.cslyric.preset;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;

public class SlideInUpAndSlideOutUp implements AnimPreset {
    @Override
    public Preset getInAnimPreset() {
        return new Preset(Techniques.SlideInUp, 600, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset() {
        return new Preset(Techniques.SlideOutUp, 400, AccelerateInterpolator.class);
    }
}
