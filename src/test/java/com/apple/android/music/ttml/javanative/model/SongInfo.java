package com.apple.android.music.ttml.javanative.model;

/**
 * Stand-in for Apple Music's native song info: its id and lyric sections, each section its
 * lines, each line its text and begin/end in ms.
 */
public class SongInfo {
    /**
     * HostExample gives 42 here and "42" as the media id, so the song info and the playing item
     * refer to the same song.
     */
    private final long adamId;
    private final NativeVector sections;

    public SongInfo(long adamId, NativeVector sections) {
        this.adamId = adamId;
        this.sections = sections;
    }

    public long getAdamId() {
        return adamId;
    }

    public NativeVector getSections() {
        return sections;
    }

    public static class Section {
        private final NativeVector lines;

        public Section(NativeVector lines) {
            this.lines = lines;
        }

        public NativeVector getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        /**
         * Begin and end are in milliseconds. The two example lines run 0 to 3000 and 3000 to 6000,
         * so a line's end equals the next line's begin.
         */
        private final int begin;
        private final int end;

        public Line(String text, int begin, int end) {
            this.text = text;
            this.begin = begin;
            this.end = end;
        }

        /**
         * Returns the text exactly as it was given; nothing here parses HTML.
         */
        public String getHtmlLineText() {
            return text;
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }
    }
}
