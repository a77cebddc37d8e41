/*
 * Static factory that wraps the platform WindowInsetsAnimation.Bounds constructor for a lower and
 * an upper Insets.
 */
package app.resources;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public abstract class InsetsBounds {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }
}
