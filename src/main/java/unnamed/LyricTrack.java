package unnamed;

import java.util.ArrayList;

/**
 * The timed lines of a Spotify lyric, in time order.
 */
public class LyricTrack extends LyricTrackBase {
    /**
     * Starts empty, so a track with no lines has no items rather than null.
     */
    public ArrayList<LyricItem> items = new ArrayList<>();
}
