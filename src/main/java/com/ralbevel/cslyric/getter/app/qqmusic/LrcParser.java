/*
 * Parses LRC-style lyric lines into timed entries and a metadata map. parse makes two passes: the
 * first stores [key:value] tags, reads the total length from a [length:...] tag when no positive
 * duration was passed, and collects every timestamp. The second pass turns each timestamped line
 * into one Lyric per timestamp, ending it at the next later start, or at the total duration for
 * the latest start. Results are sorted by start and returned read-only in an LrcResult.
 */
package com.ralbevel.cslyric.getter.app.qqmusic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser {

    /**
     * Tag with a letters-only key; matched against the whole trimmed line, so "[00:01.20]" never
     * counts as a tag.
     */
    private static final Pattern META_PATTERN = Pattern.compile("\\[([a-zA-Z]+):(.+)\\]");

    /**
     * Minutes, two-digit seconds, ':' or '.' separator, then two or three fraction digits in group
     * 4.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("\\[(\\d+):(\\d{2})([:.])(\\d{2,3})\\]");

    /**
     * Same layout as TIME_PATTERN, used only to read the total length from the length tag.
     */
    private static final Pattern LENGTH_PATTERN = Pattern.compile("\\[length:(\\d+):(\\d{2})([:.])(\\d{2,3})\\]");

    public static void main(String[] args) {
        List<String> test = Arrays.asList(
                "[ti:Test Song]",
                "[ar:Test Artist]",
                "[length:04:30.00]",
                "[00:00.00]此歌曲为没有填词的纯音乐，请您欣赏",
                "[00:01.20]第一句歌词",
                "[00:02.30]第二句歌词",
                "[00:03.45]第三句歌词"
        );
        // The parser holds no state, so reusing one instance and making a new one give the same
        // results.
        LrcParser parser = new LrcParser();

        LrcResult r1 = parser.parse(test, -1);
        LrcResult r2 = new LrcParser().parse(test, 300000);
        // r1 takes 270000 ms from "[length:04:30.00]"; r2 keeps the 300000 passed in, and its
        // length tag is only stored as metadata.
        System.out.println("=== 从元数据获取总时长(4:30.000) ===");
        printResult(r1);
        System.out.println("\n=== 手动指定总时长(5:00.000) ===");
        printResult(r2);
    }

    private int parseTime(String m, String s, String ms) {
        int mm = Integer.parseInt(m);
        int ss = Integer.parseInt(s);
        int msVal = Integer.parseInt(ms);
        // A two-digit fraction is hundredths and a three-digit one is milliseconds: "00","01","20"
        // gives 1200, while "04","30","00" gives 270000; seconds are not range-checked.
        return mm * 60 * 1000 + ss * 1000 + (ms.length() == 2 ? msVal * 10 : msVal);
    }

    private static void printResult(LrcResult result) {
        System.out.println("Metadata:");
        for (Map.Entry<String, String> entry : result.getMetadata().entrySet()) {
            System.out.println(entry.getKey() + ": " + entry.getValue());
        }
        System.out.println("\nLyrics:");
        for (Lyric lyric : result.getLyrics()) {
            System.out.println(lyric);
        }
    }

    public LrcResult parse(List<String> lines, int totalDurationMs) {
        Map<String, String> metadata = new HashMap<>();
        List<Lyric> lyrics = new ArrayList<>();
        List<Integer> lyricStartTimes = new ArrayList<>();

        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty()) continue;

            Matcher metaMatcher = META_PATTERN.matcher(line);
            if (metaMatcher.matches()) {
                String key = metaMatcher.group(1).toLowerCase();
                String value = metaMatcher.group(2).trim();
                // A repeated key keeps its last value.
                metadata.put(key, value);

                // The length tag only sets the duration when the caller passed zero or a negative
                // value.
                if (totalDurationMs <= 0 && "length".equals(key)) {
                    Matcher m = LENGTH_PATTERN.matcher(line);
                    if (m.matches()) {
                        totalDurationMs = parseTime(m.group(1), m.group(2), m.group(4));
                    }
                }
                continue;
            }

            Matcher timeMatcher = TIME_PATTERN.matcher(line);
            // find, not matches, so "[00:01.00][00:05.00]text" yields both 1000 and 5000.
            while (timeMatcher.find()) {
                try {
                    int startTime = parseTime(timeMatcher.group(1), timeMatcher.group(2), timeMatcher.group(4));
                    lyricStartTimes.add(startTime);
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // Fallback end is the latest start plus 5000: starts 0, 1200, 2300 and 3450 give 8450.
        if (totalDurationMs <= 0 && !lyricStartTimes.isEmpty()) {
            int maxStartTime = Collections.max(lyricStartTimes);
            totalDurationMs = maxStartTime + 5000;
        }

        // Sorted so the binary search below works and the next entry is the next later start.
        Collections.sort(lyricStartTimes);

        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || META_PATTERN.matcher(line).matches()) continue;

            List<Integer> timestamps = new ArrayList<>();
            Matcher timeMatcher = TIME_PATTERN.matcher(line);
            while (timeMatcher.find()) {
                try {
                    int startTime = parseTime(timeMatcher.group(1), timeMatcher.group(2), timeMatcher.group(4));
                    timestamps.add(startTime);
                } catch (NumberFormatException ignored) {
                }
            }

            // Timestamp-only lines make no Lyric, but their times remain in lyricStartTimes, so an
            // empty "[00:10.00]" line ends the line before it at 10000.
            if (!timestamps.isEmpty()) {
                String text = line.replaceAll(TIME_PATTERN.pattern(), "").trim();
                if (!text.isEmpty()) {
                    for (int startTime : timestamps) {
                        int endTime;
                        // Lines sharing a start time (e.g. a translation) all end at the next
                        // later start, whichever duplicate binarySearch lands on.
                        int idx = Collections.binarySearch(lyricStartTimes, startTime);
                        while (idx < lyricStartTimes.size() - 1 && lyricStartTimes.get(idx + 1) == startTime) idx++;
                        // In the sample, 1200 ends at 2300; 3450 is the latest start, so it ends
                        // at 270000 in r1 and 300000 in r2.
                        if (idx < lyricStartTimes.size() - 1) {
                            endTime = lyricStartTimes.get(idx + 1);
                        } else {
                            // The end falls back to three seconds after the start only when no
                            // positive total is known.
                            endTime = totalDurationMs > 0 ? totalDurationMs : startTime + 3000;
                        }
                        lyrics.add(new Lyric(startTime, endTime, text));
                    }
                }
            }
        }

        // Collections.sort is stable, so lyrics sharing a start keep their input order.
        Collections.sort(lyrics, new Comparator<Lyric>() {
            @Override
            public int compare(Lyric o1, Lyric o2) {
                return Long.compare(o1.getStart(), o2.getStart());
            }
        });

        // metadata and lyrics are not used after this point, so the read-only views are the only
        // access to them.
        return new LrcResult(metadata, lyrics);
    }

    /**
     * Immutable timed line; duration is always end minus start.
     */
    public static class Lyric {
        private final int start;
        private final int end;
        private final int duration;
        private final String text;

        public Lyric(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.duration = end - start;
            this.text = text;
        }

        private String formatTime(long ms) {
            long totalSeconds = ms / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            long milliseconds = ms % 1000;
            // minutes % 60 drops whole hours: 3723000 ms prints as "02:03.000", and 270000 ms as
            // "04:30.000".
            return String.format("%02d:%02d.%03d", minutes % 60, seconds, milliseconds);
        }

        public int getDuration() {
            return duration;
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public String getText() {
            return text;
        }


        @Override
        public String toString() {
            // For example: "[00:01.200-00:02.300 (00:01.100)] text".
            return "[" + formatTime(start) + "-" + formatTime(end) + " (" + formatTime(duration) + ")]"
                    + " " + text;
        }
    }

    public static class LrcResult {
        private final Map<String, String> metadata;
        private final List<Lyric> lyrics;

        public LrcResult(Map<String, String> metadata, List<Lyric> lyrics) {
            // Callers get read-only views, and any attempt to modify them throws
            // UnsupportedOperationException.
            this.metadata = Collections.unmodifiableMap(metadata);
            this.lyrics = Collections.unmodifiableList(lyrics);
        }

        public List<Lyric> getLyrics() {
            return lyrics;
        }

        public Map<String, String> getMetadata() {
            return metadata;
        }

    }
}
