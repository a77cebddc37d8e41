package com.tencent.qqmusiccommon.util.music;

/**
 * Stand-in for MIUI Music's remote-control manager: updataMetaData gets the line as its second
 * argument.
 */
public class RemoteControlManager {
    /**
     * Ignores both arguments and returns at once.
     */
    public void updataMetaData(Object songInfo, String lyric) {
    }
}
