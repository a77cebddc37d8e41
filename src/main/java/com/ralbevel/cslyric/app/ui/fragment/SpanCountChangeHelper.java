package com.ralbevel.cslyric.app.ui.fragment;

import com.ralbevel.cslyric.app.App;

/**
 * Keeps the span count each list chose, as an int under the list's key in the store of its
 * AppConfig.
 */
public final class SpanCountChangeHelper {
    public static final SpanCountChangeHelper INSTANCE = new SpanCountChangeHelper();

    private SpanCountChangeHelper() {
    }

    public int getSpanCount(AppConfig appConfig, String key, int defaultSpanCount) {
        return App.getSp(appConfig).getInt(key, defaultSpanCount);
    }

    public void setSpanCount(AppConfig appConfig, String key, int spanCount) {
        App.getSp(appConfig).edit().putInt(key, spanCount).apply();
    }

    public void remove(AppConfig appConfig, String key) {
        App.getSp(appConfig).edit().remove(key).apply();
    }
}
