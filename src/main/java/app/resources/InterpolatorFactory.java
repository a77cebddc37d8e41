/*
 * Each call builds a new CurveInterpolation for the start or end curve.
 */
package app.resources;

public abstract class InterpolatorFactory {
  public static Interpolation createStartInterpolator() {
    return new CurveInterpolation(Ids.START_CURVE);
  }

  public static Interpolation createEndInterpolator() {
    return new CurveInterpolation(Ids.END_CURVE);
  }
}
