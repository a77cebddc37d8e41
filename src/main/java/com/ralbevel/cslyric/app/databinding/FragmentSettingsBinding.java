/*
 * Binds the settings fragment layout, whose root is a LinearLayout rather than a
 * CoordinatorLayout. bind() resolves seven IDs in order through StringUtils.findChildViewById,
 * including the CoordinatorLayout under R.id.fragment_container. It throws a NullPointerException
 * naming the first ID that gives null. The root is kept twice: privately for getRoot() and
 * publicly as root2.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.ralbevel.cslyric.app.R;

import unnamed.StringUtils;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Cast in bind() only after app_bar, click_view and fragment_container are found, so a root
     * that is not a LinearLayout throws ClassCastException only once those three exist.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View clickView;

    /**
     * Unlike the other fragment bindings in this package, this container is a child found by ID,
     * not the root.
     */
    @NonNull
    public final CoordinatorLayout fragmentContainer;

    /**
     * Same object as rootView, made public so callers can read the root as a field.
     */
    @NonNull
    public final LinearLayout root2;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
                                    @NonNull View clickView, @NonNull CoordinatorLayout fragmentContainer,
                                    @NonNull LinearLayout root2, @NonNull TabLayout tabLayout,
                                    @NonNull MaterialToolbar toolbar,
                                    @NonNull CollapsingToolbarLayout toolbarLayout,
                                    @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clickView = clickView;
        this.fragmentContainer = fragmentContainer;
        this.root2 = root2;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params; the view is added below so that root stays the
        // inflated view.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id first, so a break at any null result leaves id on the ID that failed.
        missingId: {
            id = R.id.app_bar;
            // The result is cast, so a view of another type throws ClassCastException. A null
            // result counts as missing.
            AppBarLayout appBar = (AppBarLayout) StringUtils.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.click_view;
            View clickView = StringUtils.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            CoordinatorLayout fragmentContainer = (CoordinatorLayout) StringUtils.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root is cast here, after three lookups, so a missing app_bar, click_view or
            // fragment_container is reported before a wrong root type.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) StringUtils.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) StringUtils.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout toolbarLayout =
                    (CollapsingToolbarLayout) StringUtils.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) StringUtils.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The same cast root is passed twice, as rootView and as root2.
            return new FragmentSettingsBinding((LinearLayout) rootView, appBar, clickView, fragmentContainer, root,
                    tabLayout, toolbar, toolbarLayout, viewPager);
        }
        // Only reached by a break. getResourceName gives the ID in package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
