/*
 * One lyric line: startTime, endTime, duration and index, the content string with translateContent
 * and romeContent beside it, and Element lists for contentElements, yrcWordElements and
 * yrcTranslateElements, plus flags and mark fields.
 */
package com.ralbevel.cslyric.getter.app.netease.base.model;

import java.util.List;

public class LyricLineModel {
    public int bottomType;
    public String content;
    public List<Element> contentElements;
    public int currLyricType;
    public int duration;
    public int endTime;
    public int index;
    public boolean isRich;
    public int lyricMarkId;
    public int lyricMarkIndex;
    public int mode;
    public String romeContent;
    public boolean share;
    public int startTime;
    public String translateContent;
    public List<Element> yrcTranslateElements;
    public List<Element> yrcWordElements;
}
