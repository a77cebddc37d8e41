package com.ralbevel.cslyric.hook.coloros;

/**
 * Told when the ColorOS status-bar capsule shows or hides.
 */
public interface CapsuleStateChangeListener {
    /**
     * isShowing is the new state, true while the capsule is visible.
     */
    void onCapsuleStateChanged(boolean isShowing);
}
