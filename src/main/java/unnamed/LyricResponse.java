package unnamed;

/**
 * Spotify's color-lyrics response as LyricConverter reads it: the content holds the track.
 */
public class LyricResponse {
    /**
     * Null unless set; LyricContent.DEFAULT stands for missing content.
     */
    public LyricContent content;
}
