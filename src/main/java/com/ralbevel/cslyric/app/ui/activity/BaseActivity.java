/*
 * Base activity that applies the user's colour and night theme, makes the system bars transparent,
 * and wraps each SharedPreferences it hands out in SpHelper. The theme key is built from both the
 * colour value and the night value. Navigation requests go to the NavHostFragment only when the
 * activity has one.
 */
package com.ralbevel.cslyric.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.settings.NavDirectionsHelper;
import com.ralbevel.cslyric.app.util.ThemeUtil;
import com.ralbevel.cslyric.common.util.SpHelper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import rikka.material.app.MaterialActivity;

public class BaseActivity extends MaterialActivity implements NavDirectionsHelper {

    @Override
    public String computeUserThemeKey() {
        return ThemeUtil.getColorTheme() + ThemeUtil.getNightTheme(this);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        SharedPreferences delegate;
        try {
            // The caller's mode is ignored: world-readable is tried first, and private is used
            // only if that throws.
            delegate = super.getSharedPreferences(name, Context.MODE_WORLD_READABLE);
        } catch (Exception ignored) {
            // fall back to private mode when world-readable mode is rejected
            delegate = super.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        if (delegate == null) return null;
        // A store that is already an SpHelper is returned unchanged, so a store is never wrapped
        // twice.
        return delegate instanceof SpHelper ? delegate : new SpHelper(delegate);
    }

    @Override
    public void onApplyTranslucentSystemBars() {
        super.onApplyTranslucentSystemBars();
        Window win = getWindow();
        win.setStatusBarColor(Color.TRANSPARENT);
        win.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onApplyUserThemeResource(Resources.Theme theme, boolean isDecorView) {
        // Each applyStyle call with force true overrides earlier attributes. The colour overlay is
        // skipped while the system accent is used, and the night overlay and the last style are
        // applied after it.
        if (!ThemeUtil.isSystemAccent()) {
            theme.applyStyle(ThemeUtil.getColorThemeStyleRes(), true);
        }
        theme.applyStyle(ThemeUtil.getNightThemeStyleRes(this), true);
        theme.applyStyle(2132018049, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void safeNavigate(NavDirections directions) {
        // Activities without the navigation host (crash screen, single-fragment host) have nowhere
        // to go.
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (host instanceof NavHostFragment) {
            ((NavHostFragment) host).getNavController().navigate(directions);
        }
    }
}
