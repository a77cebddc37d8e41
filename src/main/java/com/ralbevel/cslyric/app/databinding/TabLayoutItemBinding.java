/*
 * Holds typed references to the icon and text children of the tab item layout. Both inflate
 * overloads go through bind, which looks up each child by its platform ID and throws, naming the
 * missing ID, if one is absent, so every constructed binding has non-null views.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralbevel.cslyric.app.R;

import unnamed.StringUtils;

public final class TabLayoutItemBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView icon;

    public final TextView text1;

    public static TabLayoutItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabLayoutItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The layout is always inflated detached and added by hand below, so passing true for
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_layout_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    private TabLayoutItemBinding(LinearLayout rootView, AppCompatImageView icon,
                                 TextView text1) {
        this.rootView = rootView;
        this.icon = icon;
        this.text1 = text1;
    }

    public static TabLayoutItemBinding bind(View rootView) {
        int id = android.R.id.icon;
        int id1;
        // Lookups run icon first, then text1, and id1 holds the ID being looked up so the
        // exception names the one that failed; for example, a found icon with no text1 reports
        // text1.
        AppCompatImageView icon = StringUtils.findView(rootView, android.R.id.icon);
        if (icon != null) {
            id1 = android.R.id.text1;
            TextView text1 = StringUtils.findView(rootView, android.R.id.text1);
            if (text1 != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new TabLayoutItemBinding((LinearLayout) rootView, icon, text1);
            }
        }
        else {
            id1 = id;
        }
        String resourceName = rootView.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
