package com.ralbevel.cslyric.app.ui.fragment;

/**
 * A grid list whose column count the user can change from the page's menu.
 */
public interface SpanCountChangeable {
    int getDefaultSpanCount();

    int getSpanCount();

    void changeSpanCount(int spanCount);

    /**
     * When false, changeSpanCount should not be offered for this list.
     */
    boolean isSupportChangeSpanCount();
}
