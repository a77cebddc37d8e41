/*
 * Interpolates between two ARGB colours passed as Integers, for use as an animator type evaluator.
 * evaluate casts its two Object arguments and hands them to evaluateColor, so both must be
 * non-null Integers.
 */
package app.resources;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
  /**
   * The class keeps no fields, so this one shared instance can serve every caller.
   */
  public static final ArgbEvaluator sInstance = new ArgbEvaluator();

  public static ArgbEvaluator getInstance() {
    return sInstance;
  }

  // Colour channels are blended in linear space (gamma 2.2) and converted back; alpha is blended directly.
  public Integer evaluateColor(float f, Integer num, Integer num2) {
    int intValue = num.intValue();
    float startAlpha = ((intValue >> 24) & 255) / 255.0f;
    int intValue2 = num2.intValue();
    float pow = (float) Math.pow(((intValue >> 16) & 255) / 255.0f, 2.2d);
    float pow2 = (float) Math.pow(((intValue >> 8) & 255) / 255.0f, 2.2d);
    float pow3 = (float) Math.pow((intValue & 255) / 255.0f, 2.2d);
    float pow5 = (float) Math.pow(((intValue2 >> 16) & 255) / 255.0f, 2.2d);
    float pow6 = (float) Math.pow(((intValue2 >> 8) & 255) / 255.0f, 2.2d);
    float pow7 = (float) Math.pow((intValue2 & 255) / 255.0f, 2.2d);
    // 0.45454545… is 1/2.2, which undoes the gamma step. Example: blending opaque black to opaque
    // white at f = 0.5 gives a linear value of 0.5, and 0.5^(1/2.2) × 255 ≈ 186, so the result is
    // 0xFFBABABA.
    float red = (float) Math.pow(pow + (pow5 - pow) * f, 0.45454545454545453d) * 255.0f;
    float green = (float) Math.pow(pow2 + (pow6 - pow2) * f, 0.45454545454545453d) * 255.0f;
    float blue = (float) Math.pow(pow3 + f * (pow7 - pow3), 0.45454545454545453d) * 255.0f;
    int alpha = Math.round((startAlpha + ((((intValue2 >> 24) & 255) / 255.0f) - startAlpha) * f) * 255.0f) << 24;
    return Integer.valueOf(Math.round(red) << 16 | alpha | Math.round(green) << 8 | Math.round(blue));
  }

  @Override
  public Object evaluate(float f, Object o, Object o1) {
    return evaluateColor(f, (Integer) o, (Integer) o1);
  }
}
