/*
 * Builds the main settings page: an outer fragment owns the app bar, toolbar and menu, and embeds
 * a preference list as a child fragment. The list shows one header per settings group; a header
 * tap asks the outer fragment to navigate to that group's page, passing the header title and the
 * app's own config. Scrolling the list lifts the app bar once it leaves the top, and toolbar taps
 * scroll it back. The reset menu item asks for confirmation before wiping the default store, and
 * other items go to the restart helper.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentSubSettingsBinding;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.app.util.RestartMenuItemHelper;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.ModuleStatus;

import rikka.widget.borderview.BorderRecyclerView;

public class MainSettingsFragment extends BaseFragment implements MenuProvider {

    public FragmentSubSettingsBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubSettingsBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);
        setupToolbar(binding.toolbar, binding.clickView, getString(R.string.title_settings), R.menu.settings);
        binding.toolbar.setNavigationIcon(null);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var fm = getChildFragmentManager();
        // After recreation the restored child is already present, so one is only added on first
        // creation; commitNow attaches it before this method returns.
        if (fm.findFragmentById(R.id.setting_container) == null) {
            fm.beginTransaction()
                    .add(R.id.setting_container, new SettingsHeaderFragment())
                    .commitNow();
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
        // Restart is hidden while the module is active; the item must exist in R.menu.settings.
        if (ModuleStatus.isModuleActivated()) {
            menu.findItem(R.id.action_restart_app).setVisible(false);
        }
    }


    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Returns true at once; clearing happens only when the dialog is confirmed.
        if (menuItem.getItemId() == R.id.action_reset) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(menuItem.getTitle())
                    .setMessage(R.string.message_reset_all_confirm)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the stored settings and tells SystemUI to drop the ones it
                            // keeps for this app, then restarts the activity on the defaults.
                            App.getSettings().edit().clear().apply();
                            Utility.sendResetBroadcast(App.getApp().getPackageName());
                            ((MainActivity) requireActivity()).restartActivity();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        // Other items go to the helper together with the app's own config rather than null.
        return RestartMenuItemHelper.handleMenuItemSelected(requireContext(), menuItem, App.getAppConfig());
    }

    public static class SettingsHeaderFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Set in onAttach and cleared in onDetach; the header handlers and border callback
         * dereference it, so they must run only while attached.
         */
        public MainSettingsFragment hostFragment;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // requireParentFragment throws when the list is not nested, and the cast fails under
            // any parent other than MainSettingsFragment.
            hostFragment = (MainSettingsFragment) requireParentFragment();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            hostFragment = null;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Uses the same file name App treats as its default store, so these preferences share
            // that file.
            getPreferenceManager().setSharedPreferencesName("Settings");
            addPreferencesFromResource(R.xml.settings_headers);

            // Each key must be present in settings_headers, since the lookup result is used
            // without a null check.
            findPreference("pref_key_header_base").setOnPreferenceClickListener(this::openBaseSettings);
            findPreference("pref_key_header_lyric").setOnPreferenceClickListener(this::openLyricSettings);
            findPreference("pref_key_header_logo").setOnPreferenceClickListener(this::openLogoSettings);
            findPreference("pref_key_header_anim").setOnPreferenceClickListener(this::openAnimSettings);
            findPreference("pref_key_header_theme").setOnPreferenceClickListener(this::openThemeSettings);

        }

        public final boolean openThemeSettings(Preference preference) {
            // The header title is passed as the page's argument; returning false leaves the click
            // unconsumed for the preference's own handling.
            hostFragment.safeNavigate(MainSettingsFragmentDirections.gotoThemeSubSettings(preference.getTitle().toString()), App.getAppConfig());
            return false;
        }

        private boolean openAnimSettings(Preference preference) {
            hostFragment.safeNavigate(MainSettingsFragmentDirections.gotoAnimSubSettings(preference.getTitle().toString()), App.getAppConfig());
            return false;
        }

        private boolean openLyricSettings(Preference preference) {
            hostFragment.safeNavigate(MainSettingsFragmentDirections.gotoLyricSubSettings(preference.getTitle().toString()), App.getAppConfig());
            return false;
        }

        public final boolean openBaseSettings(Preference preference) {
            hostFragment.safeNavigate(MainSettingsFragmentDirections.gotoBaseSubSettings(preference.getTitle().toString()), App.getAppConfig());
            return false;
        }

        public final boolean openLogoSettings(Preference preference) {
            hostFragment.safeNavigate(MainSettingsFragmentDirections.gotoLogoSubSettings(preference.getTitle().toString()), App.getAppConfig());
            return false;
        }

        @Override
        public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            // The cast requires the list layout in use to supply a BorderRecyclerView.
            var recyclerView = (BorderRecyclerView) super.onCreateRecyclerView(inflater, parent, savedInstanceState);

            recyclerView.getBorderViewDelegate().setBorderVisibilityChangedListener(this::updateBorderVisibility);

            Fragment parentFragment = getParentFragment();
            // Toolbar taps are wired only when the parent is the expected host; otherwise no
            // scroll-to-top is set up.
            if (parentFragment instanceof MainSettingsFragment) {
                var fragment = (MainSettingsFragment) parentFragment;
                View.OnClickListener top = v -> scrollToTop(fragment, recyclerView, v);

                getBinding(fragment).toolbar.setOnClickListener(top);
                getBinding(fragment).clickView.setOnClickListener(top);
            }

            // No item animator, so preference updates redraw without change animations.
            recyclerView.setItemAnimator(null);

            return recyclerView;
        }

        public final void updateBorderVisibility(boolean top, boolean bottom, boolean left, boolean right) {
            // The bar stays flat only while the list touches its top edge.
            getBinding(hostFragment).appBar.setLifted(!top);
        }

        /**
         * Shared by both toolbar listeners; the fragment argument gives access to the outer
         * binding from this static context.
         */
        public static void scrollToTop(MainSettingsFragment fragment, BorderRecyclerView recyclerView, View v) {
            getBinding(fragment).appBar.setExpanded(true, true);
            recyclerView.smoothScrollToPosition(0);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }

    }

    /**
     * Static accessor used by the nested list fragment to reach the outer view binding; null
     * before onCreateView.
     */
    public static FragmentSubSettingsBinding getBinding(MainSettingsFragment fragment) {
        return fragment.binding;
    }

}
