/*
 * Binds the anchor child list item: a LinearLayout root with two AppCompatTextViews found under
 * R.id.info and R.id.textView. bind() checks them in that order and casts the root only when
 * building the instance.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAnchorChildBinding implements ViewBinding {
    /**
     * Cast from the bound view only after both lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView info;

    @NonNull
    public final AppCompatTextView textView;

    private ListItemAnchorChildBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView info,
                                       @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.info = info;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAnchorChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAnchorChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent only sets layout params. Attaching happens below so that root stays the
        // inflated LinearLayout.
        View root = inflater.inflate(R.layout.list_item_anchor_child, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAnchorChildBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the missing ID.
        missingId: {
            id = R.id.info;
            AppCompatTextView info = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.textView;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast is last, so a missing child is reported before a wrong root type, which
            // throws ClassCastException here.
            return new ListItemAnchorChildBinding((LinearLayout) rootView, info, textView);
        }
        // Example: if R.id.info is absent, binding stops at the first step and the message names
        // info; textView is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
