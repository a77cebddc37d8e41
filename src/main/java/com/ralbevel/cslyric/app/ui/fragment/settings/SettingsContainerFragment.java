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

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.common.ModuleStatus;

import app.resources.AlertDialogBuilder;
import app.resources.BaseFragment;
import app.resources.BasePreferenceFragment;
import app.resources.Ids;
import app.resources.IntentHelper;
import app.resources.MenuHandler;
import app.resources.MenuProvider;
import app.resources.Resettable;
import app.resources.SettingsContainerBinding;
import app.resources.Strings;
import app.resources.ToolbarTitles;

public abstract class SettingsContainerFragment extends BaseFragment implements
    MenuProvider {

  public SettingsContainerBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    binding = SettingsContainerBinding.inflate(inflater, container, false);
    binding.appBar.setExpanded(true);

    setupToolbar(
        binding.toolbar,
        binding.navIcon,
        getArguments().getString("title"),
        ToolbarTitles.settings,
        this::onNavigateUp);

    return binding.getRoot();
  }

  public abstract Fragment createContentFragment();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Fragment contentFragment = getChildFragmentManager().findFragmentById(Ids.settingsContainer);

    if (savedInstanceState == null) {
      getChildFragmentManager()
          .beginTransaction()
          .replace(Ids.settingsContainer, createContentFragment())
          .commit();
    }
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
    if (ModuleStatus.isModuleActivated()) {
      menu.findItem(Ids.moduleStatusItem).setVisible(false);
    }

  }

  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    if (item.getItemId() == Ids.resetItem) {
      new AlertDialogBuilder(requireContext())
          .setTitle(item.getTitle())
          .setMessage(Strings.resetConfirmMessage)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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
                if (p instanceof Resettable) {
                  ((Resettable) p).reset();
                }
              }
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
              Fragment fragment = getChildFragmentManager().findFragmentById(Ids.settingsContainer);
              if (!(fragment instanceof BasePreferenceFragment)) {
                return;
              }

              BasePreferenceFragment prefFragment = (BasePreferenceFragment) fragment;
              SharedPreferences.Editor editor = App.getSettings().edit();
              clearPreferences(prefFragment.Y1(), editor);
              editor.apply();
              if (prefFragment instanceof Resettable) {
                ((Resettable) prefFragment).reset();
              }
              IntentHelper.reloadSettings();

              if (fragment instanceof ThemeSettingFragment.ThemeSettingPrefsFragment) {
                ((MainActivity)requireActivity()).restartActivity();
              }
              else {
                getChildFragmentManager()
                    .beginTransaction()
                    .replace(Ids.settingsContainer, createContentFragment())
                    .commitNow();
              }
            }
          })
          .setNegativeButton(android.R.string.cancel, null)
          .show();
      return true;
    }

    return MenuHandler.handleMenuItem(requireContext(), item);
  }
}
