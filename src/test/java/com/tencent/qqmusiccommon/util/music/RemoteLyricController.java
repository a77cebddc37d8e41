package com.tencent.qqmusiccommon.util.music;

/**
 * Stand-in for MIUI Music's Bluetooth lyric controller.
 */
public class RemoteLyricController {
    /**
     * Always false, as if no Bluetooth A2DP device were connected.
     */
    public boolean BluetoothA2DPConnected() {
        return false;
    }
}
