package com.ralbevel.cslyric.hook.systemui.lyric.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevel.cslyric.common.data.BaseSetting;
import com.ralbevel.cslyric.common.data.CustomLogo;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.hook.coloros.CapsuleHooker;
import com.ralbevel.cslyric.hook.coloros.CapsuleStateChangeListener;
import com.ralbevel.cslyric.hook.systemui.lyric.SettingsManger;
import com.ralbevel.cslyric.hook.systemui.lyric.StatusBarViewController;
import com.ralbevel.cslyric.hook.util.Utils;

import lombok.Generated;

@SuppressLint("ViewConstructor")
public class LyricView extends LinearLayout implements IDarkChanged {

    public static final String VIEW_TAG = "Cslyric_LyricView";
    private static final String TAG = "LyricView";
    public Settings style;
    public LyricTextView lyricListView;
    public final LogoLayout logoLayout;
    private TextView clock;
    public final StatusBarViewController controller;

    private int textColor;

    private String lastLogoSign;
    private String lastLyrics;
    private String lastDefaultIcon;
    private Integer oldColor;
    private boolean isCapsuleShowing;
    private boolean clickHidden;
    private CapsuleStateChangeListener capsuleStateChangeListener;

    @Override
    public void onDarkChanged(int color) {
        if (oldColor != null && oldColor == color) return;
        oldColor = color;
        textColor = color;
        onDarkChanged(this, color);
    }

    public void setIcon(String svg) {
        setIcon(svg, false);
    }

    private void setIcon(String svg, boolean force) {
        if (svg == null) {
            logoLayout.iconView.setIcon(null);
            return;
        }
        if (!force && lastLogoSign != null && lastLogoSign.equals(getLogoSign(svg))) {
            return;
        }
        lastLogoSign = getLogoSign(svg);
        lastDefaultIcon = svg;
        String playerName = controller.hooker.getLyricPlayer().getActivePlayerName();
        CustomLogo logo = style.logo.customLogos.getLogo(playerName);

        Logo logoData = (logo == null) ? null : logo.logo;
        if (logoData == null) {
            logoData = createDefaultLogo(svg);
        }
        logoLayout.iconView.setIcon(logoData);
    }

    private void onDarkChanged(View view, int textColor) {
        if (view != this) {
            if (view instanceof IDarkChanged) {
                ((IDarkChanged) view).onDarkChanged(textColor);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onDarkChanged(((ViewGroup) view).getChildAt(i), textColor);
            }
        }
    }

    public LyricView(Context context, StatusBarViewController controller) {
        super(context);
        this.controller = controller;
        setTag(VIEW_TAG);
        setGravity(Gravity.CENTER_VERTICAL);
        this.logoLayout = new LogoLayout(getContext(), this);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = Utils.dp2px(4);
        addView(logoLayout, lp);
        initLyricTextView();
    }

    public static void applyCapsuleState(LyricView lyricView, boolean isShown) {
        lyricView.updateCapsuleState(isShown);
    }

    private String getLogoSign(String svg) {
        StringBuilder sb = new StringBuilder(svg);
        if (style != null) sb.append(style.packageName);
        return sb.toString();
    }

    private void initLyricTextView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.lyricListView = new LyricTextView(getContext(), this);
        addView(lyricListView, lp);
    }

    private void updateCapsuleState(boolean isShown) {
        isCapsuleShowing = isShown;
        startFirstLayoutTransition();
        SettingsManger mSettingsManger = SettingsManger.INSTANCE;
        Settings defaultSettings = mSettingsManger.getDefaultSettings();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (isShown) {
            if (lp != null) {
                lp.width = Utils.dp2px(defaultSettings.colorOs.widthInCapsule);
                requestLayout();
            }
        } else {
            if (lp != null) {
                lp.width = Utils.dp2px(mSettingsManger.getDefaultSettings().base.width);
                requestLayout();
            }
        }
    }

    public Logo createDefaultLogo(String svg) {
        if (lastDefaultIcon == null && svg == null) return null;
        if (svg == null) svg = lastDefaultIcon;
        Logo logoData = new Logo();
        logoData.id = "default";
        logoData.type = svg.trim().contains("<svg") ? 33 : 2;
        logoData.width = "0";
        logoData.height = "0";
        logoData.file = svg;
        logoData.iconMarginRight = 4f;

        return logoData;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (capsuleStateChangeListener != null) {
            CapsuleHooker.INSTANCE.removeListener(capsuleStateChangeListener);
            capsuleStateChangeListener = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (CapsuleHooker.isSupport(getContext().getClassLoader())) {
            capsuleStateChangeListener = isShown -> applyCapsuleState(this, isShown);
            CapsuleHooker.INSTANCE.addListener(capsuleStateChangeListener);
        }
    }

    public void endLayoutTransition() {
        setLayoutTransition(null);
    }

    public void startFirstLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                LyricView.this.setLayoutTransition(null);
            }
        });
        setLayoutTransition(layoutTransition);
    }

    public TextView getClock() {
        if (clock == null) {
            clock = getRootView().findViewById(getResources().getIdentifier("clock", "id", getContext().getPackageName()));
        }
        return clock;
    }

    public void handleText(String text) {
        if (CommonUtils.isEmpty(text)) {
            lastLyrics = null;
            lyricListView.reset();
        } else {
            if (lastLyrics == null || !lastLyrics.equals(text)) {
                lastLyrics = text;
                lyricListView.setSingleText(text);
            } else if (style.lyric.repeatOutput) {
                lyricListView.setSingleText(text);
            }
        }
    }

    public void hideLyric(boolean needCheckViewState) {
        setVisibility(GONE);
        if (needCheckViewState) {
            controller.updateViewsConfig(false);
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void onPlayStateChange(boolean isPlaying) {
        if (!isPlaying) {
            lastLyrics = null;
            hideLyric(true);
            reset();
        }
        lyricListView.onPlayStateChange(isPlaying);
        logoLayout.onPlayStateChange(isPlaying);
    }

    public void reset() {
        lastLogoSign = null;
        lastDefaultIcon = null;
        lyricListView.reset();
        logoLayout.reset();
    }

    public void seekToPosition(int position) {
        lyricListView.seekTo(position);
    }

    @Generated
    public void setClock(TextView clock) {
        this.clock = clock;
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void showLyric(boolean needCheckViewState) {
        Log.getStackTraceString(new Throwable());
        // A lyric hidden by a click stays hidden until the clock is tapped.
        if (clickHidden) return;
        setVisibility(VISIBLE);
        if (needCheckViewState) {
            controller.updateViewsConfig(true);
        }
    }

    public synchronized void updateProgress(int duration) {
        lyricListView.setPosition(duration);
    }

    public void updateStyle(Settings style) {
        this.style = style;
        startFirstLayoutTransition();
        lyricListView.applyStyle(style);
        logoLayout.applyStyle(style);
        String lastDefaultIcon = this.lastDefaultIcon;
        if (lastDefaultIcon != null && style.logo.displayLogo) {
            // 强制更新图标
            setIcon(lastDefaultIcon, true);
        }

        SettingsManger mSettingsManager = SettingsManger.INSTANCE;
        BaseSetting defaultBase = mSettingsManager.getDefaultSettings().base;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.leftMargin = Utils.dp2px(defaultBase.margins.left);
            lp.topMargin = Utils.dp2px(defaultBase.margins.top);
            lp.rightMargin = Utils.dp2px(defaultBase.margins.right);
            lp.bottomMargin = Utils.dp2px(defaultBase.margins.bottom);
            Settings defaultSettings = mSettingsManager.getDefaultSettings();
            lp.width = Utils.dp2px(isCapsuleShowing ? defaultSettings.colorOs.widthInCapsule : defaultBase.width);
            requestLayout();
        }


        setPadding(Utils.dp2px(defaultBase.paddings.left), Utils.dp2px(defaultBase.paddings.top),
                Utils.dp2px(defaultBase.paddings.right), Utils.dp2px(defaultBase.paddings.bottom));
        updateClickBehavior(defaultBase.clickHide);
    }

    /**
     * With clickHide a click hides the lyric and long clicks are consumed; turning it off brings
     * a click-hidden lyric back.
     */
    private void updateClickBehavior(boolean clickHide) {
        if (!clickHide && clickHidden) {
            restoreClickHidden(getClock());
        }
        setOnClickListener(clickHide ? this::onClickHidden : null);
        setOnLongClickListener(clickHide ? v -> true : null);
        setClickable(clickHide);
        setLongClickable(clickHide);
    }

    private void onClickHidden(View v) {
        clickHidden = true;
        hideLyric(true);
        getClock().setOnClickListener(this::restoreClickHidden);
        getClock().setOnLongClickListener(clock -> true);
    }

    /**
     * Tapping the clock undoes its bindings and shows the lyric again while playing.
     */
    private void restoreClickHidden(View clock) {
        clickHidden = false;
        clock.setOnClickListener(null);
        clock.setOnLongClickListener(null);
        clock.setClickable(false);
        clock.setLongClickable(false);
        if (controller.hooker.getLyricPlayer().isPlaying()) {
            showLyric(true);
        }
    }
}
