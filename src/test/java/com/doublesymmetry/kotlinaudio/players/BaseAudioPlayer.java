package com.doublesymmetry.kotlinaudio.players;

/**
 * Stand-in for MusicFree's audio player: play, pause and stop.
 */
public class BaseAudioPlayer {
    /**
     * All three bodies are empty, so a call to any of them matters only to the hooks placed on it.
     */
    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }
}
