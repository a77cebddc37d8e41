package unnamed;

/**
 * One Spotify lyric line: its text and its start time in milliseconds.
 */
public class LyricItem {
    public String text;
    /**
     * Milliseconds as a long, unlike the int times of the lyric model.
     */
    public long time;
}
