package com.ralbevel.cslyric.hook.systemui.lyric.widget;

/**
 * Receives the current status bar tint so a view can recolor itself to match light or dark mode.
 */
public interface IDarkChanged {
    /**
     * Notifies the listener that the dark state of the component has changed.
     *
     * @param newColor New color
     */
    void onDarkChanged(int newColor);
}
