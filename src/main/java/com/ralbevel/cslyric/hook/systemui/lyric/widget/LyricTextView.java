/*
 * Scrolling single-line lyric view that sits inside LyricView and takes its look from a Settings
 * object. applyStyle must run first: it stores the settings that loadAnimPreset, onDarkChanged and
 * isEnableAnimation read, then sets size, typeface, marquee, animation presets, colors, margins
 * and padding. Where a setting is unset, it borrows from the status bar clock found through
 * LyricView. Color changes arrive through onDarkChanged, and the last tint is kept for the next
 * restyle.
 */
package com.ralbevel.cslyric.hook.systemui.lyric.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbevel.cslyric.common.data.LyricColor;
import com.ralbevel.cslyric.common.data.LyricSetting;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;
import com.ralbevel.cslyric.common.data.anim.Preset;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.systemui.lyric.SettingsManger;
import com.ralbevel.cslyric.hook.util.Utils;
import com.ralbevel.cslyric.lyric.widget.LyricsListView;
import com.ralbevel.cslyric.lyric.widget.StyleLyricsListView;
import com.ralbevel.cslyric.lyric.widget.effect.AutoFloatEffect;

import java.io.File;

@SuppressLint("ViewConstructor")
public class LyricTextView extends StyleLyricsListView implements IDarkChanged {


    /**
     * Owner view; it supplies the clock lookup, the player controller and the logo icon that
     * seekTo also moves.
     */
    private final LyricView lyricView;
    /**
     * Null until applyStyle runs, so the methods that read it either check for null or must run
     * after it.
     */
    private Settings style;
    /**
     * Last tint from onDarkChanged; 0 means none seen yet, and applyStyle then takes the clock's
     * current text color.
     */
    private int tintColor;

    public LyricTextView(Context context, LyricView lyricView) {
        super(context);
        this.lyricView = lyricView;
    }


    /**
     * Picks the base face in order: the font file named in the settings if it exists and loads,
     * else the clock's face, else the system default; a load failure is logged and falls through.
     * Bold and italic flags are applied on top, so a custom font can still be styled.
     */
    private void applyTextTypeface(LyricSetting lyric) {
        TextView clock = getClock();
        Typeface typeface = null;
        if (!CommonUtils.isEmpty(lyric.typeFace)) {
            File file = new File(lyric.typeFace);
            if (file.exists()) {
                try {
                    typeface = Typeface.createFromFile(file);
                } catch (Exception e) {
                    XLog.e(e);
                }
            }
        }
        if (typeface == null && clock != null) {
            typeface = clock.getTypeface();
        }
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        if (lyric.typeFaceBold && lyric.typeFaceItalic) {
            setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        } else if (lyric.typeFaceBold) {
            setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if (lyric.typeFaceItalic) {
            setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        } else {
            setTypeface(typeface);
        }
    }


    /**
     * Builds the enter and exit animation configs from the current preset; a missing preset or
     * missing half still passes a fresh YoYoConfig, so the previous animation is replaced rather
     * than kept.
     */
    private void loadAnimPreset() {
        AnimPreset preset = style.anim.getCurrentAnimPreset();

        LyricsListView.YoYoConfig in = new LyricsListView.YoYoConfig();
        if (preset != null) {
            Preset pin = preset.in;
            if (pin != null) {
                in.techniques = pin.getTechniques();
                in.duration = pin.duration;
                in.interpolate = pin.getInterpolator();
            }
        }
        setInYoYoConfig(in);


        LyricsListView.YoYoConfig out = new LyricsListView.YoYoConfig();
        if (preset != null) {
            Preset pout = preset.out;
            if (pout != null) {
                out.techniques = pout.getTechniques();
                out.duration = pout.duration;
                out.interpolate = pout.getInterpolator();
            }
        }
        setOutYoYoConfig(out);
    }


    public void applyStyle(Settings style) {
        this.style = style;

        TextView clock = getClock();

        // A negative size means follow the clock: its pixel size is turned back into sp, and
        // nothing changes if no clock is found.
        if (style.lyric.textSize >= 0) {
            setTextSize(style.lyric.textSize);
        } else {
            if (clock != null) {
                setTextSize(CommonUtils.px2sp(clock.getTextSize()));
            }
        }
        applyTextTypeface(style.lyric);


        setHorizontalFadingEdgeEnabled(style.lyric.fadingEdgeEnabled);
        setFadingEdgeLength(style.lyric.fadingEdgeLength);


        // -1 asks for endless marquee repeats; otherwise the configured count is used.
        setMarqueeRepeatCount(style.lyric.marqueeRepeatUnlimited ? -1 : style.lyric.marqueeRepeatCount);
        setMarqueeDelay(style.lyric.marqueeDelay);
        setMarqueeDelayEnable(style.lyric.marqueeDelayEnable);
        setMarqueeSpace(style.lyric.space);
        setMarqueeSpeed(style.lyric.speed);
        setMarqueeStopAtEnd(style.lyric.marqueeStopAtEnd);
        setStartScrollDelay(style.lyric.startScrollDelay);
        setEnableWordAnim(style.lyric.enableDynamicWordAnim);
        setEnableGradientStyle(style.lyric.enableDynamicGradientStyle);
        AutoFloatEffect.changeOffsetDown(style.lyric.floatEffectOffsetDown);
        AutoFloatEffect.changeDuration(style.lyric.floatEffectDuration);

        loadAnimPreset();

        notifyUpdateStyle();


        // Style is already stored here, so the recolor below uses the new custom colors.
        if (tintColor == 0 && clock != null) {
            tintColor = clock.getCurrentTextColor();
        }
        onDarkChanged(tintColor);


        // The cast assumes margin-capable params, which the LinearLayout params that LyricView
        // adds this view with are; before attachment lp is null and margins are skipped.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.leftMargin = Utils.dp2px(style.lyric.margins.left);
            lp.topMargin = Utils.dp2px(style.lyric.margins.top);
            lp.rightMargin = Utils.dp2px(style.lyric.margins.right);
            lp.bottomMargin = Utils.dp2px(style.lyric.margins.bottom);
            requestLayout();
        }

        setPadding(Utils.dp2px(style.lyric.paddings.left), Utils.dp2px(style.lyric.paddings.top),
                Utils.dp2px(style.lyric.paddings.right), Utils.dp2px(style.lyric.paddings.bottom));

    }

    public TextView getClock() {
        return lyricView.getClock();
    }

    public void onPlayStateChange(boolean isPlaying) {
    }

    @Override
    public boolean isEnableAnimation() {
        // Animation stays off until a style is applied.
        return style != null && style.anim.enable;
    }

    @Override
    public void onDarkChanged(int color) {
        this.tintColor = color;
        // A tint that is not light picks the light palette, a light one the dark palette. In each
        // palette a 0 entry means unset: background falls back to the tint at half alpha,
        // foreground and default text to the tint itself.
        if (style != null && style.lyric.customTextColor) {
            LyricColor lyricColors;
            if (!Utils.isLightColor(color)) {
                lyricColors = style.lyric.lyricLightColor;
            } else {
                lyricColors = style.lyric.lyricDarkColor;
            }
            int backgroundColor = lyricColors.background;
            setLyricBackgroundColor(backgroundColor == 0 ? setAlphaComponent(color, 0.5f) : backgroundColor);
            int foregroundColor = lyricColors.foreground;
            int defaultColor = lyricColors.defaultColor;
            setLyricForegroundColor(foregroundColor == 0 ? color : foregroundColor);
            setTextColor(defaultColor == 0 ? color : defaultColor);
        } else {
            setLyricBackgroundColor(setAlphaComponent(color, 0.5f));
            setLyricForegroundColor(color);
            setTextColor(color);
        }
        updateTextColor();
        invalidate();
    }

    /**
     * Replaces the alpha byte, rounding alpha*255: 0.5f gives 128, so 0xFF336699 becomes
     * 0x80336699.
     */
    private static int setAlphaComponent(int color, float alpha) {
        int alphaByte = (int) (alpha * 255 + 0.5f);
        return (alphaByte << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Shows a hidden lyric view once a line arrives during playback, but not while the device
        // is locked and hideInLocked is set; the lock check needs the outer view's context.
        if (!lyricView.isVisible() && lyricView.controller.hooker.getLyricPlayer().isPlaying()) {
            if (getChildCount() > 0) {
                if (!SettingsManger.INSTANCE.getDefaultSettings().base.hideInLocked
                        || !Utils.isDeviceInLockedState(lyricView.getContext())) {//检测锁屏需要用到context
                    lyricView.showLyric(true);
                }
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    /**
     * Moves the lyric to the position and forwards it to the logo icon so both follow the same
     * seek.
     */
    public void seekTo(int position) {
        setPosition(position);
        lyricView.logoLayout.iconView.onMusicProgressSeekTo(position);
    }
}
