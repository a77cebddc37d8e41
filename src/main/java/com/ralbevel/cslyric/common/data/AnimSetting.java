package com.ralbevel.cslyric.common.data;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;
import com.ralbevel.cslyric.common.data.anim.Preset;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SpHelper;
import com.ralbevel.cslyric.preset.anim.IAnimPreset;

@Keep
public class AnimSetting extends SettingBase {
    public boolean enable;
    public String in;
    public String inInterpolator;
    public int inDuration;
    public String out;
    public String outInterpolator;
    public int outDuration;
    public AnimPreset[] presets;
    public String presetId;

    public AnimSetting(SharedPreferences pref) {
        SpHelper prefReader = new SpHelper(pref);
        enable = prefReader.getBoolean("pref_key_lyric_enable_anim", true);
        in = prefReader.getString("pref_key_lyric_anim_v2_in", "SlideInDown");
        inInterpolator = prefReader.getString("pref_key_lyric_anim_v2_in_interpolator", "OvershootInterpolator");
        // Durations are stored as strings; like outDuration, an empty or non-numeric value
        // falls back to the default.
        inDuration = prefReader.getInt("pref_key_lyric_anim_v2_in_duration", 600);
        out = prefReader.getString("pref_key_lyric_anim_v2_out", "SlideOutDown");
        outInterpolator = prefReader.getString("pref_key_lyric_anim_v2_out_interpolator", "AccelerateInterpolator");
        outDuration = prefReader.getInt("pref_key_lyric_anim_v2_out_duration", 300);
        presets = Gsons.GSON.fromJson(prefReader.getString("pref_key_lyric_anim_presets", "[]"), AnimPreset[].class);
        presetId = prefReader.getString("pref_key_lyric_anim_id", "");
    }

    /**
     * The preset chosen in the app's preset list; a built-in one (its id is the class name in
     * preset.anim) also when the list was never stored. When none was chosen, or none has the id,
     * the in and out animations the animation page stores.
     */
    public AnimPreset getCurrentAnimPreset() {
        for (AnimPreset preset : presets) {
            if (preset.id.equals(presetId)) {
                return preset;
            }
        }
        try {
            IAnimPreset p = (IAnimPreset) Class.forName(IAnimPreset.class.getPackage().getName() + "." + presetId).getDeclaredConstructor().newInstance();
            return new AnimPreset(p.getId(), p.getId(), p.getInAnimPreset(), p.getOutAnimPreset());
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new AnimPreset(presetId, presetId,
                    new Preset(getTechniquesByName(in), inDuration, getInInterpolator(inInterpolator).getClass()),
                    new Preset(getTechniquesByName(out), outDuration, getInInterpolator(outInterpolator).getClass()));
        }

    }

    /**
     * Takes the simple or the full class name. Returns null for an empty or unknown name, so
     * callers must handle having no interpolator. Each call creates a new instance.
     */
    public Interpolator getInInterpolator(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return switch (value.substring(value.lastIndexOf('.') + 1)) {
            case "OvershootInterpolator" -> new OvershootInterpolator();
            case "AccelerateDecelerateInterpolator" -> new AccelerateDecelerateInterpolator();
            case "AccelerateInterpolator" -> new AccelerateInterpolator();
            case "AnticipateInterpolator" -> new AnticipateInterpolator();
            case "AnticipateOvershootInterpolator" -> new AnticipateOvershootInterpolator();
            case "BounceInterpolator" -> new BounceInterpolator();
            case "DecelerateInterpolator" -> new DecelerateInterpolator();
            case "LinearInterpolator" -> new LinearInterpolator();
            default -> null;
        };
    }

    /**
     * Linear search by exact, case-sensitive enum name; returns null when nothing matches.
     */
    public Techniques getTechniquesByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (Techniques techniques : Techniques.values()) {
            if (techniques.name().equals(name)) {
                return techniques;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String toJson() {
        return Gsons.GSON.toJson(this);
    }
}
