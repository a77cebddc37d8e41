/*
 * Single-method hook for stopping something that is in progress.
 */
package com.ralbevel.cslyric.lyric.widget.interfaces;

public interface Cancelable {
    void cancel();
}
