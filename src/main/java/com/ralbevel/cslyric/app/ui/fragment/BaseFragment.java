/*
 * Base for screens that carry an AppConfig in their navigation arguments. getAppConfig reads the
 * config from the arguments and caches it, and safeNavigate copies it into the next destination's
 * arguments, so the chosen config follows the user between screens. getNavController walks up the
 * fragment tree to find the controller that both navigation calls use. The setupToolbar and
 * showHint overloads fill in defaults and end in one full version each.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.settings.NavDirectionsHelper;

import android.view.MenuInflater;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.os.BundleCompat;
import androidx.core.view.MenuProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseFragment extends Fragment implements AppContext, NavDirectionsHelper {

    private AppConfig appConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupToolbar(Toolbar toolbar, View appar, int title) {
        // Passes -1 as the menu, which the menu > 0 check in the full overload treats as no menu.
        setupToolbar(toolbar, appar, getString(title), -1);
    }

    public void showHint(int msg, boolean toast, int action, View.OnClickListener onClickListener) {
        showHint(App.getApp().getString(msg), toast, App.getApp().getString(action), onClickListener);
    }

    public void setupToolbar(Toolbar toolbar, View appar, int title, int menu) {
        setupToolbar(toolbar, appar, getString(title), menu, null);
    }

    public void showHint(int msg, boolean toast) {
        showHint(App.getApp().getString(msg), toast, null, null);
    }

    public void setupToolbar(Toolbar toolbar, View appar, String title,
                             int menu) {
        setupToolbar(toolbar, appar, title, menu, null);
    }

    public void showHint(CharSequence msg, boolean toast) {
        showHint(msg, toast, null, null);
    }

    @SuppressLint("RestrictedApi")
    public void setupToolbar(Toolbar toolbar, View appar, String title,
                             int menu, View.OnClickListener onClickListener) {
        // With no listener, a no-op is installed and no back arrow is shown. Passing a listener
        // handles clicks and also adds the back icon.
        toolbar.setNavigationOnClickListener(onClickListener == null ? v -> {
        } : onClickListener);
        if (onClickListener != null) {
            toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24);
        }
        toolbar.setTitle(title);
        TooltipCompat.setTooltipText(toolbar, title);
        if (appar != null) {
            TooltipCompat.setTooltipText(appar, title);
        }
        if (menu > 0) {
            toolbar.inflateMenu(menu);
        }
        // A fragment that implements MenuProvider adds its items after any inflated resource menu,
        // and toolbar item clicks go directly to it.
        if (this instanceof MenuProvider) {
            MenuProvider menuProvider = (MenuProvider) this;
            menuProvider.onCreateMenu(toolbar.getMenu(), new MenuInflater(getContext()));
            toolbar.setOnMenuItemClickListener(menuProvider::onMenuItemSelected);
            menuProvider.onPrepareMenu(toolbar.getMenu());
        }
    }

    public void showHint(CharSequence msg, boolean toast, CharSequence action,
                         View.OnClickListener onClickListener) {
        View view = getView();
        // Uses a Toast on the UI thread when the fragment is not resumed or has no view to anchor
        // a Snackbar. The toast flag chooses the short duration; otherwise the duration is long.
        if (!isResumed() || view == null) {
            ThreadUtils.runOnUiThread(() -> {
                try {
                    Toast.makeText(App.getApp(), msg, toast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG)
                            .show();
                } catch (Throwable e) {
                }
            });
        } else {
            Snackbar bar = Snackbar.make(view, msg, toast ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG);
            bar.show();
        }
    }

    public void safeNavigate(NavDirections directions, AppConfig appConfig) {
        final Bundle arguments = directions.getArguments();
        // The given config overrides the current one, so a screen can hand a different app config
        // to its destination.
        arguments.putParcelable(AppConfig.KEY_NAME, appConfig);
        getNavController().navigate(directions.getActionId(), arguments, null);
    }

    @Override
    public void safeNavigate(NavDirections directions) {
        final Bundle arguments = directions.getArguments();
        // With no config in the cache or the arguments, the directions' own arguments pass through
        // unchanged.
        if (getAppConfig() != null) {
            arguments.putParcelable(AppConfig.KEY_NAME, getAppConfig());
        }
        getNavController().navigate(directions.getActionId(), arguments, null);
    }

    @Override
    public AppConfig getAppConfig() {
        // 懒加载
        if (appConfig == null) {
            final Bundle bundle = getArguments();
            if (bundle != null) {
                // If the bundle lacks the key, appConfig stays null and the lookup repeats on
                // later calls.
                appConfig = BundleCompat.getParcelable(bundle, AppConfig.KEY_NAME, AppConfig.class);
            }
        }
        return appConfig;
    }

    /**
     * Creates and attaches an empty Bundle on first use, so later writes persist as the fragment's
     * arguments.
     */
    public Bundle getArgumentsNonNull() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        return arguments;
    }

    public NavController getNavController() {
        Fragment fragment = this;
        // For this fragment and then each ancestor, checks whether the fragment itself, or its
        // manager's primary navigation fragment, is a NavHostFragment; the nearest match wins.
        // Only when none matches is the view searched, and with no view it throws.
        do {
            if (fragment instanceof NavHostFragment) {
                return ((NavHostFragment) fragment).getNavController();
            }
            Fragment primaryNavFragment = fragment.getParentFragmentManager().getPrimaryNavigationFragment();
            if (primaryNavFragment instanceof NavHostFragment) {
                return ((NavHostFragment) primaryNavFragment).getNavController();
            }
            fragment = fragment.getParentFragment();
        } while (fragment != null);
        final View view = getView();
        if (view != null) {
            return Navigation.findNavController(view);
        }
        throw new IllegalStateException("Fragment " + this + " does not have a NavController set");
    }

    public void navigateUp() {
        getNavController().navigateUp();
    }
}
