/*
 * Immutable set of four int insets, converted from Rect and android.graphics.Insets and back to
 * the platform type. The of factory returns the shared EMPTY instance for all-zero input and a new
 * object otherwise, and union, fromRect and fromInsets all go through it. equals and hashCode
 * compare all four sides, so instances with equal sides are interchangeable as map keys.
 */
package app.resources;

import android.graphics.Insets;
import android.graphics.Rect;

public final class Insets2 {
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
    public final int left, top, right, bottom;
    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    public static Insets2 of(int l, int t, int r, int b) {
        return (l == 0 && t == 0 && r == 0 && b == 0) ? EMPTY : new Insets2(l, t, r, b);
    }
    /**
     * Takes the larger value on each side; for example (4,0,2,0) with (1,8,2,0) gives (4,8,2,0).
     * Both arguments must be non-null.
     */
    public static Insets2 union(Insets2 a, Insets2 b) {
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }
    public static Insets2 fromRect(Rect r) { return of(r.left, r.top, r.right, r.bottom); }
    public android.graphics.Insets toPlatformInsets() {
        return PlatformInsets.create(left, top, right, bottom);
    }
    public static Insets2 fromInsets(android.graphics.Insets i) {
        return of(i.left, i.top, i.right, i.bottom);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Insets2 insets = (Insets2) obj;
        if (bottom != insets.bottom) {
            return false;
        }
        if (left != insets.left) {
            return false;
        }
        if (right != insets.right) {
            return false;
        }
        return top == insets.top;
    }
    @Override
    public int hashCode() {
        // Folds left, top, right and bottom in that order with multiplier 31; (1,2,3,4) gives
        // ((1×31+2)×31+3)×31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }
    @Override
    public String toString() {
        return "Insets{"
                + "left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom
                + '}';
    }

    /**
     * The only place that builds platform Insets; toPlatformInsets goes through it.
     */
    public abstract static class PlatformInsets {
        public static Insets create(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
