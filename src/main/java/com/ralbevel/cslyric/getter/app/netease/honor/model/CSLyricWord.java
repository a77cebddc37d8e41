/*
 * One word of a lyric line, with begin, duration, end and text.
 */
package com.ralbevel.cslyric.getter.app.netease.honor.model;

public class CSLyricWord {
    public int begin;
    public int duration;
    public int end;
    public String text;
}
