/*
 * Binds the anchor parent list item: a LinearLayout root with an AppCompatImageView and two
 * AppCompatTextViews found by ID. inflate() builds the tree from R.layout.list_item_anchor_parent
 * and hands it to bind(). bind() resolves arrow, info and textView in that order and throws a
 * NullPointerException naming the first one missing. Only then does it cast the root to
 * LinearLayout.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAnchorParentBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is cast from the bound view only after all three lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView arrow;

    @NonNull
    public final AppCompatTextView info;

    @NonNull
    public final AppCompatTextView textView;

    private ListItemAnchorParentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView arrow,
                                        @NonNull AppCompatTextView info, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.info = info;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAnchorParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAnchorParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only sets the root's layout params; attach stays false so root is the
        // inflated view rather than the parent.
        View root = inflater.inflate(R.layout.list_item_anchor_parent, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAnchorParentBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so the throw below always reports the ID whose
        // lookup returned null.
        missingId: {
            id = R.id.arrow;
            // A view with this ID but another type makes the cast throw ClassCastException rather
            // than reach the null check.
            AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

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

            // The root cast runs last, so a missing child is reported before a root that is not a
            // LinearLayout.
            return new ListItemAnchorParentBinding((LinearLayout) rootView, arrow, info, textView);
        }
        // Example: arrow and info resolve but textView does not, so id holds R.id.textView when
        // the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
