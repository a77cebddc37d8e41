/*
 * Gives typed access to the views of R.layout.fragment_select_anim: a TextView, two LinearLayouts,
 * a MaterialTextView, an InterpolatorView, a BorderRecyclerView and the app bar widgets. inflate()
 * only creates the tree and delegates to bind(). bind() checks ten child IDs in a fixed order and
 * stops at the first one missing. The root CoordinatorLayout is also exposed as fragmentContainer.
 */
package com.ralbevel.cslyric.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.widget.InterpolatorView;

import rikka.widget.borderview.BorderRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSelectAnimBinding implements ViewBinding {
    /**
     * Returned by getRoot(). The constructor receives this value and fragmentContainer as the same
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View clickView;

    @NonNull
    public final CoordinatorLayout fragmentContainer;

    @NonNull
    public final TextView headerPreview;

    @NonNull
    public final LinearLayout interpolatorLayout;

    @NonNull
    public final MaterialTextView interpolatorName;

    /**
     * Typed as the app's InterpolatorView, so the cast in bind() throws ClassCastException if
     * another widget carries R.id.interpolator_view.
     */
    @NonNull
    public final InterpolatorView interpolatorView;

    @NonNull
    public final BorderRecyclerView list;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Bound from R.id.view, the last of the ten IDs checked, so it is reached only when all nine
     * before it were found.
     */
    @NonNull
    public final LinearLayout view;

    /**
     * Private, with bind() as the only caller. bind() passes values it has already checked for
     * null, so the constructor does no checks of its own.
     */
    private FragmentSelectAnimBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                                   @NonNull View clickView, @NonNull CoordinatorLayout fragmentContainer,
                                   @NonNull TextView headerPreview,
                                   @NonNull LinearLayout interpolatorLayout,
                                   @NonNull MaterialTextView interpolatorName,
                                   @NonNull InterpolatorView interpolatorView, @NonNull BorderRecyclerView list,
                                   @NonNull MaterialToolbar toolbar,
                                   @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull LinearLayout view) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clickView = clickView;
        this.fragmentContainer = fragmentContainer;
        this.headerPreview = headerPreview;
        this.interpolatorLayout = interpolatorLayout;
        this.interpolatorName = interpolatorName;
        this.interpolatorView = interpolatorView;
        this.list = list;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.view = view;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectAnimBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree; the caller attaches getRoot() where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectAnimBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given it only shapes the root's layout params here. Attaching is left
        // to the step below so that root is the new view rather than the parent.
        View root = inflater.inflate(R.layout.fragment_select_anim, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectAnimBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the constructor call and falls to the throw
        // below, with id still holding the ID looked up last.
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

            // No lookup for the container: the root is cast and used directly, and id stays at
            // R.id.click_view until the next step.
            CoordinatorLayout fragmentContainer = (CoordinatorLayout) rootView;

            id = R.id.header_preview;
            TextView headerPreview = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerPreview == null) {
                break missingId;
            }

            id = R.id.interpolatorLayout;
            LinearLayout interpolatorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (interpolatorLayout == null) {
                break missingId;
            }

            id = R.id.interpolator_name;
            MaterialTextView interpolatorName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (interpolatorName == null) {
                break missingId;
            }

            id = R.id.interpolator_view;
            InterpolatorView interpolatorView = (InterpolatorView) ViewBindings.findChildViewById(rootView, id);
            if (interpolatorView == null) {
                break missingId;
            }

            id = R.id.list;
            BorderRecyclerView list = (BorderRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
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

            id = R.id.view;
            LinearLayout view = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new FragmentSelectAnimBinding((CoordinatorLayout) rootView, appBar, clickView, fragmentContainer,
                    headerPreview, interpolatorLayout, interpolatorName, interpolatorView, list, toolbar,
                    toolbarLayout, view);
        }
        // Example: if every ID up to R.id.list resolves but R.id.toolbar does not, the break at
        // that step leaves id at R.id.toolbar. getResourceName then turns it into the
        // package:type/entry text of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
