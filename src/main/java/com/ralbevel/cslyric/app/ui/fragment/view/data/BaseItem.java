/*
 * Pairs a ViewNode with a Bridge; the constructor sets both public fields from its arguments.
 */
package com.ralbevel.cslyric.app.ui.fragment.view.data;

import com.ralbevel.cslyric.app.ui.fragment.view.Bridge;

public class BaseItem {
    public ViewNode node;

    public Bridge bridge;

    public BaseItem(Bridge bridge, ViewNode node) {
        this.bridge = bridge;
        this.node = node;
    }
}
