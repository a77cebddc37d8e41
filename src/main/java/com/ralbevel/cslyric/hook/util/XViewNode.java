package com.ralbevel.cslyric.hook.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One view of the status-bar tree. Its JSON (type, id, position, children) is what the app's
 * anchor picker and view editor read; the view itself is not serialized.
 */
public class XViewNode {
    public String type;
    /** Resource entry name of the view id, null for views without one. */
    public String id;
    /** Index of the view in its parent. */
    public String position;
    public List<XViewNode> children = new ArrayList<>();
    /**
     * transient keeps Gson from serializing the live view.
     */
    public transient View view;

    /**
     * Depth-first search for the node whose id entry name equals the given one.
     */
    public XViewNode findViewNodeById(String entryName) {
        // entryName is the receiver of equals, so it must not be null; a node with null id never
        // matches.
        if (entryName.equals(id)) {
            return this;
        }
        for (XViewNode child : children) {
            XViewNode found = child.findViewNodeById(entryName);
            if (found != null) {
                return found;
            }
        }
        // Null when no node in this subtree has that id; the first match in depth-first order
        // wins.
        return null;
    }
}
