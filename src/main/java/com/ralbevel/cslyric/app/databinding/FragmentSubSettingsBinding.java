/*
 * Holds typed references to the sub-settings layout: app bar, click view, collapsing toolbar,
 * toolbar and a FrameLayout, all under a root CoordinatorLayout. inflate() inflates
 * R.layout.fragment_sub_settings and delegates to bind(). bind() looks up five IDs and stops at
 * the first missing one with a NullPointerException that names it. The root doubles as
 * fragmentContainer.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSubSettingsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View clickView;

    @NonNull
    public final CoordinatorLayout fragmentContainer;

    /**
     * FrameLayout from R.id.setting_container. bind() checks it only after app_bar and click_view
     * are found.
     */
    @NonNull
    public final FrameLayout settingContainer;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Private. bind() passes the root, cast to CoordinatorLayout, for both rootView and
     * fragmentContainer.
     */
    private FragmentSubSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                       @NonNull View clickView, @NonNull CoordinatorLayout fragmentContainer,
                                       @NonNull FrameLayout settingContainer, @NonNull MaterialToolbar toolbar,
                                       @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clickView = clickView;
        this.fragmentContainer = fragmentContainer;
        this.settingContainer = settingContainer;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, giving a tree that is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing the parent with attach false lets it set the root's layout params while still
        // returning the new root, which bind() needs.
        View root = inflater.inflate(R.layout.fragment_sub_settings, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubSettingsBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks out of this block to the throw below.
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

            // Casting the root throws ClassCastException if it is not a CoordinatorLayout. The
            // cast happens after app_bar and click_view have been found.
            CoordinatorLayout fragmentContainer = (CoordinatorLayout) rootView;

            id = R.id.setting_container;
            FrameLayout settingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout =
                    (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new FragmentSubSettingsBinding((CoordinatorLayout) rootView, appBar, clickView, fragmentContainer,
                    settingContainer, toolbar, toolbarLayout);
        }
        // id holds the ID of the failing lookup. For example, a missing toolbar leaves id at
        // R.id.toolbar, and toolbar_layout is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
