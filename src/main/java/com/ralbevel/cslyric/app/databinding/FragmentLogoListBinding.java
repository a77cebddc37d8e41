/*
 * Binds the fragment_logo_list layout: a FloatingActionButton and a BorderRecyclerView named list
 * under a CoordinatorLayout root. inflate creates the tree and calls bind, which resolves fab and
 * list by id and throws naming the first missing one, so a returned binding always carries both.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralbevel.cslyric.app.R;

import rikka.widget.borderview.BorderRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentLogoListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Same object as getRoot(); bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final CoordinatorLayout fragmentContainer;

  @NonNull
  public final BorderRecyclerView list;

  private FragmentLogoListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull CoordinatorLayout fragmentContainer,
      @NonNull BorderRecyclerView list) {
    this.rootView = rootView;
    this.fab = fab;
    this.fragmentContainer = fragmentContainer;
    this.list = list;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_logo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // This cast comes before the list lookup, so a root that is not a CoordinatorLayout fails
      // with ClassCastException even if list is present.
      CoordinatorLayout fragmentContainer = (CoordinatorLayout) rootView;

      id = R.id.list;
      BorderRecyclerView list = (BorderRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentLogoListBinding((CoordinatorLayout) rootView, fab, fragmentContainer, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
