package android.support.v4.media;

/**
 * Stand-in for the support library's MediaMetadataCompat as Apple Music ships it: its static
 * factory over the framework MediaMetadata.
 */
public class MediaMetadataCompat {
    public static MediaMetadataCompat fromMediaMetadata(Object metadata) {
        // Returns a new empty instance whatever is passed, null included.
        return new MediaMetadataCompat();
    }
}
