package com.ralbevel.cslyric.bridge.client;

import com.ralbevel.cslyric.bridge.client.server.MusicServer;

/**
 * Connection events of SystemUI's {@link MusicClient}, one per music app.
 */
public interface ConnectionListener {
    
    /**
     * Called on the main thread when linking to a server's death fails; that server gets no
     * player.
     */
    void onConnectError(MusicClient client, Exception e);
    
    /**
     * Called on the main thread after every bind, a rebind of a known package included.
     */
    void onConnected(MusicClient client, MusicServer server);
    
    void onDisconnected(MusicClient client, MusicServer server);
}
