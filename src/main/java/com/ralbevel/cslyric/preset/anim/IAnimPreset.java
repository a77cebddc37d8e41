/*
 * Contract for a pair of in and out animation presets, identified by class name.
 */
package com.ralbevel.cslyric.preset.anim;

import com.ralbevel.cslyric.common.data.anim.Preset;

public interface IAnimPreset
{
    /**
     * A subclass that inherits its presets still gets its own id, for example "Default".
     */
    default String getId()
    {
        return this.getClass().getSimpleName();
    }

    Preset getInAnimPreset();

    Preset getOutAnimPreset();
}
