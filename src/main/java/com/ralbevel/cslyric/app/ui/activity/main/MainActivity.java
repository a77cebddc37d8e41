/*
 * Hosts the navigation graph behind a navigation bar view and can restart itself while keeping its
 * state. On API 31 and up a restart is a plain recreate(); below that, restartActivity saves the
 * state into a bundle, finishes, and starts a fresh instance that reads the bundle back in
 * onCreate, while the recreating flag makes the old instance swallow all input until it is gone.
 */
package com.ralbevel.cslyric.app.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.ActivityMainBinding;
import com.ralbevel.cslyric.app.ui.activity.BaseActivity;
import com.ralbevel.cslyric.common.ModuleStatus;

public class MainActivity extends BaseActivity {

    public static final String EXTRA_PREFIX = MainActivity.class.getName() + ".";
    public static final String SAVED_STATE_KEY = EXTRA_PREFIX + "SAVED_INSTANCE_STATE";
    /**
     * Set once a replacement instance has been started; each dispatch method below then returns
     * true, consuming the event without delivering it.
     */
    public boolean recreating = false;

    public ActivityMainBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent createIntentWithState(Bundle state, @NonNull Context context) {
        return createIntent(context).putExtra(SAVED_STATE_KEY, state);
    }

    public void restartActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            recreate();
            return;
        }

        try {
            Bundle bundle = new Bundle();
            this.onSaveInstanceState(bundle);
            finish();
            var intent = createIntentWithState(bundle, this);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            recreating = true;
        } catch (Throwable t) {
            // If saving or starting fails, the platform recreate() is used instead.
            recreate();
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return recreating || super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return recreating || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return recreating || super.dispatchKeyShortcutEvent(event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return recreating || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return recreating || super.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp() || super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh launch has no saved state, so the bundle passed by restartActivity, if any, is
        // restored instead; e.g. after a restart on API 30 the intent extra carries the old
        // instance's saved state.
        super.onCreate(savedInstanceState == null ? getIntent().getBundleExtra(SAVED_STATE_KEY) : savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The layout must contain the nav host fragment; the bar is bound to its controller so
        // item taps navigate.
        var navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        var navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(binding.nav, navController);

        // Warns when the module is active but the settings store could only be opened in private
        // mode.
        if (ModuleStatus.isModuleActivated() && !App.isSettingsReady()) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage("XPreferences不可用，请安装使用最新版LSPosed")
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
