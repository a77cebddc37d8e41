/*
 * Static helpers that read colours, drawables, dimensions and themes from styled attributes and
 * report font-scale thresholds. The colour and drawable readers first try the attribute's resource
 * id through ResourceCompat, and fall back to the array's own value when the id is 0 or loading
 * yields null. The dimension helpers resolve values that point at a theme attribute, and
 * getDimensionFromStyle reads one size from a style resource.
 */
package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public abstract class ThemeUtils3 {
  public static int complexUnit(TypedValue typedValue) {
    return typedValue.getComplexUnit();
  }

  public static ColorStateList getColorStateListAttr(Context context, TypedArray typedArray, int i) {
    ColorStateList colorStateList;
    if (typedArray.hasValue(i)) {
      int resourceId = typedArray.getResourceId(i, 0);
      // A resource id of 0 means the attribute holds no resource reference, so only the fallback
      // read applies.
      if (resourceId != 0 && (colorStateList = ResourceCompat.getColorStateList(context, resourceId)) != null) {
        return colorStateList;
      }
    }
    return typedArray.getColorStateList(i);
  }

  /**
   * Same lookup as getColorStateListAttr, but through TypedArrayHelper.
   */
  public static ColorStateList getColorStateListFromTheme(Context context, TypedArrayHelper typedArrayHelper, int i) {
    ColorStateList colorStateList;
    if (typedArrayHelper.hasValue(i)) {
      int n = typedArrayHelper.getResourceId(i, 0);
      if (n != 0 && (colorStateList = ResourceCompat.getColorStateList(context, n)) != null) {
        return colorStateList;
      }
    }
    return typedArrayHelper.getColorStateList(i);
  }

  /**
   * Returns i2 when i is 0 or the style lacks the size attribute. A value with complex unit 2 is
   * converted by hand as its number times the display density (14 at density 2.0 gives 28); other
   * units go through complexToDimensionPixelSize.
   */
  public static int getDimensionFromStyle(Context context, int i, int i2) {
    if (i != 0) {
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, AttrIds.STYLE_ATTRS);
      TypedValue typedValue = new TypedValue();
      boolean hasValue = obtainStyledAttributes.getValue(AttrIds.STYLE_ATTR_SIZE, typedValue);
      obtainStyledAttributes.recycle();
      if (hasValue) {
        return (complexUnit(typedValue) != 2 ? TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics()) : Math.round(TypedValue.complexToFloat(typedValue.data) * context.getResources().getDisplayMetrics().density));
      }
    }
    return i2;
  }

  /**
   * When the stored value has type 2, its data is an attribute id that is resolved against the
   * current theme to get the pixel size. Otherwise the array's own dimension is used, with i2 as
   * the default in both paths.
   */
  public static int getDimensionPixelSizeAttr(Context context, TypedArray typedArray, int i, int i2) {
    TypedValue typedValue = new TypedValue();
    if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
      TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
      int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, i2);
      obtainStyledAttributes.recycle();
      return dimensionPixelSize;
    }
    return typedArray.getDimensionPixelSize(i, i2);
  }

  public static Drawable getDrawableAttr(Context context, TypedArray typedArray, int i) {
    Drawable drawable;
    if (typedArray.hasValue(i)) {
      int resourceId = typedArray.getResourceId(i, 0);
      if (resourceId != 0 && (drawable = ResourceCompat.getDrawable(context, resourceId)) != null) {
        return drawable;
      }
    }
    return typedArray.getDrawable(i);
  }

  public static float getFontScale(Context context) {
    return context.getResources().getConfiguration().fontScale;
  }

  /**
   * Returns null when the attribute is absent or holds no resource reference.
   */
  public static ThemeWrapper getThemeWrapper(Context context, TypedArray typedArray, int i) {
    int resourceId;
    if (!typedArray.hasValue(i) || (resourceId = typedArray.getResourceId(i, 0)) == 0) {
      return null;
    }
    return new ThemeWrapper(context, resourceId);
  }

  /**
   * A fontScale of 2.0 or more counts as extra large and 1.3 or more as large, so a scale of 2.0
   * passes both checks.
   */
  public static boolean isExtraLargeFont(Context context) {
    return context.getResources().getConfiguration().fontScale >= 2.0f;
  }

  public static boolean isLargeFont(Context context) {
    return context.getResources().getConfiguration().fontScale >= 1.3f;
  }

  public static int resolveIndex(TypedArray typedArray, int i, int i2) {
    if (typedArray.hasValue(i)) {
      return i;
    }
    return i2;
  }
}
