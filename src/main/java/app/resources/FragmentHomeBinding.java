/*
 * Finds the home screen's views in an inflated hierarchy and keeps them as public final fields, so
 * callers can use them without repeated lookups. inflate builds the hierarchy from a layout
 * resource and hands it to bind. bind looks up each required view by id in a fixed order and
 * either builds the binding or throws with the name of the first id it could not find. The root
 * must itself be a CoordinatorLayout, and it fills both rootLayout and contentLayout.
 */
package app.resources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import rikka.widget.borderview.BorderNestedScrollView;

// Binding class for the home screen.
// Holds direct references to key views.
public final class FragmentHomeBinding {
    // Reference to root layout.
    public final CoordinatorLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final MaterialTextView titleText;
    /**
     * Typed as a plain View, so a view of any class with this id is accepted.
     */
    public final View divider;
    public final MaterialTextView subtitleText;
    // Same view as rootLayout.
    public final CoordinatorLayout contentLayout;
    public final MaterialCardView topCard;
    public final MaterialCardView bottomCard;
    public final BottomNavigationView bottomNavigation;
    public final BorderNestedScrollView nestedScrollView;
    public final MaterialCardView sideCard;
    public final ImageView coverImage;
    public final MaterialTextView artistText;
    public final MaterialTextView albumText;
    public final MaterialTextView durationText;
    public final MaterialToolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Performs no checks of its own; through bind, every argument is known to be non-null.
     */
    public FragmentHomeBinding(
            CoordinatorLayout rootLayout,
            AppBarLayout appBarLayout,
            MaterialTextView titleText,
            View divider,
            MaterialTextView subtitleText,
            CoordinatorLayout contentLayout,
            MaterialCardView topCard,
            MaterialCardView bottomCard,
            BottomNavigationView bottomNavigation,
            BorderNestedScrollView nestedScrollView,
            MaterialCardView sideCard,
            ImageView coverImage,
            MaterialTextView artistText,
            MaterialTextView albumText,
            MaterialTextView durationText,
            MaterialToolbar toolbar,
            CollapsingToolbarLayout collapsingToolbar) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.bottomNavigation = bottomNavigation;
        this.nestedScrollView = nestedScrollView;
        this.sideCard = sideCard;
        this.coverImage = coverImage;
        this.artistText = artistText;
        this.albumText = albumText;
        this.durationText = durationText;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
    }

    // Returns the root layout.
    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    // Inflates the view with a parent container.
    public static FragmentHomeBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false keeps it
        // detached; addView then attaches it, and that call needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(LayoutResources.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so if a view is missing the exception comes after root
        // has already been added to parent.
        return bind(root);
    }

    // Binds given view hierarchy.
    public static FragmentHomeBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each break skips the return and goes to the throw below; the block can finish only by
        // returning a binding.
        missingId: {
            // Lookups run in this fixed order and stop at the first null, so if several views are
            // absent only the earliest is reported.
            id = Ids.k;
            // A view found under this id but of another class fails the cast with
            // ClassCastException instead of the missing-view error.
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = Ids.n;
            MaterialTextView titleText = (MaterialTextView) ViewFinder.findViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = Ids.p;
            View divider = ViewFinder.findViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = Ids.r;
            MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The root is cast, not looked up, so it can never be missing; a root that is not a
            // CoordinatorLayout throws ClassCastException before any of the lookups below.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
            id = Ids.G;
            MaterialCardView topCard = (MaterialCardView) ViewFinder.findViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }
            id = Ids.H;
            MaterialCardView bottomCard = (MaterialCardView) ViewFinder.findViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }
            id = Ids.L;
            BottomNavigationView bottomNavigation = (BottomNavigationView) ViewFinder.findViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = Ids.N;
            BorderNestedScrollView nestedScrollView = (BorderNestedScrollView) ViewFinder.findViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = Ids.S;
            MaterialCardView sideCard = (MaterialCardView) ViewFinder.findViewById(rootView, id);
            if (sideCard == null) {
                break missingId;
            }
            id = Ids.T;
            ImageView coverImage = (ImageView) ViewFinder.findViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = Ids.U;
            MaterialTextView artistText = (MaterialTextView) ViewFinder.findViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }
            id = Ids.V;
            MaterialTextView albumText = (MaterialTextView) ViewFinder.findViewById(rootView, id);
            if (albumText == null) {
                break missingId;
            }
            id = Ids.W;
            MaterialTextView durationText = (MaterialTextView) ViewFinder.findViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = Ids.Y;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = Ids.Z;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            // The same root object goes in as the first and the sixth argument.
            return new FragmentHomeBinding(
                contentLayout,
                appBarLayout,
                titleText,
                divider,
                subtitleText,
                contentLayout,
                topCard,
                bottomCard,
                bottomNavigation,
                nestedScrollView,
                sideCard,
                coverImage,
                artistText,
                albumText,
                durationText,
                toolbar,
                collapsingToolbar);
        }
        // getResourceName turns the int id into its package:type/entry name for the message; an id
        // with no resource would make this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, so callers must catch that type
        // to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
