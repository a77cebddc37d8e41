/*
 * Connects the select-anchor fragment layout to typed view references. inflate() builds the tree
 * from R.layout.fragment_select_anchor and hands its root to bind(). bind() looks up seven child
 * IDs in a fixed order and passes the views to the private constructor. A missing child ends
 * binding with a NullPointerException naming its ID, so a returned instance has every reference
 * set. The CoordinatorLayout at the top of the tree is both the value of getRoot() and
 * fragmentContainer.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralbevel.cslyric.app.R;

import rikka.widget.borderview.BorderRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSelectAnchorBinding implements ViewBinding {
    /**
     * Top of the tree, kept private and reached through getRoot(). bind() casts it to
     * CoordinatorLayout, so a root of another type throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View clickView;

    /**
     * Same object as rootView, because bind() takes the root itself instead of searching for a
     * child.
     */
    @NonNull
    public final CoordinatorLayout fragmentContainer;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final BorderRecyclerView list;

    @NonNull
    public final LinearLayout progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Private, so instances come only from bind(), directly or through inflate(), after every view
     * has been checked for null.
     */
    private FragmentSelectAnchorBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                     @NonNull View clickView, @NonNull CoordinatorLayout fragmentContainer,
                                     @NonNull HorizontalScrollView horizontalScrollView,
                                     @NonNull BorderRecyclerView list, @NonNull LinearLayout progressBar,
                                     @NonNull MaterialToolbar toolbar,
                                     @NonNull CollapsingToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clickView = clickView;
        this.fragmentContainer = fragmentContainer;
        this.horizontalScrollView = horizontalScrollView;
        this.list = list;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectAnchorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectAnchorBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when a parent is given, so the parent only supplies
        // layout params. Inflating with attach true would return the parent instead of the new
        // root that bind() needs.
        View root = inflater.inflate(R.layout.fragment_select_anchor, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; with a null one this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectAnchorBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the first
        // view not found. Views after it are not checked.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById returns null when no view under rootView has the ID. A view that
            // exists with another type makes the cast throw ClassCastException instead.
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.click_view;
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            CoordinatorLayout fragmentContainer = (CoordinatorLayout) rootView;

            id = R.id.horizontalScrollView;
            HorizontalScrollView horizontalScrollView =
                    (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.list;
            BorderRecyclerView list = (BorderRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            LinearLayout progressBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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

            return new FragmentSelectAnchorBinding((CoordinatorLayout) rootView, appBar, clickView,
                    fragmentContainer, horizontalScrollView, list, progressBar, toolbar, toolbarLayout);
        }
        // Reached only by a break. Example: app_bar is found but click_view is not, so id still
        // holds R.id.click_view and the message ends with that ID's full resource name, in the
        // form package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
