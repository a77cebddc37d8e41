/*
 * Binds the fragment_open_source_license layout, which has the same view set as the logo manager
 * screen: a CoordinatorLayout root with a collapsing app bar, toolbar, a clickable view and a
 * FragmentContainerView. inflate builds the tree and calls bind, which resolves each child by id
 * through StringUtils.findView and throws at the first null result. A returned binding has every
 * field set, with fragmentContainer being the root itself.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralbevel.cslyric.app.R;

import unnamed.StringUtils;

public final class FragmentOpenSourceLicenseBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View clickView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final CoordinatorLayout fragmentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentOpenSourceLicenseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View clickView,
      @NonNull FragmentContainerView container, @NonNull CoordinatorLayout fragmentContainer,
      @NonNull MaterialToolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clickView = clickView;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; attaching is decided by attachToParent
    // afterwards, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_open_source_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenSourceLicenseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups go through StringUtils.findView rather than ViewBindings. The code treats a null
    // result as a missing view and a non-null result as a view of the cast type.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) StringUtils.findView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = StringUtils.findView(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.container;
      // A non-null result of the wrong type fails this cast with ClassCastException rather than
      // reaching the missing-view message.
      FragmentContainerView container = (FragmentContainerView) StringUtils.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      CoordinatorLayout fragmentContainer = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) StringUtils.findView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) StringUtils.findView(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new FragmentOpenSourceLicenseBinding((CoordinatorLayout) rootView, appBar, clickView,
          container, fragmentContainer, toolbar, toolbarLayout);
    }
    // id here is the id of the first lookup that returned null, for example R.id.toolbar if the
    // first three succeeded and toolbar did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
