package com.ralbevel.cslyric.bridge.server;

import com.ralbevel.cslyric.bridge.server.client.MusicClient;

/**
 * Connection events of the music app's {@link MusicServer}.
 */
public interface ConnectionListener {
    
    void onConnected(MusicServer server, MusicClient client);
    
    void onDisconnected(MusicServer server, MusicClient client);
    
    void onConnectError(MusicServer server, Exception e);
    
    /**
     * A client seen before asked to bind again (e.g. SystemUI restarted): the music app resends
     * its current state.
     */
    void onConnectRecover(MusicServer server, MusicClient client);
}
