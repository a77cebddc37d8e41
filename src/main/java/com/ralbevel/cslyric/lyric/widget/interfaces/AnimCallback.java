/*
 * Callback with a start hook, an end hook and a cancel hook for an animation.
 */
package com.ralbevel.cslyric.lyric.widget.interfaces;

public interface AnimCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
