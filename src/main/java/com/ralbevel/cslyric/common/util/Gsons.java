package com.ralbevel.cslyric.common.util;

import com.google.gson.Gson;

/**
 * The one Gson both halves use for settings, logos, presets and lyric caches.
 */
public class Gsons {
    /**
     * Gson instances are thread-safe, so this one shared object can serve every thread.
     */
    public static final Gson GSON = new Gson();
}
