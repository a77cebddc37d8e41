/*
 * Gives typed access to a preset card holding an image menu and a plain preview text view; the
 * root card is also exposed as cardView. inflate creates the card and hands it to bind, which
 * looks up menu and then preview and throws a NullPointerException naming the first absent one. A
 * returned binding therefore always has all of its fields set.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemPresetBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView menu;

  @NonNull
  public final TextView preview;

  @NonNull
  public static ListItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attaching is done separately so the returned
    // root is the card, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPresetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardView is the root itself, so it and rootView are one object; a non-card root throws
      // ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Unlike the logo bindings, menu here is cast to AppCompatImageView rather than an image
      // button.
      id = R.id.menu;
      AppCompatImageView menu = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.preview;
      // preview is typed as a plain TextView, so any TextView subclass with this ID is accepted.
      TextView preview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new ListItemPresetBinding((MaterialCardView) rootView, cardView, menu, preview);
    }
    // id still holds whichever ID was being searched when the break happened, for example the
    // preview ID if menu was found but preview was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ListItemPresetBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView menu,
      @NonNull TextView preview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.menu = menu;
    this.preview = preview;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
