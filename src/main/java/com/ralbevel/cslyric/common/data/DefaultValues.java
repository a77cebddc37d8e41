package com.ralbevel.cslyric.common.data;

/**
 * Defaults the app and the module share.
 */
public class DefaultValues {
    /**
     * Entry name of the status-bar view the lyric is put beside when none was chosen.
     */
    public static final String anchorId = "clock";
}
