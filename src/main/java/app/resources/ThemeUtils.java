/*
 * Theme helpers that read colors and color state lists from theme attributes and derive a disabled
 * color. getThemeColorStateList and resolveColorAttr both write the requested attribute into the
 * shared static scratchState array before obtaining styled attributes, and each recycles what it
 * obtained in a finally block. getDisabledThemeColor prefers the disabled state of a stateful
 * list. Otherwise it falls back to getAlphaColor, with the theme's disabledAlpha read into the
 * per-thread TypedValue.
 */
package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * 用于主题操作的工具类。
 */
public abstract class ThemeUtils {

    public static void checkAppCompatTheme(final View view, final Context context) {
        final TypedArray array = context.obtainStyledAttributes(Styleables.appCompatTheme);
        try {
            if (!array.hasValue(Styleables.appCompatThemeCheckedAttr)) {
                String errorMessage = "View " + view.getClass()
                        + " is an AppCompat widget that can only be used with a "
                        + "Theme.AppCompat theme (or descendant).";
            }
        } finally {
            // Recycled in finally, so the TypedArray is released on every path.
            array.recycle();
        }
    }

    /**
     * The color argument is used as a theme attribute id. For a non-stateful or missing list,
     * alpha 255 with a disabledAlpha of 0.5 gives round(127.5) = 128.
     */
    public static int getDisabledThemeColor(final Context context,final int color) {
        final ColorStateList csl = getThemeColorStateList(context, color);

        if (csl != null && csl.isStateful()) {
            // 如果颜色状态是有状态的，则需要采用我们的方法
            return csl.getColorForState(stateDisabled, csl.getDefaultColor());
        } else {
            final TypedValue tv = getTypedValue();
            // resolveAttribute fills the thread's cached TypedValue, and getFloat then reads the
            // resolved value as a float.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            return getAlphaColor(context, color, tv.getFloat());
        }
    }


    /**
     * One TypedValue per thread, created on first use and reused, so a caller must not hold it
     * across another getTypedValue call on the same thread.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }
    public static ColorStateList getThemeColorStateList(final Context context, final int attr) {
            // The attribute goes into the one-slot scratchState and is read back at index 0;
            // getDisabledThemeColor handles a null result.
            int[] attrs = scratchState;
            attrs[0] = attr;
            StyledAttributes styled = StyledAttributes.obtain(context,null,attrs);
            try {
                return styled.getColorStateList(0);
            }finally {
                styled.recycle();
            }
    }

    public static int getAlphaColor(final Context context, final int colorAttr, final float value) {
        // The new alpha scales the resolved color's own alpha rather than replacing it.
        final int baseColor = resolveColorAttr(context, colorAttr);
        return ColorHelper.setAlpha(
                baseColor,
                Math.round(Color.alpha(baseColor) * value)
        );
    }

    public static int resolveColorAttr(Context context, int color) {
        final int[] scratchState = ThemeUtils.scratchState;
        scratchState[0] = color;

            final StyledAttributes styled = StyledAttributes.obtain(context, null, scratchState);
            try {
                // The second argument to getColor is 0.
                return styled.getColor(0,0);
            } finally {
                styled.recycle();
            }
    }


    /**
     * A negative attribute id in a state array matches when that state is off, so stateDisabled
     * selects the not-enabled color.
     */
    public static final int[] stateDisabled = new int[]{-android.R.attr.state_enabled};
    public static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    public static final int[] stateActivated = new int[]{android.R.attr.state_activated};
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] stateChecked = new int[]{android.R.attr.state_checked};
    public static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    public static final int[] statePressedUnfocused = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
    public static final int[] emptyState = new int[0];
    /**
     * Reused by the color lookups above; its single slot holds only the most recent attribute
     * written.
     */
    public static final int[] scratchState = new int[1];
}
