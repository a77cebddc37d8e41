package com.ralbevel.cslyric.preset;

import android.view.animation.Interpolator;

import com.daimajia.androidanimations.library.Techniques;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

// getInterpolator() makes an Interpolator, so equals, hashCode and toString use the fields.
@Data
@EqualsAndHashCode(doNotUseGetters = true)
@ToString(doNotUseGetters = true)
@AllArgsConstructor
@NoArgsConstructor
public class Preset {
    public String id;          // 动画预制值id
    public int duration;       // 动画时间
    public String interpolator;// 动画速率预制值名称

    /**
     * Stores names rather than types: the enum constant name and the interpolator's full class
     * name, e.g. "android.view.animation.OvershootInterpolator".
     */
    public Preset(Techniques id, int duration, Class<?> interpolator) {
        this.id = id.name();
        this.duration = duration;
        this.interpolator = interpolator.getName();
    }

    /**
     * The technique named by id; null (no animation) for an id that names none, such as "empty".
     */
    public Techniques getTechniques() {
        for (Techniques techniques : Techniques.values()) {
            if (techniques.name().equals(id)) {
                return techniques;
            }
        }
        return null;
    }

    /**
     * A new instance of the interpolator class named in full; null when it can't be made.
     */
    public Interpolator getInterpolator() {
        try {
            return (Interpolator) Class.forName(interpolator).getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
