/*
 * Binds the fragment_home layout: a LinearLayout holding a collapsing app bar with toolbar, a
 * clickable view and a BorderNestedScrollView. It also holds an included sub-layout whose views
 * are exposed through a nested FragmentHome1Binding. inflate feeds the new tree to bind, which
 * resolves each view by id in turn and throws at the first absent one. Both root2 and getRoot()
 * refer to the root view itself.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralbevel.cslyric.app.R;

import rikka.widget.borderview.BorderNestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View clickView;

  /**
   * Views of the included layout are reached through this nested binding, for example
   * included.statusTitle, not through fields on this class.
   */
  @NonNull
  public final FragmentHome1Binding included;

  @NonNull
  public final BorderNestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout root2;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View clickView, @NonNull FragmentHome1Binding included,
      @NonNull BorderNestedScrollView nestedScrollView, @NonNull LinearLayout root2,
      @NonNull MaterialToolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clickView = clickView;
    this.included = included;
    this.nestedScrollView = nestedScrollView;
    this.root2 = root2;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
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

      id = R.id.included;
      // The included view is fetched untyped because its own binding checks and casts its
      // children.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Failures inside the included layout surface from FragmentHome1Binding.bind with that
      // class's own message naming the inner view id. They do not pass through this method's
      // missingId handler.
      FragmentHome1Binding binding_included = FragmentHome1Binding.bind(included);

      id = R.id.nestedScrollView;
      BorderNestedScrollView nestedScrollView = (BorderNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // root2 is the root view itself, so the cast requires a LinearLayout root; no lookup or null
      // check is needed.
      LinearLayout root2 = (LinearLayout) rootView;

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

      return new FragmentHomeBinding((LinearLayout) rootView, appBar, clickView, binding_included,
          nestedScrollView, root2, toolbar, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
