/*
 * Shows the status page: app version, module state, build time, OS version and device fingerprint.
 * Module state comes from two sources: ModuleStatus says whether the module is active, and a
 * broadcast round trip asks whether it is locked, with the reply landing in the locked field.
 * onViewCreated registers the reply receiver before sending the first query, onResume sends the
 * query again, and each reply re-runs updateInfoViews; onDestroy unregisters the receiver. The
 * toolbar menu opens settings or external links, and the restart item is hidden while the module
 * is active.
 */
package com.ralbevel.cslyric.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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

import com.blankj.utilcode.util.AppUtils;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.BuildConfig;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentHomeBinding;
import com.ralbevel.cslyric.app.ui.activity.main.MainActivity;
import com.ralbevel.cslyric.app.util.RestartMenuItemHelper;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.ModuleStatus;

import java.util.Locale;

public class HomeFragment extends BaseFragment implements MenuProvider {

    public FragmentHomeBinding binding;

    public BroadcastReceiver statusReceiver;
    /**
     * Last value reported by a reply; false until one arrives, so the page first shows the
     * activated or not-activated state.
     */
    public boolean locked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);
        setupToolbar(binding.toolbar, binding.clickView, R.string.title_home, R.menu.home);
        binding.toolbar.setNavigationIcon(null);
        var top = (View.OnClickListener) this::onScrollTopClick;
        binding.clickView.setOnClickListener(top);
        binding.toolbar.setOnClickListener(top);
        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            requireContext().unregisterReceiver(statusReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again on each return to the page, so a state change made elsewhere shows up.
        sendCheckBroadcast();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.included.infoDoc.setOnClickListener(this::onNavigateClick);
        updateInfoViews();
        var intentFilter = new IntentFilter("com.ralbevel.cslyric.hook.action.CHECK_LOCKED_RECEIVER");
        // The fragment can outlive its view, so onViewCreated may run again on the same instance;
        // the old receiver is dropped first to avoid two registrations.
        if (statusReceiver != null) {
            requireContext().unregisterReceiver(statusReceiver);
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                var builder = new StringBuilder();
                builder.append("onReceive").append(intent.getAction());
                if ("com.ralbevel.cslyric.hook.action.CHECK_LOCKED_RECEIVER".equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    // Replies without extras are ignored; a missing "locked" key reads as false.
                    if (bundle != null) {
                        locked = bundle.getBoolean("locked");
                        updateInfoViews();
                    }
                }
            }
        };
        // From API 33 an exported flag is passed, letting replies sent from another process reach
        // this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(statusReceiver, intentFilter);
        }
        // Sent only after registering, so an immediate reply cannot be missed.
        sendCheckBroadcast();
        // Hides the settings tab when the module is not active; this cast requires the fragment to
        // live in MainActivity.
        if (!ModuleStatus.isModuleActivated()) {
            ((MainActivity) requireActivity()).binding.nav.getMenu().findItem(R.id.mainSettingsFragment).setVisible(false);
        }
    }

    public final void sendCheckBroadcast() {
        // An implicit broadcast with no target package; the reply comes back on the action
        // registered in onViewCreated.
        Intent intent = new Intent("com.ralbevel.cslyric.hook.action.CHECK_LOCKED");
        App.getApp().sendBroadcast(intent);
    }

    public final void onScrollTopClick(View v) {
        binding.appBar.setExpanded(true, true);
        binding.nestedScrollView.fullScroll(View.FOCUS_UP);
    }

    public final void onNavigateClick(View v) {
        safeNavigate(HomeFragmentDirections.gotoDoc());
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

    }

    public final void updateInfoViews() {
        // Summary reads like "1.2 (12)", version name then version code.
        binding.included.statusSummary.setText(String.format(Locale.getDefault(), "%1$s (%2$d)", AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()));
        // A locked reply wins over the activation check, so a locked but active module shows the
        // locked warning.
        if (locked) {
            binding.included.statusIcon.setImageResource(R.drawable.baseline_warning_24);
            binding.included.statusTitle.setText(R.string.status_locked);
        } else if (ModuleStatus.isModuleActivated()) {
            binding.included.statusIcon.setImageResource(R.drawable.baseline_check_circle_24);
            binding.included.statusTitle.setText(R.string.status_activated);
        } else {
            binding.included.statusIcon.setImageResource(R.drawable.baseline_warning_24); // 模块未激活时的图标
            binding.included.statusTitle.setText(R.string.status_not_activated);
        }

        // 2. 系统信息
        binding.included.buildTime.setText(Utility.formatDate(BuildConfig.BUILD_TIME));

        // Preview builds report a nonzero preview number and show their codename; releases show
        // e.g. "14 (API 34)".
        if (Build.VERSION.PREVIEW_SDK_INT != 0) {
            binding.included.systemVersion.setText(String.format(
                    Locale.getDefault(),
                    "%1$s Preview (API %2$d)",
                    Build.VERSION.CODENAME,
                    Build.VERSION.SDK_INT));
        } else {
            binding.included.systemVersion.setText(String.format(
                    Locale.getDefault(),
                    "%1$s (API %2$d)",
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT));
        }

        // 3. 设备信息
        binding.included.device.setText(getDeviceName());
    }

    /**
     * 辅助方法：获取设备信息（返回系统指纹）
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String name = Character.toUpperCase(manufacturer.charAt(0)) +
                manufacturer.substring(1);

        String brand = Build.BRAND;
        if (!brand.equals(manufacturer)) {
            name = name + " " +
                    Character.toUpperCase(brand.charAt(0)) +
                    brand.substring(1);
        }

        String model = Build.MODEL;
        return "" + Build.FINGERPRINT;
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
        // The restart action must exist in R.menu.home, since the lookup result is used directly.
        if (ModuleStatus.isModuleActivated()) {
            menu.findItem(R.id.action_restart_app).setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_settings) {
            safeNavigate(HomeFragmentDirections.gotoSettings());
        } else if (menuItem.getItemId() == R.id.menu_github) {
            Utility.launchUrl(requireContext(), "https://github.example/example-dev/CSLyric");
        } else if (menuItem.getItemId() == R.id.menu_donate) {
            Utility.launchUrl(requireContext(), "https://afdian.example/a/example-dev");
        }
        // Every item, including the three above, also goes to the restart helper, whose result
        // becomes the return value.
        return RestartMenuItemHelper.handleMenuItemSelected(requireContext(), menuItem, null);
    }
}
