/*
 * Wraps the switch row layout in typed fields for its icon, switch and title, plus the row
 * container. Inflating the layout or binding an existing root both end in bind, which checks the
 * children in a fixed order and throws on the first absent ID. Every constructed instance
 * therefore holds all of its views.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class WidgetIkunSwitchBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView icon;

    public final LinearLayout item;

    public final MaterialSwitch switchWidget;

    public final TextView title;

    public static WidgetIkunSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetIkunSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The layout is inflated detached and added manually, so passing true for attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_ikun_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    private WidgetIkunSwitchBinding(LinearLayout rootView, AppCompatImageView icon,
                                    LinearLayout item, MaterialSwitch switchWidget, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.item = item;
        this.switchWidget = switchWidget;
        this.title = title;
    }

    public static WidgetIkunSwitchBinding bind(View rootView) {
        int id = android.R.id.icon;
        int id1;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, android.R.id.icon);
        if (icon != null) {
            // item is the root itself cast to LinearLayout, so item and getRoot() return the same
            // view.
            final LinearLayout item = (LinearLayout) rootView;
            // id1 is set before each lookup, so a missing switch or title is reported by its exact
            // ID; only a missing icon takes the else branch.
            id1 = android.R.id.switch_widget;
            MaterialSwitch switchWidget = ViewBindings.findChildViewById(rootView, android.R.id.switch_widget);
            if (switchWidget != null) {
                id1 = android.R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, android.R.id.title);
                if (title != null) {
                    return new WidgetIkunSwitchBinding((LinearLayout) rootView, icon, item, switchWidget,
                            title);
                }
            }
        }
        else {
            id1 = id;
        }
        // Reached only when some lookup returned null; the failing ID is turned into its resource
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
