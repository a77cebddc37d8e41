package unnamed;

/**
 * Content of a Spotify lyric response; DEFAULT stands for missing content and holds an empty track.
 */
public class LyricContent {
    /**
     * Shared, so changing its track changes it for every user of DEFAULT.
     */
    public static final LyricContent DEFAULT = new LyricContent();

    /**
     * Starts as an empty LyricTrack, so track is not null by default.
     */
    public LyricTrackBase track = new LyricTrack();
}
