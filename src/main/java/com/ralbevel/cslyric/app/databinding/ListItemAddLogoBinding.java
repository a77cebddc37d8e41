/*
 * Binds R.layout.list_item_add_logo, whose root is a MaterialCardView. No children are looked up,
 * so the card serves as both root and cardView.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.R;

public final class ListItemAddLogoBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView cardView;

    private ListItemAddLogoBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAddLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAddLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only sets layout params. The card is added to it below, so the value
        // returned by inflate stays the card.
        View root = inflater.inflate(R.layout.list_item_add_logo, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAddLogoBinding bind(@NonNull View rootView) {
        // Rejects a null root with NullPointerException before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a MaterialCardView throws ClassCastException.
        MaterialCardView cardView = (MaterialCardView) rootView;

        return new ListItemAddLogoBinding(cardView, cardView);
    }
}
