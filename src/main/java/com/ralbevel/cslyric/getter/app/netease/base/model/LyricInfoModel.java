/*
 * Lyrics for one musicId: its lines in sortLines, plus isUnScrolling.
 */
package com.ralbevel.cslyric.getter.app.netease.base.model;

import java.util.List;

public class LyricInfoModel {
    public boolean isUnScrolling;
    public long musicId;
    public List<LyricLineModel> sortLines;
}
