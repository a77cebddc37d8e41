/*
 * Holds typed references to the views of the fragment_doc layout under a CoordinatorLayout root: a
 * collapsing app bar with toolbar, a clickable view, a BorderNestedScrollView and the TextView
 * named markdownView. inflate creates the tree and delegates to bind. bind resolves each view by
 * id and throws on the first one it cannot find, so every field of a returned binding is non-null.
 * fragmentContainer is not looked up: it is the root itself, so it and getRoot() return the same
 * object.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralbevel.cslyric.app.R;

import rikka.widget.borderview.BorderNestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class FragmentDocBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View clickView;

  @NonNull
  public final CoordinatorLayout fragmentContainer;

  @NonNull
  public final TextView markdownView;

  @NonNull
  public final BorderNestedScrollView nestedScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentDocBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View clickView, @NonNull CoordinatorLayout fragmentContainer,
      @NonNull TextView markdownView, @NonNull BorderNestedScrollView nestedScrollView,
      @NonNull MaterialToolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clickView = clickView;
    this.fragmentContainer = fragmentContainer;
    this.markdownView = markdownView;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent shape the root's layout params while the attach
    // step stays under this method's control. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Views are checked in a fixed order (app_bar, click_view, markdown_view, nestedScrollView,
    // toolbar, toolbar_layout) and the block is left at the first null. A layout missing both
    // toolbar and markdown_view therefore reports only markdown_view.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // fragmentContainer needs no lookup because it names the root view. The cast requires the
      // inflated root to be a CoordinatorLayout, and findChildViewById only searches below the
      // root, so it could not return the root anyway.
      CoordinatorLayout fragmentContainer = (CoordinatorLayout) rootView;

      id = R.id.markdown_view;
      TextView markdownView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markdownView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BorderNestedScrollView nestedScrollView = (BorderNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView is cast a second time here for the private root field, giving the same object as
      // fragmentContainer.
      return new FragmentDocBinding((CoordinatorLayout) rootView, appBar, clickView,
          fragmentContainer, markdownView, nestedScrollView, toolbar, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
