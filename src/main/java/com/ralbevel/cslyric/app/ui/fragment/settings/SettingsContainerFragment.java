/*
 * Hosts one preference page inside a shared settings screen, where a toolbar sits above
 * R.id.setting_container and the subclass supplies the page through createContentFragment. The
 * container's "title" argument becomes the toolbar title, and the whole argument Bundle is handed
 * on to the page. The settings menu offers a reset, which asks for confirmation, then walks the
 * current page's preference tree, removes each key from the app settings and restores SetAsDefault
 * values. After the walk it broadcasts a lyric style update and either restarts the activity or
 * rebuilds the page. Other menu items go to RestartMenuItemHelper.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentSubSettingsBinding;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;
import com.ralbevel.cslyric.app.util.RestartMenuItemHelper;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.ModuleStatus;

public abstract class SettingsContainerFragment extends BaseFragment implements
    MenuProvider {

  public FragmentSubSettingsBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // The binding is kept in a field so later callbacks can reach the toolbar and app bar views.
    binding = FragmentSubSettingsBinding.inflate(inflater, container, false);
    binding.appBar.setExpanded(true);

    setupToolbar(
        binding.toolbar,
        binding.clickView,
        getArguments().getString("title"),
        R.menu.settings,
        this::onNavigateUp);

    return binding.getRoot();
  }

  public abstract Fragment createContentFragment();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Fragment contentFragment = getChildFragmentManager().findFragmentById(R.id.setting_container);

    // The page is added only on first creation; after recreation the child FragmentManager
    // restores the existing page, and replacing it again would discard that state.
    if (savedInstanceState == null) {
      getChildFragmentManager()
          .beginTransaction()
          .replace(R.id.setting_container, createPage())
          .commit();
    }
  }

  /**
   * The page gets this fragment's arguments, so it reads the same title and AppConfig.
   */
  private Fragment createPage() {
    Fragment page = createContentFragment();
    // The same Bundle instance is shared, not copied.
    page.setArguments(getArguments());
    return page;
  }

  private void onNavigateUp(View v) {
    requireActivity().getOnBackPressedDispatcher().onBackPressed();
  }

  @Override
  public void onCreateMenu(Menu menu, MenuInflater inflater) {
  }

  @Override
  public void onPrepareMenu(Menu menu) {
    MenuProvider.super.onPrepareMenu(menu);
    // The restart item is hidden only while the module reports itself active; otherwise the menu
    // is left as inflated.
    if (ModuleStatus.isModuleActivated()) {
      menu.findItem(R.id.action_restart_app).setVisible(false);
    }

  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_reset) {
      new MaterialAlertDialogBuilder(requireContext())
          .setTitle(item.getTitle())
          .setMessage(R.string.message_reset_current_page_confirm)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            // Depth-first walk: a nested group is cleared before its own key is removed, so every
            // keyed preference at any depth is reached. Removals only go into the editor, which is
            // applied once after the whole walk.
            public void clearPreferences(PreferenceGroup preference,
                                         SharedPreferences.Editor editor) {
              for (int i = 0; i < preference.getPreferenceCount(); i++) {
                final Preference p = preference.getPreference(i);
                if (p instanceof PreferenceGroup) {
                  clearPreferences((PreferenceGroup) p, editor);
                }
                if (p.getKey() != null) {
                  editor.remove(p.getKey());
                }
                // Each SetAsDefault preference resets its own displayed state while the walk is
                // still running.
                if (p instanceof SetAsDefault) {
                  ((SetAsDefault) p).setAsDefault();
                }
              }
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
              Fragment fragment = getChildFragmentManager().findFragmentById(R.id.setting_container);
              // If the container holds anything other than a BasePreferenceFragment, the reset
              // does nothing, not even the broadcast.
              if (!(fragment instanceof BasePreferenceFragment)) {
                return;
              }

              BasePreferenceFragment prefFragment = (BasePreferenceFragment) fragment;
              SharedPreferences.Editor editor = App.getSettings().edit();
              clearPreferences(prefFragment.getPreferenceScreen(), editor);
              editor.apply();
              // The page itself may also implement SetAsDefault, for values not tied to a single
              // preference.
              if (prefFragment instanceof SetAsDefault) {
                ((SetAsDefault) prefFragment).setAsDefault();
              }
              // Sends the new settings so the lyric style is updated without a restart.
              Utility.sendUpdateLyricStyleBroadcast(App.getSettings());

              // On the theme page the activity is restarted and the page is not rebuilt.
              if (fragment instanceof ThemeSettingFragment.ThemeSettingPrefsFragment) {
                ((MainActivity)requireActivity()).restartActivity();
              }
              else {
                // Swaps in a fresh page so every preference re-reads the cleared values; commitNow
                // does the swap before the click handler returns.
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.setting_container, createPage())
                    .commitNow();
              }
            }
          })
          .setNegativeButton(android.R.string.cancel, null)
          .show();
      return true;
    }

    // Any other item, including restart, is left to the helper along with the current AppConfig.
    return RestartMenuItemHelper.handleMenuItemSelected(requireContext(), item, getAppConfig());
  }
}
