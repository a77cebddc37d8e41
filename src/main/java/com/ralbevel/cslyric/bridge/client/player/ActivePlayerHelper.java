/*
 * Sits between MusicClient's per-player events and the active-player listeners. A player becomes
 * active when it reports the playing state, and from then on only its events are passed on,
 * without the player argument. A player that starts playing replaces the active one at once. A
 * player that stops stays active until another one starts.
 */
package com.ralbevel.cslyric.bridge.client.player;

import com.ralbevel.cslyric.lyric.model.Song;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the player that started playing last and hands only its events on.
 */
public class ActivePlayerHelper implements MusicPlayerListener {
    
    /**
     * Only this state value makes a player active. Any other state is passed on only when it comes
     * from the active player.
     */
    private static final int STATE_PLAYING = 114514;
    
    private final List<ActiveMusicPlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first playing report, so until then every event is dropped.
     */
    private MusicPlayerImpl activePlayer;
    
    public void addListener(ActiveMusicPlayerListener listener) {
        listeners.add(listener);
    }
    
    @Override
    public void onPlaybackStateChanged(MusicPlayerImpl player, int state) {
        // The switch is announced before the state, so listeners see onSwitchPlayer and then the
        // new player's playing state. A repeated playing report from the active player does not
        // switch again.
        if (state == STATE_PLAYING && player != activePlayer) {
            activePlayer = player;
            for (ActiveMusicPlayerListener listener : listeners) {
                listener.onSwitchPlayer(player);
            }
        }
        if (player == activePlayer) {
            for (ActiveMusicPlayerListener listener : listeners) {
                listener.onPlaybackStateChanged(state);
            }
        }
    }
    
    @Override
    public void onPostText(MusicPlayerImpl player, String text) {
        if (player == activePlayer) {
            for (ActiveMusicPlayerListener listener : listeners) {
                listener.onPostText(text);
            }
        }
    }
    
    @Override
    public void onSongChanged(MusicPlayerImpl player, Song song) {
        if (player == activePlayer) {
            for (ActiveMusicPlayerListener listener : listeners) {
                listener.onSongChanged(song);
            }
        }
    }
    
    @Override
    public void onPositionChanged(MusicPlayerImpl player, int position) {
        if (player == activePlayer) {
            for (ActiveMusicPlayerListener listener : listeners) {
                listener.onPositionChanged(position);
            }
        }
    }
    
    @Override
    public void onSeekTo(MusicPlayerImpl player, int position) {
        if (player == activePlayer) {
            for (ActiveMusicPlayerListener listener : listeners) {
                listener.onSeekTo(position);
            }
        }
    }
}
