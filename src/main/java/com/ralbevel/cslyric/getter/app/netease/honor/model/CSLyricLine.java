/*
 * One lyric line: timing fields, main and background text, and per-word lists that start empty,
 * not null.
 */
package com.ralbevel.cslyric.getter.app.netease.honor.model;

import java.util.ArrayList;
import java.util.List;

public class CSLyricLine {
    public String backgroundText;
    public int begin;
    public int duration;
    public int end;
    public String text;
    public List<CSLyricWord> words=new ArrayList<>();
    public List<CSLyricWord> backgroundWords=new ArrayList<>();
}
