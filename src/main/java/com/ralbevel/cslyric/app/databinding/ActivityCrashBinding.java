/*
 * Gives typed access to the views of the crash screen layout R.layout.activity_crash. Both inflate
 * overloads produce a root view and hand it to bind. bind looks up five required children under
 * that root by id, one after another, and builds the binding only when every one is found; the
 * root itself is cast to CoordinatorLayout. If any lookup returns null, bind throws a
 * NullPointerException naming that id, so a caller either gets a complete binding or none.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCrashBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final View clickView;

    public final TextView logView;

    public final MaterialToolbar toolbar;

    public final CollapsingToolbarLayout toolbarLayout;

    public static ActivityCrashBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the root is never attached and its layout_* attributes
        // are not resolved against any container.
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    public static ActivityCrashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false while still passing the parent, which lets the root's
        // layout params be built from viewGroup; attaching happens separately below, so viewGroup
        // must be non-null whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_crash, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private ActivityCrashBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, TextView textView, MaterialToolbar materialToolbar, CollapsingToolbarLayout collapsingToolbarLayout) {
        this.rootView = coordinatorLayout;
        this.appBar = appBarLayout;
        this.clickView = view;
        this.logView = textView;
        this.toolbar = materialToolbar;
        this.toolbarLayout = collapsingToolbarLayout;
    }

    public static ActivityCrashBinding bind(View view) {
        // i is reassigned just before each lookup, so when a step returns null the exception names
        // that id; for example, with app_bar and click_view present but logView absent, i holds
        // R.id.logView when control falls through to the throw.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout)ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            i = R.id.click_view;
            // click_view is kept as a plain View, so a widget of any type with that id satisfies
            // the lookup without a narrowing cast.
            View view2 = ViewBindings.findChildViewById(view, R.id.click_view);
            if (view2 != null) {
                i = R.id.logView;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, R.id.logView);
                if (textView != null) {
                    i = R.id.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (materialToolbar != null) {
                        i = R.id.toolbar_layout;
                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                        // The root cast to CoordinatorLayout runs only after all five children are
                        // found, so a root of another type throws ClassCastException here rather
                        // than the missing-view exception.
                        if (collapsingToolbarLayout != null)
                            return new ActivityCrashBinding((CoordinatorLayout)view, appBarLayout, view2, textView, materialToolbar, collapsingToolbarLayout);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
