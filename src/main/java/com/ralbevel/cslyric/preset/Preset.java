package com.ralbevel.cslyric.preset;

import com.daimajia.androidanimations.library.Techniques;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Preset {
    public String id;          // 动画预制值id
    public int duration;       // 动画时间
    public String interpolator;// 动画速率预制值名称

    /**
     * Stores names rather than types: the enum constant name and the interpolator's simple class
     * name, e.g. "OvershootInterpolator".
     */
    public Preset(Techniques id, int duration, Class<?> interpolator) {
        this.id = id.name();
        this.duration = duration;
        this.interpolator = interpolator.getSimpleName();
    }
}
