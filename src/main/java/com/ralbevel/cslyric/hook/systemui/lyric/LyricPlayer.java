/*
 * Receives callbacks from the active music player and passes each one to every status-bar lyric
 * view held by the injector's manager, skipping any controller whose lyric view is null. The
 * listener keeps the active player and the last playback state. A player switch records the new
 * package name in the settings and then reloads the song, icon, logo margin and style on each
 * view.
 */
package com.ralbevel.cslyric.hook.systemui.lyric;

import com.ralbevel.cslyric.bridge.client.player.ActiveMusicPlayerListener;
import com.ralbevel.cslyric.bridge.client.player.MusicPlayerImpl;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.lyric.model.Song;

import lombok.Getter;

public class LyricPlayer implements ActiveMusicPlayerListener {
    private static final String TAG = "LyricPlayer";
    @Getter
    private MusicPlayerImpl activePlayer;
    /**
     * Holds the last value from onPlaybackStateChanged and starts at 0, so isPlaying returns false
     * until the first state callback arrives.
     */
    private int playerState;

    @Getter
    private final LyricInjector lyricInjector;

    public LyricPlayer(LyricInjector injector) {
        lyricInjector = injector;
    }

    public String getActivePlayerName() {
        // Returns null until onSwitchPlayer has set a player; the log lines then print "null" as
        // the name.
        if (activePlayer == null) {
            return null;
        }
        return activePlayer.getServer().getPackageName();
    }

    public boolean isPlaying() {
        return playerState == 114514;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        playerState = state;
        // Only the exact value 114514 counts as playing; any other state, such as 0, is treated as
        // stopped.
        boolean isPlaying = playerState == 114514;
        XLog.i(TAG, "onPlayStateChange: " + getActivePlayerName() + " ," + "isPlaying:" + isPlaying);
        for (StatusBarViewController controller : lyricInjector.manger.statusBarViews) {
            LyricView lyricView = controller.getLyricView();
            if (lyricView == null) {
                continue;
            }
            // When playback starts, the view reloads the active player's song (if it is non-null)
            // and its logo; when playback stops, only the state is forwarded.
            if (isPlaying) {
                if (activePlayer != null) {
                    Song song = activePlayer.getSong();
                    if (song != null) {
                        lyricView.lyricListView.setSong(song);
                    }
                    lyricView.setIcon(activePlayer.getServer().getLogo().getLogo());
                }
            }
            // Runs for every view that exists, whether the player is playing or stopped.
            lyricView.onPlayStateChange(isPlaying);
        }
    }

    @Override
    public void onPositionChanged(int position) {
        for (StatusBarViewController controller : lyricInjector.manger.statusBarViews) {
            LyricView lyricView = controller.getLyricView();
            if (lyricView == null) {
                continue;
            }
            lyricView.lyricListView.setPosition(position);
        }
    }

    @Override
    public void onPostText(String text) {
        XLog.i(TAG, "onPostText: " + getActivePlayerName() + " ," +
                "text=" + text);
        for (StatusBarViewController controller : lyricInjector.manger.statusBarViews) {
            LyricView lyricView = controller.getLyricView();
            if (lyricView == null) {
                continue;
            }
            lyricView.handleText(text);
        }
    }

    @Override
    public void onSeekTo(int position) {
        for (StatusBarViewController controller : lyricInjector.manger.statusBarViews) {
            LyricView lyricView = controller.getLyricView();
            if (lyricView == null) {
                continue;
            }
            lyricView.lyricListView.seekTo(position);
        }
    }

    @Override
    public void onSongChanged(Song song) {
        for (StatusBarViewController controller : lyricInjector.manger.statusBarViews) {
            LyricView lyricView = controller.getLyricView();
            if (lyricView != null) {
                lyricView.lyricListView.setSong(song);
            }
            // Sits inside the loop, so it logs once per controller, including controllers whose
            // view is null.
            XLog.i(TAG, "onSongChanged: " + getActivePlayerName() + " ," +
                    "song=" + song);
        }
    }

    @Override
    public void onSwitchPlayer(MusicPlayerImpl player) {
        String prev = getActivePlayerName();
        // The player is assigned before the settings update so that getActivePlayerName returns
        // the new player's package name.
        activePlayer = player;
        SettingsManger.INSTANCE.setCurrentPackageName(getActivePlayerName());
        XLog.i(TAG, "onSwitchPlayer: " + prev + " -> " + getActivePlayerName());
        for (StatusBarViewController controller : lyricInjector.manger.statusBarViews) {
            LyricView lyricView = controller.getLyricView();
            // The style is looked up again for each controller, before the null check on its view.
            Settings style = SettingsManger.INSTANCE.getAuto().getSettings();
            if (lyricView == null) {
                continue;
            }
            // The song, icon, logo margin and style are reapplied to each view in this order.
            Song song = player.getSong();
            lyricView.lyricListView.setSong(song);
            lyricView.setIcon(player.getServer().getLogo().getLogo());
            lyricView.logoLayout.updateMargin();
            lyricView.updateStyle(style);
        }
    }
}
