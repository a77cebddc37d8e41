/*
 * Gives typed access to a card layout whose root card is also exposed as cardView and which holds
 * one preview text view. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass a root they already have straight to bind. bind checks that the preview
 * child exists before building the holder.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAnimBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView preview;

  @NonNull
  public static ListItemAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so bind always receives the layout's own root; attaching
    // happens below. When attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.list_item_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the card itself, so cardView and rootView are one object. A root of another
      // type throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.preview;
      MaterialTextView preview = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ListItemAnimBinding((MaterialCardView) rootView, cardView, preview);
    }
    // getResourceName expands the ID into its package:type/entry form, for example ending in
    // id/preview, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ListItemAnimBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull MaterialTextView preview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.preview = preview;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
