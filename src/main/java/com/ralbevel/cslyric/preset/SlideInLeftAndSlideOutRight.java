/*
 * Enters from the left (600, overshoot) and exits to the right (400, accelerating); both
 * interpolator classes have the public no-argument constructors that Preset's reflection needs.
 */
package com.ralbevel.cslyric.preset;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;

public class SlideInLeftAndSlideOutRight implements AnimPreset {
    @Override
    public Preset getInAnimPreset() {
        return new Preset(Techniques.SlideInLeft, 600, OvershootInterpolator.class);
    }

    @Override
    public Preset getOutAnimPreset() {
        return new Preset(Techniques.SlideOutRight, 400, AccelerateInterpolator.class);
    }
}
