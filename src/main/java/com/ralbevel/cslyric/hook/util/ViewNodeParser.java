/*
 * Walks a view tree depth-first and builds one XViewNode per view. Each node holds the view's
 * class name, its index in the parent and, where one resolves, its resource entry name. The JSON
 * form comes from the shared Gson.
 */
package com.ralbevel.cslyric.hook.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevel.cslyric.common.util.Gsons;

/**
 * Turns a view hierarchy into XViewNode trees and their JSON.
 */
public class ViewNodeParser {

    public static XViewNode parse(ViewGroup viewGroup) {
        // The root gets position "0" because it has no parent index here.
        return parse(viewGroup, 0);
    }

    public static String viewGroupToJson(ViewGroup viewGroup) {
        return Gsons.GSON.toJson(parse(viewGroup));
    }

    private static XViewNode parse(View view, int index) {
        XViewNode node = new XViewNode();
        node.view = view;
        node.type = view.getClass().getName();
        node.position = String.valueOf(index);
        // Views without an id keep id null, which findViewNodeById never matches.
        if (view.getId() != View.NO_ID) {
            try {
                node.id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                // generated ids have no entry name
            }
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                node.children.add(parse(group.getChildAt(i), i));
            }
        }
        return node;
    }
}
