package com.ralbevel.cslyric.interpolator;

/**
 * AndroidX's fast-out-slow-in curve under the name the presets store (and load by class name).
 */
public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
