package unnamed;

/**
 * Type of LyricContent.track; LyricConverter reads it as a LyricTrack.
 */
public abstract class LyricTrackBase {
}
