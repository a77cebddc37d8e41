package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

import com.ralbevel.cslyric.common.util.Gsons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The logos chosen per player app, stored as a JSON array under
 * {@code pref_key_lyric_custom_logo_list}.
 */
@Keep
public class CustomLogos {
    public List<CustomLogo> logos = new ArrayList<>();

    /**
     * Replaces the logos with those in json; null gives none.
     */
    public void load(String json) {
        logos = new ArrayList<>();
        if (json != null) {
            logos.addAll(Arrays.asList(Gsons.GSON.fromJson(json, CustomLogo[].class)));
        }
    }

    public String toJson() {
        return Gsons.GSON.toJson(logos);
    }

    public boolean hasLogo(String packageName) {
        return getLogo(packageName) != null;
    }

    /**
     * Null when the app has no logo of its own.
     */
    public CustomLogo getLogo(String packageName) {
        for (CustomLogo logo : logos) {
            if (logo.packageName != null && logo.packageName.equals(packageName)) {
                return logo;
            }
        }
        return null;
    }

    public void addLogo(CustomLogo logo) {
        logos.add(logo);
    }

    public void removeLogo(CustomLogo logo) {
        logos.remove(logo);
    }
}
