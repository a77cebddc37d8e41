/*
 * Gives typed access to a card item with an image icon, an image-button menu and a name text view;
 * the root card is also exposed as cardView. inflate creates the card and passes it to bind, which
 * resolves the three children in the order icon, menu, name. The first absent child ends the
 * lookups with a NullPointerException naming its resource, so a returned binding never has a null
 * field.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemLogoBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageButton menu;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public static ListItemLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attachToRoot is false so the returned view
    // is the card itself, and attaching is done below. That step requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardView is the root itself rather than a looked-up child, so it and rootView are the same
      // object; a non-card root throws ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // id is reassigned before each lookup, so whichever lookup fails leaves its own ID in place
      // for the error message.
      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // menu is looked up as an AppCompatImageButton; a view with this ID of another type throws
      // ClassCastException instead of being reported as missing.
      id = R.id.menu;
      AppCompatImageButton menu = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ListItemLogoBinding((MaterialCardView) rootView, cardView, icon, menu, name);
    }
    // Example: icon found, menu missing leaves id holding the menu ID, so the message ends in
    // id/menu and name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ListItemLogoBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageButton menu,
      @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.menu = menu;
    this.name = name;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
