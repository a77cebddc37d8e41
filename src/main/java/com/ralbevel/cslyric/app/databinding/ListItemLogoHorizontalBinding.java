/*
 * Gives typed access to the horizontal variant of the logo card: the same icon, menu and name
 * children as ListItemLogoBinding, with the same types, but inflated from a different layout.
 * inflate creates the card and passes it to bind, which resolves the children in the order icon,
 * menu, name and throws a NullPointerException naming the first one it cannot find. The root card
 * is also exposed as cardView.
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

public final class ListItemLogoHorizontalBinding {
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
  public static ListItemLogoHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLogoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this card rather than parent; the optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_logo_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLogoHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as cardView, so both fields hold the same object; a root of another type
      // fails here with ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Each lookup first stores its ID in id, which is what the error path later reports.
      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The menu must be an AppCompatImageButton here; a matching ID on another view type throws
      // ClassCastException rather than the missing-view error.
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

      // Only reached after every lookup succeeded, so all fields passed to the constructor are
      // non-null.
      return new ListItemLogoHorizontalBinding((MaterialCardView) rootView, cardView, icon, menu,
          name);
    }
    // Example: if icon and menu are found but name is not, id holds the name ID, and
    // getResourceName yields a name ending in id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ListItemLogoHorizontalBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageButton menu, @NonNull MaterialTextView name) {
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
