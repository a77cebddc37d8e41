/*
 * Runs both ends of the music bridge in one Robolectric process: a client registered as SystemUI
 * and one or two servers registered as music apps, each recording its connection callbacks into
 * lists. Events a server's batch player sends travel to the client, where an ActivePlayerHelper
 * picks the active player and forwards that player's events to a listener that records them as
 * strings. The tests check the handshake order, which app becomes active, and what each side
 * reports when the other side's binder dies. Every send is followed by idling the main looper,
 * because delivery is queued there.
 */
package com.ralbevel.cslyric.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralbevel.cslyric.XposedHost;
import com.ralbevel.cslyric.bridge.client.MusicClient;
import com.ralbevel.cslyric.bridge.client.player.ActiveMusicPlayerListener;
import com.ralbevel.cslyric.bridge.client.player.ActivePlayerHelper;
import com.ralbevel.cslyric.bridge.client.player.MusicPlayerImpl;
import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.Song;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SystemUI and two music apps in one process: each side has its own Context (package name), the
 * handshake runs over real broadcasts and every event over the real binders.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    
    /**
     * Strings recorded by the active-player listener in delivery order, such as "state 114514".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Connection callbacks seen by the servers, each prefixed with the server's package so that
     * two servers can be told apart.
     */
    private final List<String> serverEvents = new ArrayList<>();
    private final List<String> clientEvents = new ArrayList<>();
    private MusicClient client;
    
    /**
     * Wraps the one Robolectric application but reports the given package name, so SystemUI and
     * each music app identify as distinct apps while sharing one process.
     */
    private static Context app(String packageName) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }
    
    /**
     * XposedHost.ownPackage gets the same package as the server's Context before MusicServer.init.
     * getInstance is read right after init, and in the two-server test the second call must yield
     * a server for the second package.
     */
    private MusicServer startServer(String packageName) {
        XposedHost.ownPackage(packageName);
        MusicServer.init(app(packageName), Logo.asSvg("<svg id='" + packageName + "'/>"));
        MusicServer server = MusicServer.getInstance();
        server.addConnectionListener(new ConnectionListener() {
            // Fully qualified because the server side and the client side each declare their own
            // MusicClient, MusicServer and ConnectionListener types with the same simple names.
            @Override
            public void onConnected(MusicServer s, com.ralbevel.cslyric.bridge.server.client.MusicClient c) {
                serverEvents.add(packageName + " connected " + c.getPackageName());
            }
            
            @Override
            public void onDisconnected(MusicServer s, com.ralbevel.cslyric.bridge.server.client.MusicClient c) {
                serverEvents.add(packageName + " disconnected " + c.getPackageName());
            }
            
            @Override
            public void onConnectError(MusicServer s, Exception e) {
                serverEvents.add(packageName + " error " + e);
            }
            
            @Override
            public void onConnectRecover(MusicServer s, com.ralbevel.cslyric.bridge.server.client.MusicClient c) {
                serverEvents.add(packageName + " recover " + c.getPackageName());
            }
        });
        // The bind handshake runs over broadcasts queued on the main looper. Without idling, both
        // connection lists would still be empty when the caller asserts.
        idle();
        return server;
    }
    
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    @Before
    public void setUp() {
        // A fresh client is created before each test under SystemUI's package, so servers started
        // later see "com.android.systemui" as the connecting client.
        MusicClient.init(app("com.android.systemui"));
        client = MusicClient.getInstance();
        // The helper is added as a client listener and decides which server's player is active,
        // and its listener only sees that player's events.
        ActivePlayerHelper helper = new ActivePlayerHelper();
        helper.addListener(new ActiveMusicPlayerListener() {
            @Override
            public void onSwitchPlayer(MusicPlayerImpl player) {
                events.add("switch " + player.getServer().getPackageName() + " " + player.getServer().getLogo().getLogo());
            }
            
            @Override
            public void onPlaybackStateChanged(int state) {
                events.add("state " + state);
            }
            
            @Override
            public void onPostText(String text) {
                events.add("text " + text);
            }
            
            @Override
            public void onSongChanged(Song song) {
                // Reads the first lyric line, so each Song a test sends needs at least one line or
                // this throws.
                events.add("song " + song.name + " " + song.lyrics.get(0).text);
            }
            
            @Override
            public void onPositionChanged(int position) {
                events.add("position " + position);
            }
            
            @Override
            public void onSeekTo(int position) {
                events.add("seek " + position);
            }
        });
        client.addListener(helper);
        client.addConnectionListener(new com.ralbevel.cslyric.bridge.client.ConnectionListener() {
            @Override
            public void onConnectError(MusicClient c, Exception e) {
                clientEvents.add("error " + e);
            }
            
            @Override
            public void onConnected(MusicClient c, com.ralbevel.cslyric.bridge.client.server.MusicServer s) {
                clientEvents.add("connected " + s.getPackageName());
            }
            
            @Override
            public void onDisconnected(MusicClient c, com.ralbevel.cslyric.bridge.client.server.MusicServer s) {
                clientEvents.add("disconnected " + s.getPackageName());
            }
        });
    }
    
    @Test
    public void serverStartedAfterSystemUiIsBoundAndItsEventsReachTheListener() {
        MusicServer server = startServer("com.example.player");
        assertEquals(List.of("com.example.player connected com.android.systemui"), serverEvents);
        assertEquals(List.of("connected com.example.player"), clientEvents);
        assertTrue(server.hasAvailableClient());
        
        Song song = new Song("42");
        song.name = "Title";
        song.lyrics.add(new LyricsLine("first line"));
        // The five calls reach the listener in the same order. They are preceded by a single
        // switch event that carries the server's package and the SVG given to Logo.asSvg.
        server.getBatchPlayer().setPlaybackState(114514);
        server.getBatchPlayer().postText("a line");
        server.getBatchPlayer().setSong(song);
        server.getBatchPlayer().setPosition(1000);
        server.getBatchPlayer().seekTo(2000);
        idle();
        assertEquals(List.of("switch com.example.player <svg id='com.example.player'/>", "state 114514",
                "text a line", "song Title first line", "position 1000", "seek 2000"), events);
    }
    
    @Test
    public void activePlayerFollowsTheAppThatStartsPlaying() {
        MusicServer first = startServer("com.example.first");
        MusicServer second = startServer("com.example.second");
        // Traced: first sends the playing state and becomes active. second's text is dropped while
        // first is active, and second's playing state then switches to it. first's later text is
        // dropped, so only second's text is recorded.
        first.getBatchPlayer().setPlaybackState(114514);
        second.getBatchPlayer().postText("not active yet");
        second.getBatchPlayer().setPlaybackState(114514);
        first.getBatchPlayer().postText("no longer active");
        second.getBatchPlayer().postText("second line");
        idle();
        assertEquals(List.of("switch com.example.first <svg id='com.example.first'/>", "state 114514",
                "switch com.example.second <svg id='com.example.second'/>", "state 114514", "text second line"), events);
    }
    
    @Test
    public void deadServerBinderDisconnectsAndPausesItsPlayer() {
        MusicServer server = startServer("com.example.player");
        server.getBatchPlayer().setPlaybackState(114514);
        idle();
        System.gc(); // binders hold their death recipients weakly
        // Calling each death recipient directly simulates the server process dying.
        for (IBinder.DeathRecipient recipient : shadowOf(server).getDeathRecipients()) {
            recipient.binderDied();
        }
        idle();
        assertEquals("disconnected com.example.player", clientEvents.get(clientEvents.size() - 1));
        // After the client's disconnect callback, the helper reports state 0 for the player whose
        // server went away.
        assertEquals("state 0", events.get(events.size() - 1));
    }
    
    @Test
    public void deadClientBinderIsDroppedAndAnotherBindIsARecovery() {
        MusicServer server = startServer("com.example.player");
        System.gc(); // binders hold their death recipients weakly
        for (IBinder.DeathRecipient recipient : shadowOf(client).getDeathRecipients()) {
            recipient.binderDied();
        }
        // There is no idle before this check, so the server drops a client whose binder died
        // within the binderDied call itself.
        assertFalse(server.hasAvailableClient());
        // The client asks the servers to bind again, and the server reports this second bind as a
        // recovery rather than a new connection.
        client.sendRequestServerBind();
        idle();
        assertTrue(server.hasAvailableClient());
        assertEquals(List.of("com.example.player connected com.android.systemui",
                "com.example.player disconnected com.android.systemui",
                "com.example.player recover com.android.systemui"), serverEvents);
    }
}
