package com.tencent.qqmusicsdk.player.playermanager;

/**
 * Stand-in for MIUI Music's player: triggerObsevor on play, onPause on pause.
 */
public class APlayer {
    /**
     * Both methods return at once and change nothing.
     */
    public void triggerObsevor() {
    }

    public void onPause() {
    }
}
