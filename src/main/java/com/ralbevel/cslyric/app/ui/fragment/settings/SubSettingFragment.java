/*
 * Abstract host page for one settings section, built around a toolbar and app bar layout, with a
 * child preference fragment from createPreferenceFragment placed in setting_container. The toolbar
 * title is the app icon, tinted to the primary text color, followed by the title text from the
 * arguments. The menu offers reset, span-count and restart entries. Reset walks the whole
 * child-fragment tree, removes every preference key it finds and calls setAsDefault where
 * supported, then either restarts the activity or swaps in a fresh child fragment. The span-count
 * submenu is built once from the sum of default span counts across SpanCountChangeable fragments
 * in the tree.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentSubSettingsBinding;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeable;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;
import com.ralbevel.cslyric.app.util.RestartMenuItemHelper;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.ModuleStatus;
import com.ralbevel.cslyric.common.util.CommonUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class SubSettingFragment extends BaseFragment implements MenuProvider {
    public static final String TAG = "SubSettingFragment";
    /**
     * Changed through setSupportChangeSpanCount and read by onPrepareMenu.
     */
    private boolean isSupportChangeSpanCount;
    /**
     * Set in onCreateView; child PreferenceSubFragments use its appBar, toolbar and clickView,
     * which works because the child is only added in onViewCreated.
     */
    public FragmentSubSettingsBinding binding;

    /**
     * Depth-first over all child fragments. Each PreferenceSubFragment child gets its own editor
     * from App.getSp(this), has every key on its screen removed, and is applied before recursion
     * continues into that child's own children.
     */
    private void reset(Fragment fragment) {
        if (fragment instanceof SetAsDefault) {
            ((SetAsDefault) fragment).setAsDefault();
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof PreferenceSubFragment) {
                PreferenceSubFragment preferenceSubFragment = (PreferenceSubFragment) child;
                SharedPreferences.Editor edit = App.getSp(this).edit();
                reset(preferenceSubFragment.getPreferenceScreen(), edit);
                edit.apply();
            }
            reset(child);
        }
    }

    /**
     * A nested group's children are handled before the group's own key is removed. The removed
     * keys fall back to their defaults on the next read, but the widgets already shown keep their
     * old state, which is why a reset is followed by rebuilding the page.
     */
    private void reset(PreferenceGroup preferenceGroup, SharedPreferences.Editor editor) {
        if (preferenceGroup != null) {
            for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
                Preference preference = preferenceGroup.getPreference(i);
                if (preference instanceof PreferenceGroup) {
                    reset((PreferenceGroup) preference, editor);
                }
                if (preference.getKey() != null) {
                    editor.remove(preference.getKey());
                }
                if (preference instanceof SetAsDefault) {
                    ((SetAsDefault) preference).setAsDefault();
                }
            }
        }
    }

    /**
     * Called both on first view creation and after a reset; the result receives this fragment's
     * arguments and is placed in setting_container.
     */
    public abstract Fragment createPreferenceFragment();

    /**
     * Static bridge for the navigation-click lambda in onCreateView.
     */
    public static void handleBackClick(
        SubSettingFragment subSettingFragment,
        View view) {
        subSettingFragment.navigateBack(view);
    }

    /**
     * Sums over the whole tree. Example: this fragment contributes 0, a child returns 3 and that
     * child's own child returns 2, so the total is 5 and the submenu gets items 0 to 4.
     */
    private int getDefaultSpanCount(Fragment fragment) {
        int defaultSpanCount = 0;
        if (fragment instanceof SpanCountChangeable) {
            defaultSpanCount = ((SpanCountChangeable) fragment).getDefaultSpanCount();
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            defaultSpanCount += getDefaultSpanCount(child);
        }
        return defaultSpanCount;
    }

    /**
     * Returns "" without arguments; with arguments but no "title" key, Bundle.getString returns
     * null.
     */
    public String getTitle() {
        if (getArguments() != null) {
            return getArguments().getString("title");
        }
        return "";
    }

    public boolean isDisplayTitleLogo() {
        return true;
    }

    public boolean isDisplayToolbarDisplayHomeAsUp() {
        return true;
    }

    public final boolean isSupportChangeSpanCount() {
        return isSupportChangeSpanCount;
    }

    public boolean isSupportDynamicLyric() {
        return Utility.isSupportDynamicLyric(getAppConfig().packageName);
    }

    @Override
    public void navigateUp() {
        super.navigateUp();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // The items inflated here are looked up by id in onPrepareMenu and onMenuItemSelected.
        menuInflater.inflate(R.menu.sub_settings, menu);
        menu.findItem(R.id.action_change_span_count);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentSubSettingsBinding.inflate(layoutInflater, viewGroup, false);
        // Must be liftable for the border listener in PreferenceSubFragment to take effect.
        binding.appBar.setLiftable(true);
        // The navigation button acts like the system back action through navigateBack.
        setupToolbar(binding.toolbar, binding.clickView, getTitle(), 0, v -> handleBackClick(this, v));
        if (!isDisplayToolbarDisplayHomeAsUp()) {
            binding.toolbar.setNavigationIcon(null);
        }

        // Primary text color of the theme, used to tint the logo so it matches the title text.
        int textColorPrimaryColor = CommonUtils.getThemeColor(requireContext(), android.R.attr.textColorPrimary);
        AppConfig appConfig = getAppConfig();
        if (!isDisplayTitleLogo()) {
            binding.toolbar.setTitle(getTitle());
        } else {
            // Converts the icon to a bitmap. A BitmapDrawable's bitmap is reused; otherwise the
            // icon is drawn into a new bitmap of its intrinsic size, or 1x1 when it has none. The
            // bitmap is ARGB_8888 unless the drawable reports itself opaque. Example: a non-opaque
            // 48x48 vector icon becomes a 48x48 ARGB_8888 bitmap.
            Drawable icon = appConfig.getIcon();
            Bitmap bitmap = null;
            if (icon != null) {
                if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
                        bitmap = Bitmap.createBitmap(1, 1,
                            icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    } else {
                        bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                            icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
            }

            // Replaces the bitmap's colors with the text color while keeping its alpha, then
            // scales it to a 24dp square.
            Bitmap logo = ImageUtils.scale(CommonUtils.drawColorExtractAlpha(bitmap, textColorPrimaryColor, true), SizeUtils.dp2px(24.0F), SizeUtils.dp2px(24.0F));
            // Title is composed of the tinted app icon, a gap and the title text
            int padding = SizeUtils.dp2px(16.0F);
            CharSequence title = new SpanUtils()
                    .setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                    .appendImage(logo, SpanUtils.ALIGN_CENTER)
                    .appendSpace(padding)
                    .append(getTitle())
                    .create();
            binding.toolbar.setTitle(title);
        }

        return this.binding.getRoot();
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves the item unhandled so its submenu opens.
        if (item.getItemId() == R.id.action_change_span_count) {
            return false;
        }
        if (item.getItemId() == R.id.action_reset) {
            MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(requireContext());
            materialDialogBuilder.setTitle(item.getTitle());
            materialDialogBuilder.setMessage(R.string.message_reset_current_page_confirm);
            materialDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                // Runs after the reset. It broadcasts the style update, then rebuilds the page so
                // the widgets show the cleared values.
                private void restart() {
                    Utility.sendUpdateMultpieLyricStyleBroadcast(App.getAppConfig(), SubSettingFragment.this.getAppConfig());
                    Fragment findFragmentById = SubSettingFragment.this.getChildFragmentManager().findFragmentById(R.id.setting_container);
                    // The page of this app's own settings cannot simply be replaced, so the whole
                    // activity restarts instead.
                    if (findFragmentById instanceof PreferenceSubFragment && ((PreferenceSubFragment) findFragmentById).getAppConfig().isSelf()) {
                        ((MainActivity) SubSettingFragment.this.requireActivity()).restartActivity();
                        return;
                    }

                    // The fresh fragment gets the same arguments, so it reads the same AppConfig
                    // and preference file.
                    Fragment createPreferenceFragment = SubSettingFragment.this.createPreferenceFragment();
                    createPreferenceFragment.setArguments(SubSettingFragment.this.getArguments());
                    SubSettingFragment.this.getChildFragmentManager().beginTransaction()
                            .replace(R.id.setting_container, createPreferenceFragment).commit();
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Reset must come before restart so that the rebuilt page reads the cleared
                    // values.
                    SubSettingFragment.resetFragment(SubSettingFragment.this, SubSettingFragment.this);
                    restart();
                }
            });
            materialDialogBuilder.setNegativeButton(R.string.cancel, null);
            materialDialogBuilder.show();
            return true;
        }
        // Other items, such as restart, go to RestartMenuItemHelper, whose result tells the menu
        // host whether the item was handled.
        return RestartMenuItemHelper.handleMenuItemSelected(requireContext(), item, getAppConfig());
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        // The restart entry is hidden while the module is active.
        if (ModuleStatus.isModuleActivated()) {
            menu.findItem(R.id.action_restart_app).setVisible(false);
        }

        MenuItem spanCountItem = menu.findItem(R.id.action_change_span_count);
        spanCountItem.setVisible(isSupportChangeSpanCount());
        if (isSupportChangeSpanCount()) {
            spanCountItem.setVisible(true);
            Menu subMenu = spanCountItem.getSubMenu();
            // Built only while the submenu is empty, so later calls, such as those from
            // setSupportChangeSpanCount, keep the items from the first build.
            if (subMenu != null && subMenu.size() == 0) {
                for (int i = 0; i < getDefaultSpanCount(this); i++) {
                    final int spanCount = i;
                    // Item 0 is labelled with default_text and the others with their number.
                    // Example: a total of 3 gives "default", 1 and 2.
                    String title = i == 0 ? getString(R.string.default_text) : getString(R.string.menu_span_count_format, Integer.valueOf(i));
                    // The item id equals the span count it applies.
                    MenuItem item = subMenu.add(114514, i, 0, title);
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        // Pushes the chosen count to every SpanCountChangeable fragment in the
                        // tree, starting at this one.
                        private void change(Fragment fragment) {
                            if (fragment instanceof SpanCountChangeable) {
                                ((SpanCountChangeable) fragment).changeSpanCount(spanCount);
                            }
                            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                                change(child);
                            }
                        }

                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            change(SubSettingFragment.this);
                            return true;
                        }
                    });
                }
            }
        }
        RestartMenuItemHelper.update(menu, getAppConfig());
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only on first creation; after a configuration change the FragmentManager restores the
        // existing child, and adding another would stack a second page.
        if (bundle == null) {
            Fragment createPreferenceFragment = createPreferenceFragment();
            createPreferenceFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.setting_container, createPreferenceFragment).commit();
        }
    }

    /**
     * If the view exists, the menu is refreshed at once; otherwise the flag is picked up the next
     * time the menu is prepared.
     */
    public void setSupportChangeSpanCount(boolean supportChangeSpanCount) {
        isSupportChangeSpanCount = supportChangeSpanCount;
        if (binding != null) {
            onPrepareMenu(binding.toolbar.getMenu());
        }
    }

    private void navigateBack(View view) {
        // Behaves exactly like the system back action, including any registered back callbacks.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static entry point used by the reset dialog's listener to start the recursive reset.
     */
    public static void resetFragment(SubSettingFragment subSettingFragment, Fragment fragment) {
        subSettingFragment.reset(fragment);
    }
}
