/*
 * Draws the active player's logo beside the lyric as one of three things: a tinted static bitmap,
 * an animated GIF loaded through Glide, or the player's cover art (type 5), optionally rounded and
 * rotated. setIcon stores a Logo and renders it. onDarkChanged records the status bar color and
 * re-renders through updateLogo, which leaves a showing GIF untouched unless forced. Visibility
 * changes of this view, or of the LyricView it reports, start or stop GIF playback and the
 * rotation animator. The tint color comes from the style given to applyStyle; while that style is
 * null, the dark-change color is used unchanged.
 */
package com.ralbevel.cslyric.hook.systemui.lyric.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbevel.cslyric.common.data.CustomLogo;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Dirs;
import com.ralbevel.cslyric.hook.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

@SuppressLint("ViewConstructor")
public class LyricLogo extends ImageView implements IDarkChanged {
    public static final String VIEW_TAG = "Cslyric_LogoView";
    private static final String TAG = "LyricLogo";
    /**
     * Also used by LogoLayout.updateMargin, so layout size and drawing resolve the same Logo.
     */
    public final Matcher matcher = new Matcher();
    private final LyricView lyricView;
    private final LogoLayout layout;
    private Settings style;
    /**
     * Last color from onDarkChanged; it is the background color for tint selection and the
     * fallback tint.
     */
    private int newColor;
    private ObjectAnimator mCoverRotationAnimator;
    /**
     * The interpolator and duration of the last rotation setup; null and -1 mean none has been
     * recorded yet.
     */
    private String oldCoverRotationInterpolator;
    private float oldCoverRotationDuration = -1;
    /**
     * Last Logo given to setIcon; updateLogo re-renders from it.
     */
    private Logo logo;

    public LyricLogo(Context context, LyricView lyricView, LogoLayout layout) {
        super(context);
        this.lyricView = lyricView;
        this.layout = layout;
        setTag(VIEW_TAG);
    }

    /**
     * A changed duration or interpolator cancels and clears the animator, so setIcon sees it as
     * null and builds a new one. For example, going from 12 s to 8 s stops the old animator. The
     * new values are stored in both cases.
     */
    private void checkRotationDurationDiff(Logo iconStyle) {
        if (oldCoverRotationDuration != -1 && oldCoverRotationDuration != iconStyle.coverRotationDuration) {
            stopCoverRotation();
        } else if (oldCoverRotationInterpolator != null && !oldCoverRotationInterpolator.equals(iconStyle.coverInterpolation)) {
            stopCoverRotation();
        }
        oldCoverRotationDuration = iconStyle.coverRotationDuration;
        oldCoverRotationInterpolator = iconStyle.coverInterpolation;
    }

    /**
     * Dark text is used on a light background and light text on a dark one. A chosen color of 0
     * counts as unset and returns the background color itself.
     */
    private int getColorBasedOnBackground(int lightTextColor, int darkTextColor, int backgroundColor) {
        int textColor = Utils.isLightColor(backgroundColor) ? darkTextColor : lightTextColor;
        return textColor != 0 ? textColor : backgroundColor;
    }

    /**
     * Returns defaultColor when there is no style or no custom logo for the active player.
     * Otherwise it uses the lyric text colors when following text color, and the logo's own light
     * and dark colors when not.
     */
    private int getIconColor(Settings style, int defaultColor) {

        if (style != null) {
            String pkgName = lyricView.controller.hooker.getLyricPlayer().getActivePlayerName();
            var customLogo = style.logo.customLogos.getLogo(pkgName);
            if (customLogo != null) {
                if (shouldFollowTextColor(customLogo, style)) {
                    return getColorBasedOnBackground(style.lyric.lyricLightColor.defaultColor, style.lyric.lyricDarkColor.defaultColor, defaultColor);
                } else {
                    var iconStyle = customLogo.logo;
                    return getColorBasedOnBackground(iconStyle.customIconColorLight, iconStyle.customIconColorDark, defaultColor);
                }
            }
        }
        return defaultColor;
    }

    public void applyStyle(Settings style) {
        this.style = style;
    }

    /**
     * A black rounded rect is drawn first; SRC_IN then keeps bitmap pixels only inside it. The
     * input is recycled, so callers must use only the returned bitmap.
     */
    private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // 回收原始Bitmap
        bitmap.recycle();

        return output;
    }

    /**
     * Visible resumes a stopped GIF and animator; any other value stops the GIF and cancels the
     * animator while keeping its reference.
     */
    private void handleVisibilityChanged(int visibility) {
        Drawable drawable = getDrawable();
        if (visibility == View.VISIBLE) {
            if (drawable instanceof GifDrawable gd && !gd.isRunning()) {
                gd.start();
            }
            if (mCoverRotationAnimator != null && !mCoverRotationAnimator.isRunning()) {
                mCoverRotationAnimator.start();
            }
        } else {
            if (drawable instanceof GifDrawable gd && gd.isRunning()) {
                gd.stop();
            }
            if (mCoverRotationAnimator != null && mCoverRotationAnimator.isRunning()) {
                mCoverRotationAnimator.cancel();
            }
        }
    }

    /**
     * The fallback comes from lyricView.createDefaultLogo(null) and uses the same type switch as
     * setIcon, but is never tinted. Other types return null.
     */
    private Bitmap loadDefaultLogo() {
        var defaultLogo = lyricView.createDefaultLogo(null);
        if (defaultLogo == null) {
            return null;
        }
        Bitmap bitmap = null;
        switch (defaultLogo.type) {
            case 1, 2 -> bitmap = defaultLogo.decodeBase64();
            case 3, 33 ->
                    bitmap = defaultLogo.decodeSvg(64);
            case 4 -> bitmap = defaultLogo.decodeImage();
        }
        return bitmap;
    }

    @Override
    public void onDarkChanged(int newColor) {
        this.newColor = newColor;
        // Not forced, so a GIF on screen keeps playing instead of reloading.
        updateLogo(false);
    }

    /**
     * A GIF restarts only on a seek to exactly 0; other positions leave it alone.
     */
    public void onMusicProgressSeekTo(int current) {
        // Progress reset to the start: replay the GIF from its first frame
        if (current == 0) {
            Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable gd) {
                gd.stop();
                gd.startFromFirstFrame();
            }
        }

    }

    /**
     * Only a GIF is stopped and cleared on pause; static images stay. Once cleared, the next
     * updateLogo(false) re-renders.
     */
    public void onPlayStateChange(boolean play) {
        if (!play) {
            Drawable gifDrawable = getDrawable();
            if (gifDrawable instanceof GifDrawable gd) {
                gd.stop();
                setImageDrawable(null);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes reported for a LyricView are handled here; this view's own changes go
        // through the setVisibility override.
        if (changedView instanceof LyricView) {
            handleVisibilityChanged(visibility);
        }
    }


    /**
     * With logo cleared, updateLogo does nothing until setIcon is called again.
     */
    public void reset() {
        logo = null;
        stopCoverRotation();
        setImageDrawable(null);
    }

    /**
     * A null icon clears the image and rotation. Otherwise the matched Logo's type picks how the
     * bitmap is produced: base64 (1, 2), SVG at 64 (3, 33), image file or GIF (4), or cover art
     * (5). Other types leave the current image in place.
     */
    public void setIcon(Logo icon) {
        this.logo = icon;
        if (icon == null) {
            setImageDrawable(null);
            stopCoverRotation();
            return;
        }
        // Set to false only when Glide takes over the view, so the previous GIF is not stopped at
        // the end.
        boolean needRefreshDrawable = true;
        // Read before anything changes; it tells the end of the method and the Glide listener
        // whether a GIF was showing before.
        Drawable drawable = getDrawable();
        Logo iconStyle = matcher.match(icon);
        Bitmap bitmap = null;
        switch (iconStyle.type) {
            case 1, 2 -> {
                bitmap = iconStyle.decodeBase64();
                // Tint is applied only to a decoded bitmap and only when tinting is not disabled.
                if (bitmap != null && !iconStyle.disableTint) {
                    bitmap = CommonUtils.drawColorExtractAlpha(bitmap, getIconColor(style, newColor), true);
                }
                // A failed decode falls back to the untinted default logo, which may itself be
                // null.
                if (bitmap == null) {
                    bitmap = loadDefaultLogo();
                }
                setImageBitmap(bitmap);
            }
            case 3, 33 -> {
                bitmap = iconStyle.decodeSvg(64);
                if (bitmap != null && !iconStyle.disableTint) {
                    bitmap = CommonUtils.drawColorExtractAlpha(bitmap, getIconColor(style, newColor), true);
                }
                if (bitmap == null) {
                    bitmap = loadDefaultLogo();
                }
                setImageBitmap(bitmap);
            }
            case 4 -> {
                File gifFile = new File(iconStyle.file);
                // Only files starting with a GIF signature go through Glide; any other file is
                // decoded as a static image.
                if (OptimizedGifChecker.isGifOptimized(gifFile)) {
                    var request = Glide.with(getContext())
                            .asGif()
                            .load(iconStyle.file)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }


                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Restarts from the first frame only when switching in from a
                                    // non-GIF drawable; returning false lets Glide set the
                                    // resource itself.
                                    if (!(drawable instanceof GifDrawable)) {
                                        resource.stop();
                                        resource.startFromFirstFrame();
                                    }
                                    return false;
                                }
                            })
                            .placeholder(new ColorDrawable(Color.TRANSPARENT))
                            .fallback(new ColorDrawable(Color.TRANSPARENT))
                            .error(new ColorDrawable(Color.TRANSPARENT))
                            ;
                    // Loads asynchronously, so the image changes later and stays transparent until
                    // then or on error.
                    request.into(this);
                    needRefreshDrawable = false;
                } else {
                    bitmap = iconStyle.decodeImage();
                    if (bitmap != null && !iconStyle.disableTint) {
                        bitmap = CommonUtils.drawColorExtractAlpha(bitmap, getIconColor(style, newColor), true);
                    }
                    if (bitmap == null) {
                        bitmap = loadDefaultLogo();
                    }
                    setImageBitmap(bitmap);
                }
            }

            case 5 -> {
                // Starts as null, so a null package name or an exception leaves the view with no
                // image.
                Bitmap cover = bitmap;
                try {

                    String pkgName = lyricView.controller.hooker.getLyricPlayer().getActivePlayerName();
                    if (pkgName != null) {
                        // The player's cover.png from Dirs.getPackageFile; a non-square result is
                        // center-cropped before rounding.
                        cover = BitmapFactory.decodeFile(Dirs.getPackageFile(pkgName, "cover.png").getAbsolutePath());
                        if (!Utils.isSquare(cover,10)) {
                            cover = Utils.centerCropToSquare(cover,true);
                        }
                        // Style 1 rounds the corners by 6 dp; style 2 uses the full width as
                        // radius on the square crop, giving a circle. Other values leave the cover
                        // square.
                        switch (iconStyle.coverStyle) {
                            case 1 -> {
                                cover = getRoundedCornerBitmap(cover, Utils.dp2px(6.0F));
                            }
                            case 2 -> {
                                cover = getRoundedCornerBitmap(cover, cover.getWidth());
                            }
                        }
                    }

                } catch (Exception e) {

                }
                setImageBitmap(cover);
            }
            default -> {
            }
        }
        // Rotation applies only to type 5 with coverRotation on; every other path stops it and
        // resets the angle.
        if (iconStyle.type == 5) {
            if (iconStyle.coverRotation) {
                checkRotationDurationDiff(iconStyle);
                if (mCoverRotationAnimator == null) {
                    startCoverRotation(iconStyle);
                } else {
                    // An existing animator is resumed only if paused; a running one continues
                    // unchanged.
                    if (mCoverRotationAnimator.isPaused()) {
                        mCoverRotationAnimator.resume();
                    }
                }
            } else {
                stopCoverRotation();
            }
        } else {
            stopCoverRotation();
        }
        // The previous GIF is stopped and its loop count restored, except when Glide is loading a
        // replacement.
        if (drawable instanceof GifDrawable gd) {
            if (needRefreshDrawable) {
                gd.stop();
                // Fall back to the loop count stored in the GIF itself
                gd.setLoopCount(GifDrawable.LOOP_INTRINSIC);
            }
        }
    }

    private boolean shouldFollowTextColor(CustomLogo customLogo, Settings style) {
        // The logo follows the lyric colors only when both its own flag and the lyric custom text
        // color option are on.
        return customLogo.logo.logoColorFollowTextColor && style.lyric.customTextColor;
    }

    /**
     * One full turn takes coverRotationDuration seconds, for example 8 gives 8000 ms, and a value
     * that is not positive gives 12 s. The animation repeats forever from 0.
     */
    private void startCoverRotation(Logo iconStyle) {
        if (mCoverRotationAnimator != null) {
            mCoverRotationAnimator.cancel();
            mCoverRotationAnimator = null;
        }
        // 创建动画器，旋转360度
        mCoverRotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        if (iconStyle.coverRotationDuration > 0) {
            mCoverRotationAnimator.setDuration((long) (iconStyle.coverRotationDuration * 1000));
        } else {
            mCoverRotationAnimator.setDuration(12000);
        }

        mCoverRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mCoverRotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        TimeInterpolator interpolator = null;
        // The interpolator is created from a class name (the app's logo lists store the simple
        // name of an android.view.animation class); if that fails, null is passed and the
        // animator uses its default.
        try {
            String name = iconStyle.coverInterpolation;
            // A name containing a dot is used as a full class name; the class needs a public
            // no-argument constructor.
            interpolator = (TimeInterpolator) Class.forName(name.contains(".") ? name : "android.view.animation." + name).getConstructor().newInstance();
        } catch (Throwable e) {
        }
        mCoverRotationAnimator.setInterpolator(interpolator);
        mCoverRotationAnimator.start();
    }

    private void stopCoverRotation() {
        // 取消正在旋转的动画并重置
        if (mCoverRotationAnimator != null) {
            mCoverRotationAnimator.cancel();
            mCoverRotationAnimator = null;
            setRotation(0f); // 重置旋转角度到0度
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // This view's own visibility changes also start or stop GIF and rotation playback.
        super.setVisibility(visibility);
        handleVisibilityChanged(visibility);
    }

    /**
     * Re-renders from the stored logo. Without force, a showing GIF is skipped so that color
     * changes do not restart it.
     */
    public void updateLogo(boolean forceUpdate) {
        Drawable drawable = getDrawable();
        if (forceUpdate || !(drawable instanceof GifDrawable)) {
            if (logo != null) {
                setIcon(logo);
            }
        }
    }


    public static class OptimizedGifChecker {
        private static final byte[] GIF87A_HEADER = {0x47, 0x49, 0x46, 0x38, 0x37, 0x61}; // GIF87a
        private static final byte[] GIF89A_HEADER = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61}; // GIF89a

        // 私有构造方法，防止实例化工具类
        private OptimizedGifChecker() {
        }

        /**
         * True only for an existing regular file of at least 6 bytes whose first six bytes equal
         * one of the two signature arrays; any IOException gives false.
         */
        public static boolean isGifOptimized(File file) {
            // 检查文件是否存在且是文件而非目录
            if (!file.exists() || !file.isFile()) {
                return false;
            }

            // GIF文件至少需要6字节（0-5）来存储文件头
            if (file.length() < 6) {
                return false;
            }

            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] header = new byte[6];
                int bytesRead = 0;

                // 确保读取到6字节
                while (bytesRead < 6) {
                    // read may return fewer bytes than asked, so the loop continues until six
                    // bytes are read or the stream ends.
                    int read = fis.read(header, bytesRead, 6 - bytesRead);
                    if (read == -1) {
                        break; // 文件结束，无法读取足够数据
                    }
                    bytesRead += read;
                }

                if (bytesRead != 6) {
                    return false; // 无法读取完整文件头
                }

                // 比较文件头是否匹配GIF87a或GIF89a
                return Arrays.equals(header, GIF87A_HEADER) || Arrays.equals(header, GIF89A_HEADER);

            } catch (IOException e) {
                return false;
            }
        }
    }
}
