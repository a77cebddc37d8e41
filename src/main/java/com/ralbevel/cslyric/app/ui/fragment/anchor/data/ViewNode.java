/*
 * Holds one node of the view tree that Gson parses from JSON.
 */
package com.ralbevel.cslyric.app.ui.fragment.anchor.data;

import java.util.List;

public class ViewNode {
    public String type;
    public String position;
    public String id;
    public List<ViewNode> children;
}
