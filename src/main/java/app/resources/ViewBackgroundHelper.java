/*
 * Tracks and applies background tint for a View from three sources: an explicit backgroundTint
 * taken from a background resource's default tint list or from setBackgroundTintList, an internal
 * tint written by the setInternalBackgroundTint methods and returned by the getters, and the
 * view's own tint read through ViewHelper. Each setter and background change ends in
 * applySupportBackgroundTint, which picks one source and tints the current background drawable
 * with the view's drawable state. loadFromAttributes reads the background, backgroundTint and
 * backgroundTintMode attributes from XML.
 */
package app.resources;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ViewBackgroundHelper {
    /**
     * -1 means the background does not come from a known resource; onSetBackgroundDrawable resets
     * it to -1.
     */
    public int backgroundResId;
    public final DrawableManager tintHelper;
    /**
     * Scratch TintState reused by applyTintIfNeeded and cleared on each call.
     */
    public TintState tmpTint;
    public final View view;
    /**
     * Its presence alone lets applySupportBackgroundTint try the view's own tint; null means there
     * is no explicit tint.
     */
    public TintState backgroundTint;
    /**
     * Returned by the getters; takes precedence over backgroundTint when the view's own tint is
     * not applied.
     */
    public TintState internalBackgroundTint;

    public ViewBackgroundHelper(View view) {
        this.backgroundResId = -1;
        this.view = view;
        this.tintHelper = DrawableManager.get();
    }

    /**
     * 把 view 自身的背景 tint 颜色和 mode 读入 {@link #tmpTint} 并应用到 drawable。
     *
     * @param background 当前背景 drawable。
     * @return {@code true} 表示已经执行过显式 tint；否则返回 {@code false}。
     */
    public final boolean applyTintIfNeeded(Drawable background) {
        if (this.tmpTint == null) {
            this.tmpTint = new TintState();
        }
        TintState tint = this.tmpTint;
        // Cleared first, so a list or mode left from a previous call does not carry into this one.
        tint.clear();
        ColorStateList tintList = ViewHelper.getBackgroundTintList(this.view);
        if (tintList != null) {
            tint.hasTintList = true;
            tint.tintList = tintList;
        }
        PorterDuff.Mode tintMode = ViewHelper.getBackgroundTintMode(this.view);
        if (tintMode != null) {
            tint.hasTintMode = true;
            tint.tintMode = tintMode;
        }
        // Neither a list nor a mode is set on the view: nothing is tinted, and false tells the
        // caller to fall back.
        if (!tint.hasTintList && !tint.hasTintMode) {
            return false;
        }
        DrawableManager.tintDrawable(background, tint, this.view.getDrawableState());
        return true;
    }

    /**
     * 应用当前背景绑定的 tint 信息。
     * <p>
     * 若设置了背景 tint，会先尝试应用 view 自身的 tint；
     * 未能应用时，依次回退到内部保存的 tint 与背景 tint。
     */
    public void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background == null) {
            return;
        }
        // The view's own tint is tried only when backgroundTint exists. Otherwise
        // internalBackgroundTint is used, and failing that backgroundTint. Example: backgroundTint
        // is set but the view has no tint, so applyTintIfNeeded returns false and an existing
        // internalBackgroundTint wins.
        if (!hasBackgroundTint() || !applyTintIfNeeded(background)) {
            TintState tint = this.internalBackgroundTint;
            if (tint != null) {
                DrawableManager.tintDrawable(background, tint, this.view.getDrawableState());
            } else {
                TintState tint2 = this.backgroundTint;
                if (tint2 != null) {
                    DrawableManager.tintDrawable(background, tint2, this.view.getDrawableState());
                }
            }
        }
    }

    /**
     * 获取当前暴露给外部读取的背景 tint 颜色列表。
     *
     * @return 背景 tint 颜色列表；没有设置时返回 {@code null}。
     */
    public ColorStateList getSupportBackgroundTintList() {
        // Reads only the internal tint, never backgroundTint or the view's own tint.
        TintState tint = this.internalBackgroundTint;
        if (tint != null) {
            return tint.tintList;
        }
        return null;
    }

    /**
     * 获取当前暴露给外部读取的背景 tint 混合模式。
     *
     * @return 背景 tint 的 {@link PorterDuff.Mode}；没有设置时返回 {@code null}。
     */
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        TintState tint = this.internalBackgroundTint;
        if (tint != null) {
            return tint.tintMode;
        }
        return null;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The typed array is recycled in the finally block even if reading an attribute throws.
        TypedArrayHelper a = TypedArrayHelper.obtainStyledAttributes(this.view.getContext(), attrs, StyleableAttrs.viewBackgroundHelper, defStyleAttr, 0);
        View view = this.view;
        ViewHelper.saveAttributeDataForStyleable(view, view.getContext(), StyleableAttrs.viewBackgroundHelper, attrs, a.getTypedArray(), defStyleAttr, 0);
        try {
            if (a.hasValue(StyleableAttrs.viewBackgroundHelperBackground)) {
                // The resource's default tint list comes from DrawableManager; when it is null,
                // backgroundTint is left as it was.
                this.backgroundResId = a.getResourceId(StyleableAttrs.viewBackgroundHelperBackground, -1);
                ColorStateList cl = this.tintHelper.getTintList(this.view.getContext(), this.backgroundResId);
                if (cl != null) {
                    setBackgroundTintList(cl);
                }
            }
            if (a.hasValue(StyleableAttrs.viewBackgroundHelperBackgroundTint)) {
                // This tint is stored on the view itself, where applyTintIfNeeded later reads it
                // back.
                ViewHelper.setBackgroundTintList(this.view, a.getColorStateList(StyleableAttrs.viewBackgroundHelperBackgroundTint));
            }
            if (a.hasValue(StyleableAttrs.viewBackgroundHelperBackgroundTintMode)) {
                ViewHelper.setBackgroundTintMode(this.view, TintModeUtils.parseTintMode(a.getInt(StyleableAttrs.viewBackgroundHelperBackgroundTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    public void onSetBackgroundDrawable(Drawable background) {
        // A plain drawable has no resource, so the id is reset and the explicit tint removed; the
        // tint is applied twice, once inside setBackgroundTintList and once here.
        this.backgroundResId = -1;
        setBackgroundTintList(null);
        applySupportBackgroundTint();
    }

    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        DrawableManager drawableManager = this.tintHelper;
        // A missing DrawableManager clears the explicit tint instead of looking one up.
        setBackgroundTintList(drawableManager != null ? drawableManager.getTintList(this.view.getContext(), resId) : null);
        applySupportBackgroundTint();
    }

    /**
     * 设置显式背景 tint 颜色列表，并立即尝试应用到当前背景 drawable。
     *
     * @param tint 待应用的颜色列表；传入 {@code null} 时清空显式 tint。
     */
    public void setBackgroundTintList(ColorStateList tint) {
        // A non-null list reuses or creates the TintState, while null removes it entirely, which
        // makes hasBackgroundTint false.
        if (tint != null) {
            if (this.backgroundTint == null) {
                this.backgroundTint = new TintState();
            }
            TintState backgroundTint = this.backgroundTint;
            backgroundTint.tintList = tint;
            backgroundTint.hasTintList = true;
        } else {
            this.backgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * 写入“外部可见”的背景 tint 颜色列表。
     *
     * @param tint 待暴露给外部读取的颜色列表。
     */
    public void setInternalBackgroundTintList(ColorStateList tint) {
        // Created on first use and never removed by these methods; hasTintList becomes true even
        // when the list is null.
        if (this.internalBackgroundTint == null) {
            this.internalBackgroundTint = new TintState();
        }
        TintState internalBackgroundTint = this.internalBackgroundTint;
        internalBackgroundTint.tintList = tint;
        internalBackgroundTint.hasTintList = true;
        applySupportBackgroundTint();
    }

    /**
     * 写入“外部可见”的背景 tint 混合模式。
     *
     * @param tintMode 待暴露给外部读取的 tint 模式。
     */
    public void setInternalBackgroundTintMode(PorterDuff.Mode tintMode) {
        // Shares the same TintState as the list setter, so a list and a mode set separately
        // combine.
        if (this.internalBackgroundTint == null) {
            this.internalBackgroundTint = new TintState();
        }
        TintState internalBackgroundTint = this.internalBackgroundTint;
        internalBackgroundTint.tintMode = tintMode;
        internalBackgroundTint.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * True only while an explicit backgroundTint exists, which gates the view-tint path in
     * applySupportBackgroundTint.
     */
    public final boolean hasBackgroundTint() {
        return this.backgroundTint != null;
    }
}
