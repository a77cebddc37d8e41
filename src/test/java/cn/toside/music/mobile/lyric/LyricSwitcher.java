package cn.toside.music.mobile.lyric;

import android.content.Context;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * Stand-in for LX Music's desktop-lyric view: a TextSwitcher in the app's lyric package.
 */
public class LyricSwitcher extends TextSwitcher {
    /**
     * TextSwitcher.setText writes into the child that is not showing, so both children must exist
     * before any text is set.
     */
    public LyricSwitcher(Context context) {
        super(context);
        addView(new TextView(context));
        addView(new TextView(context));
    }
}
