/*
 * Binds the horizontal logo list item: a MaterialCardView root holding an AppCompatImageView and a
 * MaterialTextView found by ID. bind() casts the root first, then resolves R.id.icon and R.id.name
 * in that order. It throws a NullPointerException for the first one missing.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAddLogoHorizontalBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Same card as rootView, kept public for callers.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView name;

    private ListItemAddLogoHorizontalBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
                                             @NonNull AppCompatImageView icon, @NonNull MaterialTextView name) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAddLogoHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAddLogoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the card for bind(); the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.list_item_add_logo_horizontal, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAddLogoHorizontalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast comes before any lookup, so a wrong root type throws
            // ClassCastException before a missing child could be reported. id is still unset here,
            // which compiles because no break comes before its first assignment.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.icon;
            // Null when no view under the root has R.id.icon, which breaks to the throw below.
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ListItemAddLogoHorizontalBinding(cardView, cardView, icon, name);
        }
        // Example: icon is found but name is not, so id is R.id.name and the message ends with its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
