/*
 * Holds three mutable static int ids named for lyric parts.
 */
package app.resources;

public abstract class DrawableRes {
    public static int lyricClockId = 2131230854;
    public static int lyricContainerId = 2131230852;
    public static int lyricBarId = 2131230882;
}
