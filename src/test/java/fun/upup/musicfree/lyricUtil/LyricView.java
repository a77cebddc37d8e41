package fun.upup.musicfree.lyricUtil;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for MusicFree's desktop-lyric view: setText(String) shows a line in its field tv.
 */
public class LyricView {
    /**
     * The only place a shown line is held; nothing here reads it back.
     */
    private final TextView tv;

    public LyricView(Context context) {
        tv = new TextView(context);
    }

    public void setText(String text) {
        tv.setText(text);
    }
}
