/*
 * Holds one LyricLogo and sets its size, margins and visibility from the current Settings and the
 * active player's custom logo. It can also hide the logo while a ColorOS capsule is showing.
 * applyStyle must run before any method that reads style, since style is null until then. A
 * capsule listener is registered on attach, only when CapsuleHooker reports support, and removed
 * on detach. A capsule appearing hides the layout at once, while its disappearance reveals the
 * layout after a 100 ms delay on the main looper.
 */
package com.ralbevel.cslyric.hook.systemui.lyric.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbevel.cslyric.common.data.ColorOSSetting;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.hook.coloros.CapsuleHooker;
import com.ralbevel.cslyric.hook.coloros.CapsuleStateChangeListener;
import com.ralbevel.cslyric.hook.util.Utils;

@SuppressLint("ViewConstructor")
public class LogoLayout extends FrameLayout {
    /**
     * The only child, created in the constructor; style, play state and reset calls are forwarded
     * to it.
     */
    public final LyricLogo iconView;
    public final LyricView lyricView;
    public Handler handle = new Handler(Looper.getMainLooper());
    /**
     * Null until applyStyle; updateMargin and updateLogoVisibility dereference it without a check.
     */
    public Settings style;

    private CapsuleStateChangeListener capsuleStateChangeListener;

    /**
     * Holds the latest delayed reveal, so that a newer capsule state change can cancel it before
     * it runs.
     */
    private Runnable showRun;
    /**
     * Recorded even before style is set, so that a later applyStyle can honor the capsule state.
     */
    private boolean isCapsuleShowing;

    public LogoLayout(Context context, LyricView lyricView) {
        super(context);
        this.lyricView = lyricView;
        iconView = new LyricLogo(getContext(), lyricView, this);
        addView(iconView, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        initNetVisualizeView(context);
    }


    /**
     * A non-negative configured size is taken as dp and converted, for example 14 becomes
     * dp2px(14). A negative size follows the status bar clock's text size, or a raw 24 px when
     * there is no clock.
     */
    private float getTextSize() {
        float size = style.lyric.textSize;
        if (size >= 0) {
            return CommonUtils.dp2px(size);
        }
        var clock = lyricView.getClock();
        if (clock == null) {
            return 24;
        } else {
            return clock.getTextSize();
        }
    }

    /**
     * Hiding is immediate, but showing is posted with a delay through setVisibilityDelay.
     */
    private void handleCapsuleDependentVisibility(boolean show) {
        if (show) {
            setVisibility(View.GONE);
        } else {
            setVisibilityDelay(View.VISIBLE);
        }
    }

    private void initNetVisualizeView(Context context) {
    }

    private void onCapsuleStateChanged(boolean isShowing) {
        isCapsuleShowing = isShowing;
        if (style == null) {
            return;
        }
        // Drops any pending reveal so that it cannot undo the visibility chosen below.
        handle.removeCallbacks(showRun);
        updateLogoVisibility(isShowing);
    }

    private void setVisibilityNow(int visibility) {
        setVisibility(visibility);
    }

    private void registerCapsuleStateListener() {
        capsuleStateChangeListener = this::onCapsuleStateChanged;
        CapsuleHooker.INSTANCE.addListener(capsuleStateChangeListener);
    }

    /**
     * Any parse failure, including a null string, returns defaultValue; updateMargin passes -1 so
     * that the size falls back to its base.
     */
    private static int toInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * With displayLogo off the layout is always GONE; otherwise only the capsule option makes
     * visibility depend on the capsule.
     */
    private void updateLogoVisibility(boolean isCapsuleShowing) {
        if (!style.logo.displayLogo) {
            setVisibility(View.GONE);
            return;
        }
        if (style.colorOs.hideLogoInCapsule) {
            handleCapsuleDependentVisibility(isCapsuleShowing);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void applyStyle(Settings style) {
        this.style = style;
        iconView.applyStyle(style);
        updateMargin();
        if (style.logo.displayLogo) {
            // Hidden only on ColorOS, with the hide option enabled and the capsule last reported
            // as showing.
            if (ColorOSSetting.isColorOS(getContext()) && style.colorOs.hideLogoInCapsule && isCapsuleShowing) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!CapsuleHooker.isSupport(getContext().getClassLoader())) {
            return;
        }
        registerCapsuleStateListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check skips removal when no listener was registered, and clearing the field
        // lets a later attach register a new one.
        if (capsuleStateChangeListener != null) {
            CapsuleHooker.INSTANCE.removeListener(capsuleStateChangeListener);
            capsuleStateChangeListener = null;
        }
    }

    public void onPlayStateChange(boolean play) {
        iconView.onPlayStateChange(play);
    }

    public void reset() {
        iconView.reset();
    }

    public void setVisibilityDelay(int visibility) {
        // Overwrites showRun, so only this latest runnable can be cancelled by
        // onCapsuleStateChanged.
        this.showRun = () -> setVisibilityNow(visibility);
        handle.postDelayed(showRun, 100);
    }

    /**
     * The base size is 1.3 times the text size, truncated to int; for a 40 px text size, base is
     * 52. Without a custom logo for the active player, the view is a base-by-base square with a 4
     * dp right margin. With one, margins come from the matched Logo in dp, and a width or height
     * that is unparsable or not positive falls back to base.
     */
    public void updateMargin() {
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if (layoutParams == null) {
            // Before the view has layout params, new ones are built so that the first call still
            // sets a size.
            layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        }
        String packageName = lyricView.controller.hooker.getLyricPlayer().getActivePlayerName();
        var logo = style.logo.customLogos.getLogo(packageName);
        float size = getTextSize();
        int base = (int) (size * 1.3F);
        if (logo == null) {
            layoutParams.rightMargin = Utils.dp2px(4.0F);
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.width = base;
            layoutParams.height = base;
        } else {
            Logo defaultLogo = logo.logo;
            // Uses the same matcher as LyricLogo.setIcon, so the size and the drawing come from
            // the same Logo.
            Logo pkgLogo = this.iconView.matcher.match(defaultLogo);
            layoutParams.rightMargin = Utils.dp2px(pkgLogo.iconMarginRight);
            layoutParams.leftMargin = Utils.dp2px(pkgLogo.iconMarginLeft);
            layoutParams.topMargin = Utils.dp2px(pkgLogo.iconMarginTop);
            layoutParams.bottomMargin = Utils.dp2px(pkgLogo.iconMarginBottom);
            int width = toInt(pkgLogo.width, -1);
            int height = toInt(pkgLogo.height, -1);
            layoutParams.width = width <= 0 ? base : Utils.dp2px(width);
            layoutParams.height = height <= 0 ? base : Utils.dp2px(height);
        }
        setLayoutParams(layoutParams);
    }
}
