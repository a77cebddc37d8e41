/*
 * Base class for preference pages hosted inside a SubSettingFragment, reading an AppConfig from
 * its arguments to choose the shared-preferences file and package. Page setup runs in a fixed
 * order: point the manager at the per-app preferences, let the subclass build its screen, then
 * hide entries whose key contains "coloros" unless Utility.hasOPlus() is true. Switches bound
 * through bindPreferenceDependencyVisibility show or hide the sibling preferences that declare
 * them as their dependency. When the list view is created, its border changes drive the parent's
 * app bar lift and a tap on the parent's toolbar scrolls back to the top. Navigation is forwarded
 * to the parent fragment.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.util.Utility;

import java.util.Objects;

import rikka.widget.borderview.BorderRecyclerView;

import androidx.navigation.NavDirections;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public abstract class PreferenceSubFragment extends PreferenceFragmentCompat implements AppContext, NavDirectionsHelper {

    /**
     * Filled lazily by getAppConfig on first use and cached for the fragment's lifetime.
     */
    private AppConfig appConfig;
    /**
     * Assigned in onCreateRecyclerView; scrollToTop relies on it, so it is only usable once the
     * list view exists.
     */
    public BorderRecyclerView recyclerView;

    /**
     * Keys that are missing or that belong to a preference other than a TwoStatePreference are
     * ignored.
     */
    public void bindPreferenceDependencyVisibility(String key) {
        Preference preference = findPreference(key);
        if (preference instanceof TwoStatePreference) {
            bindPreferenceDependencyVisibility((TwoStatePreference) preference);
        }
    }

    /**
     * Hook for subclasses to build their screen; it runs after the shared-preferences name is set,
     * so preferences added here bind to the per-app file.
     */
    public void onCreatePreferences(Bundle bundle) {
    }

    /**
     * Takes the value explicitly because a change listener runs before the switch stores its new
     * state, so isChecked would still report the old value here. Only direct siblings in the same
     * parent group are scanned.
     */
    public void updatePreferenceDependencyVisibility(TwoStatePreference twoStatePreference, boolean checked) {
        PreferenceGroup parent = twoStatePreference.getParent();
        if (parent != null) {
            for (int i = 0; i < parent.getPreferenceCount(); i++) {
                Preference preference = parent.getPreference(i);
                // Comparing from the switch's key means siblings with no dependency (null) never
                // match.
                if (twoStatePreference.getKey().equals(preference.getDependency())) {
                    preference.setVisible(checked);
                }
            }
        }
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        // The name must be set before the subclass adds preferences, and the coloros pass must
        // come after so it sees the finished tree.
        onApplySharedPreferencesName();
        onCreatePreferences(bundle);
        handleColorOS(getPreferenceScreen());
    }

    /**
     * Installs the listener, which replaces any earlier one, then syncs once so the initial
     * visibility matches the stored state.
     */
    public void bindPreferenceDependencyVisibility(TwoStatePreference twoStatePreference) {
        twoStatePreference.setOnPreferenceChangeListener((p, v) -> handlePreferenceChange(this, p, v));
        updatePreferenceDependencyVisibility(twoStatePreference);
    }

    /**
     * Reads the current checked state; used for the initial sync, when there is no pending value.
     */
    public void updatePreferenceDependencyVisibility(TwoStatePreference twoStatePreference) {
        PreferenceGroup parent = twoStatePreference.getParent();
        if (parent != null) {
            for (int i = 0; i < parent.getPreferenceCount(); i++) {
                Preference preference = parent.getPreference(i);
                if (twoStatePreference.getKey().equals(preference.getDependency())) {
                    preference.setVisible(twoStatePreference.isChecked());
                }
            }
        }
    }

    /**
     * Static bridges used by the lambdas registered in onCreateRecyclerView and
     * bindPreferenceDependencyVisibility.
     */
    public static void handleToolbarClick(PreferenceSubFragment preferenceSubFragment, SubSettingFragment subSettingFragment, View view) {
        preferenceSubFragment.scrollToTop(subSettingFragment, view);
    }

    public static boolean handlePreferenceChange(PreferenceSubFragment preferenceSubFragment, Preference preference, Object newValue) {
        return preferenceSubFragment.onPreferenceChanged(preference, newValue);
    }

    public static void setAppBarCollapsed(SubSettingFragment subSettingFragment, boolean top, boolean oldTop, boolean bottom, boolean oldBottom) {
        applyAppBarCollapsed(subSettingFragment, top, oldTop, bottom, oldBottom);
    }

    /**
     * Depth-first: a group's children are handled before the group's own key is checked. Example:
     * a category whose only child has key "coloros_x" on a device where hasOPlus() is false hides
     * the child, sees a parent count of 1 and hides the category too.
     */
    private void handleColorOS(Preference preference) {
        if (preference != null) {
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
                for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
                    handleColorOS(preferenceGroup.getPreference(i));
                }
            }
            String key = preference.getKey();
            if (key != null && key.contains("coloros")) {
                preference.setVisible(Utility.hasOPlus());
                // Only a parent with exactly one child is hidden by this step.
                if (!preference.isVisible() && preference.getParent() != null && preference.getParent().getPreferenceCount() == 1) {
                    preference.getParent().setVisible(false);
                }
            }
        }
    }

    /**
     * Only registered through bindPreferenceDependencyVisibility(TwoStatePreference), so both
     * casts match; returning true lets the new value be stored.
     */
    private boolean onPreferenceChanged(Preference preference, Object newValue) {
        updatePreferenceDependencyVisibility((TwoStatePreference) preference, ((Boolean) newValue).booleanValue());
        return true;
    }

    /**
     * The app bar is lifted exactly when top is false; the old values and the bottom flags are not
     * used.
     */
    private static void applyAppBarCollapsed(SubSettingFragment subSettingFragment, boolean top, boolean oldTop, boolean bottom, boolean oldBottom) {
        subSettingFragment.binding.appBar.setLifted(!top);
    }

    /**
     * Expands the app bar with animation, then smooth-scrolls the list to its first item.
     */
    private void scrollToTop(SubSettingFragment subSettingFragment, View view) {
        subSettingFragment.binding.appBar.setExpanded(true, true);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public AppConfig getAppConfig() {
        // The first call parses the arguments and later calls return the cached value; if no
        // AppConfig is stored under AppConfig.KEY_NAME, requireNonNull throws with the given
        // message.
        if (appConfig == null) {
            Bundle arguments = getArguments();
            appConfig = BundleCompat.getParcelable(arguments, AppConfig.KEY_NAME, AppConfig.class);
            arguments.toString();
            Objects.requireNonNull(appConfig, "appConfig is null");
        }
        return appConfig;
    }

    public boolean isSupportDynamicLyric() {
        return Utility.isSupportDynamicLyric(getAppConfig().packageName);
    }

    public void navigate(NavDirections navDirections) {
        safeNavigate(navDirections);
    }

    /**
     * Runs before the subclass builds its screen. It passes null as the manager's screen so the
     * subclass installs a fresh one.
     */
    public void onApplySharedPreferencesName() {
        PreferenceManager preferenceManager = getPreferenceManager();
        preferenceManager.setSharedPreferencesName(getAppConfig().prefName);
        preferenceManager.setPreferences(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RecyclerView rv = super.onCreateRecyclerView(layoutInflater, viewGroup, bundle);
        // The cast requires the layout to supply a BorderRecyclerView.
        recyclerView = (BorderRecyclerView) rv;

        Fragment parentFragment = getParentFragment();
        // The wiring happens only when the direct parent is a SubSettingFragment and
        // shouldChangeToolBarEvent is not overridden to return false.
        if (shouldChangeToolBarEvent() && parentFragment instanceof SubSettingFragment) {
            SubSettingFragment subSettingFragment = (SubSettingFragment) parentFragment;
            recyclerView.getBorderViewDelegate().setBorderVisibilityChangedListener((t, ot, b, ob) -> setAppBarCollapsed(subSettingFragment, t, ot, b, ob));
            View.OnClickListener toolbarClickListener = v -> handleToolbarClick(this, subSettingFragment, v);
            subSettingFragment.binding.toolbar.setOnClickListener(toolbarClickListener);
            // The toolbar and clickView share one listener, so a tap on either scrolls to the top.
            subSettingFragment.binding.clickView.setOnClickListener(toolbarClickListener);
        }
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void safeNavigate(NavDirections navDirections) {
        // Does nothing when the parent is not a NavDirectionsHelper.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof NavDirectionsHelper) {
            ((NavDirectionsHelper) parentFragment).safeNavigate(navDirections);
        }
    }

    /**
     * Subclasses return false to leave the parent's app bar and toolbar clicks untouched.
     */
    public boolean shouldChangeToolBarEvent() {
        return true;
    }
}
