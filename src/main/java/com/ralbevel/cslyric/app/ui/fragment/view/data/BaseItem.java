package com.ralbevel.cslyric.app.ui.fragment.view.data;

import shared.ViewBridge;

/**
 * Pairs a bridge with the view node it belongs to; both fields are public and can be reassigned
 * after construction.
 */
public class BaseItem {
    public ViewNode node;

    public ViewBridge bridge;

    public BaseItem(ViewBridge bridge, ViewNode node) {
        this.bridge = bridge;
        this.node = node;
    }
}
