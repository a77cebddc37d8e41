/*
 * Xposed hook that forwards lyric lines from a music player through the lyric sender and hides the
 * player's own lyric view. A hook placed after the lyric view's setText hides the root view, drops
 * empty text, skips the first non-empty line, and sends the rest. Hooks after the audio player's
 * play, pause and stop keep the shared isPlaying flag in step and report when playback starts or
 * stops. One metadata object is shared by every callback and carries the current playing flag with
 * each lyric.
 */
package app.resources;

import android.view.View;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

public class LyricHook extends HookBase {
    /**
     * Set by the player hooks and by the first forwarded lyric, and read each time a lyric is
     * sent.
     */
    public final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * App info passed with every sender call: a fixed string and the host package name. Its
     * playing field is rewritten before each lyric update.
     */
    public final LyricAppInfo metadata = new LyricAppInfo(
            "iVBORw0KGgoAAAANSUhEUgAAAGAAAABhCAQAAACDzWwWAAADyUlEQVR42u2bTWxUVRTHf3fK0EShjCEVagyKFRaWtjOFdlNBFiYYwgKNmFgTFpoQP1YG4xqjbiQS3aqJH3HlAgyJWzEagXlEgxui2PLRYPADM0VGm5bK3wVjTJwB7r3zXt+d5J7lzDvnnt+955x73n3vQYeLCdc1raXMEAM8wHpmeY+Xzd/Bz6eKGtJuHdARzej/sjfYFdAyhilTpsIGum942TdmU/OPS3J0exWVhtv3U7BQuLfVj4sMIEM/FYapUKHPUbkrNwAV2dBwe5iedG1nCKAeyo0QGaCY1SipA+iuRmSX6V+MEpEKgAqsa4RImVWLm1VL2nb9SZ5mjGV51bK2ANTNQbbnu4cU2tLem7f77QLs7vBmTtcWtRWZMXekugIqhdBJFehwiQARIAJEgAgQ6g2Np1zjFFVOU+IFm7u3cAB+5jgJCYm50tjpT/N++ACzfMtxEqrmfNN/X4QbQuIHqiRU+c4s3Lh5Cw/gElWqJCSm1klJPMfJ646byc6qQpMkVKly0sx1UhmtkVx33FwKfAtRqen8eFrbVMjMfi17gM2Z2q9l3Upc5Vhn90J/3qSmx2YuAkSACBABIkAEiAARIAJEgAgQASJABIgAESAC2Eqx0wH6Ox1gT8b2szw9Vrdebzo6bmk/sMesup0yGxnjEVbaaQQCoDvZwjgPUmn9gnHAAOpjgl2M5pCN7eeA7tNHmpOt1IICkNFLmpWLhJTE6uJDnsp7J767Dd030nG/PYAd3vO/kxfzL3yDuuyXAyrqrHwkraeUKmhQr3LM+1uMR1t/DeMnDkmsexhjlFE2srytMXd56tW9AGQY4WHGGWV1SpM27qn3lzOA1vAcE6xJNXeWOn+99K9cdALQCl7j2Qz2iV5vzVMOABriU9ZmUr7q3ppH7Ze50uJLxtR6FV30KqLz6rUsoypxiBUZbiGJl9Zh85vt/L8tpbfRtLD/hIftBQ3but/r2CP+J7/Y1iFNO9s+YB//z8tXzliP8Zij5a+11L6Z2+od27/bXmgO8rGD3RPsNPP2AP7F86zDtc9w2G6xeIeHrNMXQBe8Q+gVt1sa7dfCLSx+ri3uW/05b4DHncca0Seab2Gpri+1TwNW4dhk9ASbvAJogT6fN0XVw2bWUaKLea5QY5pJLhj5N1sfeM7/Z/ncWDUn8RFPS/tDOdzrUd1j/g+FdD65z9n9n7Q6JIDbNOXk/oxGCEtUdminpzRIeKIRnbfq0d/ScsIUrdS7unoT58/pTfXn76e5xUHKBFtZT4kS8Ad1fuUMU/zIV+b7MCb6H3sPrs7pWSU4AAAAAElFTkSuQmCC"
            , "fun.upup.musicfree");
    /**
     * Stays true until one non-empty lyric has been seen, so the first non-empty line this
     * instance receives is dropped instead of sent.
     */
    public boolean skipNextUpdate = true;
    @Override
    public void handleHook(HookContext packageParam) throws Throwable {
        //隐藏歌词播放器的LyricView并转发歌词
        Class<?> LyricViewClass = packageParam.loadParam.classLoader.loadClass("fun.upup.musicfree.lyricUtil.LyricView");
        // The callback runs after the original setText returns, for every call, whatever the text.
        XposedHelpers.findAndHookMethod(LyricViewClass, "setText", String.class, new XC_MethodHook() {
            @Override
            public void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                TextView tv = (TextView) XposedHelpers.getObjectField(param.thisObject, "tv");
                // Hiding happens before any early return, so the view stays invisible even for
                // empty text and for the skipped first line.
                tv.getRootView().setVisibility(View.GONE);
                tv.getRootView().setAlpha(0f);
                CharSequence text = (CharSequence) param.args[0];
                // Empty text ends the call here without using up skipNextUpdate.
                if (text.length() == 0) return;
                if (skipNextUpdate) {
                    skipNextUpdate = false;
                    return;
                }
                // A lyric arriving before any play hook has fired reports a playback start first,
                // so the receiver sees a start before the first update.
                if (!isPlaying.get()) {
                    isPlaying.set(true);
                    LyricHook.this.getLyricSender().onPlaybackStarted(metadata);
                }
                sendLyric(text.toString());
            }
        });
        // The player class comes from the app's class loader. If this class or one of its methods
        // is missing, the exception leaves handleHook and the player hooks below are not
        // installed, while the lyric hook above stays active.
        Class<?> AudioClass = packageParam.loadParam.classLoader.loadClass("com.doublesymmetry.kotlinaudio.players.BaseAudioPlayer");
        XposedHelpers.findAndHookMethod(AudioClass, "play", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                // Reports a start on every call, even when isPlaying was already true.
                isPlaying.set(true);
                LyricHook.this.getLyricSender().onPlaybackStarted(metadata);
            }
        });
        XposedHelpers.findAndHookMethod(AudioClass, "stop", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                isPlaying.set(false);
                LyricHook.this.getLyricSender().onPlaybackStopped(metadata);
            }
        });
        // Handled exactly like stop: the flag is cleared and a stop is reported.
        XposedHelpers.findAndHookMethod(AudioClass, "pause", new XC_MethodHook() {
            @Override
            public void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                isPlaying.set(false);
                LyricHook.this.getLyricSender().onPlaybackStopped(metadata);
            }
        });
    }
    private void sendLyric(String lyric){
        LyricData eh = new LyricData();
        eh.lyric = lyric;
        // The shared metadata is refreshed from isPlaying before each send, so every line carries
        // the current state.
        metadata.playing = isPlaying.get();
        getLyricSender().updateLyric(eh,metadata);
    }
}
