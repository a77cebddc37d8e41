/*
 * Gives typed access to a layout whose root is a BorderNestedScrollView holding two FrameLayouts,
 * childFragment and container. inflate creates the layout and passes the root to bind, which finds
 * childFragment first and then container. If either lookup returns null, bind throws a
 * NullPointerException carrying that view's resource name, so a returned binding always holds both
 * frames.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbevel.cslyric.app.R;

import rikka.widget.borderview.BorderNestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class NestedLogoBinding {
  @NonNull
  private final BorderNestedScrollView rootView;

  @NonNull
  public final FrameLayout childFragment;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public static NestedLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachToRoot is false so the scroll view
    // itself is returned, and the attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.nested_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the search so that a failed lookup leaves it available for the
      // message.
      id = R.id.child_fragment;
      FrameLayout childFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (childFragment == null) {
        break missingId;
      }

      // Reached only if childFragment was found; a missing childFragment means container is never
      // searched.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a BorderNestedScrollView; any other type throws ClassCastException.
      return new NestedLogoBinding((BorderNestedScrollView) rootView, childFragment, container);
    }
    // Example: childFragment present but container absent leaves the container ID in id, so the
    // message names container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private NestedLogoBinding(@NonNull BorderNestedScrollView rootView,
      @NonNull FrameLayout childFragment, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.childFragment = childFragment;
    this.container = container;
  }

  @NonNull
  public BorderNestedScrollView getRoot() {
    return rootView;
  }
}
