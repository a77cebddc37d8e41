/*
 * Binds the main screen layout R.layout.activity_main to typed fields for a LinearLayout
 * container, a bottom navigation view and a fragment host. inflate inflates without attaching,
 * optionally adds the root to the given parent, and hands it to bind. bind resolves the three
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find;
 * the root must be a CoordinatorLayout.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbevel.cslyric.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding {
    private final CoordinatorLayout rootView;

    public final LinearLayout container;

    public final BottomNavigationView nav;

    public final FragmentContainerView navHostFragment;

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // viewGroup may be null only when z is false; with z true it is dereferenced by addView
        // and a null parent fails there.
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z)
            viewGroup.addView(inflate);
        return bind(inflate);
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private ActivityMainBinding(CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, BottomNavigationView bottomNavigationView, FragmentContainerView fragmentContainerView) {
        this.rootView = coordinatorLayout;
        this.container = linearLayout;
        this.nav = bottomNavigationView;
        this.navHostFragment = fragmentContainerView;
    }

    public static ActivityMainBinding bind(View view) {
        // Lookups run container, nav, nav_host_fragment; when several are missing, only the first
        // in this order is reported because i is reassigned before each lookup.
        int i = R.id.container;
        LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.container);
        if (linearLayout != null) {
            i = R.id.nav;
            BottomNavigationView bottomNavigationView = (BottomNavigationView)ViewBindings.findChildViewById(view, R.id.nav);
            if (bottomNavigationView != null) {
                i = R.id.nav_host_fragment;
                FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(view, R.id.nav_host_fragment);
                // The root cast to CoordinatorLayout is reached only once every child is found, so
                // a wrong root type surfaces as ClassCastException at this point.
                if (fragmentContainerView != null)
                    return new ActivityMainBinding((CoordinatorLayout)view, linearLayout, bottomNavigationView, fragmentContainerView);
            }
        }
        String str = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
