package com.ralbevel.cslyric.app.ui.fragment;

/**
 * A list whose grid span count the user can change from the toolbar menu.
 */
public interface SpanCountChangeable {
    int getDefaultSpanCount();

    int getSpanCount();

    void changeSpanCount(int spanCount);

    boolean isSupportChangeSpanCount();
}
