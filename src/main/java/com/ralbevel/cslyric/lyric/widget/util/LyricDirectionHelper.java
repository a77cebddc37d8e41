/*
 * Assigns each lyric line a left or right placement from the singer, or agent, named on that line.
 * setup rebuilds the whole mapping. Among agents whose type is Person, the first distinct id seen
 * goes left and the second goes right; every other line stays left. Lookups match lines by their
 * begin and end times rather than by the line object.
 */
package com.ralbevel.cslyric.lyric.widget.util;

import com.ralbevel.cslyric.lyric.model.LyricsAgent;
import com.ralbevel.cslyric.lyric.model.LyricsAgents;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsLines;
import com.ralbevel.cslyric.lyric.widget.data.LyricDirection;

import java.util.HashMap;
import java.util.Map;

public class LyricDirectionHelper {

    public LyricDirectionHelper() {
        lyricDirections = new HashMap<>();
    }

    /**
     * Filled only by setup and emptied by reset or the next setup.
     */
    private final Map<LyricsLine, LyricDirection> lyricDirections;


    public LyricDirection get(LyricsLine timing) {
        if (timing == null) return null;
        return get(timing.begin, timing.end);
    }

    /**
     * Linear scan over every entry. If two lines share the same begin and end, which one is
     * returned depends on HashMap iteration order.
     */
    public LyricDirection get(int begin, int end) {
        for (Map.Entry<LyricsLine, LyricDirection> entry : lyricDirections.entrySet()) {
            LyricsLine lyricsLine = entry.getKey();
            if (lyricsLine.begin == begin && lyricsLine.end == end) {
                return entry.getValue();
            }
        }
        return null;
    }


    private Map<String, LyricsAgent.Type> createIdTypeMap(LyricsAgents agents) {
        Map<String, LyricsAgent.Type> result = new HashMap<>();
        if (agents != null) {
            for (LyricsAgent agent : agents) {
                // A repeated agent id keeps the type of its last occurrence.
                result.put(agent.id, LyricsAgent.getTypes(agent.type));
            }
        }
        return result;
    }

    public void reset() {
        lyricDirections.clear();
    }

    public void setup(LyricsLines lyricsLines, LyricsAgents agents) {
        lyricDirections.clear();
        // With either argument null the map stays empty, so every get returns null.
        if (lyricsLines == null || agents == null) return;
        Map<String, LyricsAgent.Type> idTypeMap = createIdTypeMap(agents);
        // Fixed on first sight and never reassigned, so only two Person ids ever get sides.
        // Example: Person lines A, B, C, A become LEFT, RIGHT, LEFT, LEFT, with C falling back to
        // the default.
        String leftId = null;
        String rightId = null;

        for (LyricsLine lyricsLine : lyricsLines) {
            LyricDirection lyricDirection = new LyricDirection();
            lyricDirection.direction = LyricDirection.LEFT;
            String id = lyricsLine.agent;
            // 只有类型为人物的演唱者参与左右分配，其余行默认靠左
            if (id != null && idTypeMap.containsKey(id)) {
                LyricsAgent.Type type = idTypeMap.get(id);
                if (type != null && LyricsAgent.Type.Person.type == type.type) {
                    if (leftId == null) leftId = id;
                    // Once leftId is set, the first different Person id fills rightId.
                    if (rightId == null && !id.equals(leftId)) {
                        rightId = id;
                    }

                    if (id.equals(leftId)) {
                        lyricDirection.direction = LyricDirection.LEFT;
                    }
                    else if (id.equals(rightId)) {
                        lyricDirection.direction = LyricDirection.RIGHT;
                    }
                }
            }

            lyricDirections.put(lyricsLine, lyricDirection);
        }
    }
}
