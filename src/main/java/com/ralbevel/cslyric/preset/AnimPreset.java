/*
 * Pairs an entry animation preset with an exit animation preset.
 */
package com.ralbevel.cslyric.preset;

public interface AnimPreset {
    Preset getInAnimPreset();
    Preset getOutAnimPreset();
}
