/*
 * Slides in downward (duration 600, overshoot) and out downward (duration 300, accelerating); each
 * call builds a new Preset that stores names, not objects.
 */
package com.ralbevel.cslyric.preset;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;

public class SlideInDownAndSlideOutDown implements AnimPreset {
    @Override
    public Preset getInAnimPreset() {
        return new Preset(Techniques.SlideInDown, 600, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset() {
        return new Preset(Techniques.SlideOutDown, 300, AccelerateInterpolator.class);
    }
}
