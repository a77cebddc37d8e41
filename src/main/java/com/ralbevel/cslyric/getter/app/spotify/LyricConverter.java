/*
 * Turns a lyric response into lines and skips blank text; each line runs from its item's time to
 * the next item's time.
 */
package com.ralbevel.cslyric.getter.app.spotify;

import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsLines;

import java.util.ArrayList;

import unnamed.LyricContent;
import unnamed.LyricItem;
import unnamed.LyricResponse;
import unnamed.LyricTrack;
import unnamed.LyricTrackBase;

public class LyricConverter {
    public static LyricsLines convert(LyricResponse response) {
        LyricsLines result = new LyricsLines();
        LyricContent content = response.content;
        // A null content falls back to the track of LyricContent.DEFAULT.
        LyricTrackBase track = (content == null ? LyricContent.DEFAULT : content).track;
        ArrayList items = ((LyricTrack) track).items;
        for (int i = 0; i < items.size(); i++) {
            LyricItem item = (LyricItem) items.get(i);
            if (!CommonUtils.isBlank(item.text)) {
                LyricsLine line = new LyricsLine();
                line.text = item.text;
                line.begin = (int) item.time;
                line.end =
                        (items.size() <= i + 1)
                                ? Integer.MAX_VALUE
                                : (int) ((LyricItem) items.get(i + 1)).time;
                result.add(line);
            }
        }
        return result;
    }
}
