/*
 * Mirrors drawable changes onto a view's overlay: a changed drawable is added to the owner's
 * ViewOverlay and a cleared one is removed.
 */
package app.resources;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

public class OverlayWrapper implements DrawableListener {
    public final ViewOverlay overlay;

    public OverlayWrapper(View owner) {
        overlay = owner.getOverlay();
    }

    @Override
    public void onDrawableChanged(Drawable layer) {
        overlay.add(layer);
    }

    @Override
    public void onDrawableCleared(Drawable layer) {
        overlay.remove(layer);
    }

}
