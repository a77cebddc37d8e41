package com.ralbevel.cslyric.app.ui.fragment;

import com.ralbevel.cslyric.app.App;

/**
 * Keeps each list's chosen column count in the store of the page's AppConfig.
 */
public class SpanCountChangeHelper {
    public static final SpanCountChangeHelper INSTANCE = new SpanCountChangeHelper();

    /**
     * Gives defValue until a count has been stored under key in this AppConfig's store.
     */
    public int getSpanCount(AppConfig appConfig, String key, int defValue) {
        return App.getSp(appConfig).getInt(key, defValue);
    }

    public void setSpanCount(AppConfig appConfig, String key, int spanCount) {
        // apply writes to disk later, but a get right after already sees the new count.
        App.getSp(appConfig).edit().putInt(key, spanCount).apply();
    }

    /**
     * After this, get returns its default again.
     */
    public void remove(AppConfig appConfig, String key) {
        App.getSp(appConfig).edit().remove(key).apply();
    }
}
