/*
 * A tree node holding an id, a type string and its child nodes.
 */
package com.ralbevel.cslyric.app.ui.fragment.view.data;

import java.util.List;

public class ViewNode {
    public String id;
    public String type;
    public List<ViewNode> children;
}
