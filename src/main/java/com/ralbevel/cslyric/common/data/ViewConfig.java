package com.ralbevel.cslyric.common.data;

import androidx.annotation.Keep;

/**
 * How one status-bar view (by its id entry name) shows beside the lyric: 0 as the system does,
 * 1 shown, 2 hidden, 4 hidden while the lyric shows.
 */
@Keep
public class ViewConfig {
    public String id;
    public int mode;

    public ViewConfig() {
    }

    public ViewConfig(String id, int mode) {
        this.id = id;
        this.mode = mode;
    }
}
