package unnamed;

import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.common.util.XLog;

/**
 * String helpers shared by the module's hooks; concat, appendSuffix and join are the same plain
 * concatenation.
 */
public class ClientLogger {
    /**
     * A null argument becomes the text "null".
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendSuffix(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    /**
     * Logs a connection event of a music app's bridge with the client's package name;
     * logClient and logClientEvent are the same call.
     */
    public static void log(MusicClient client, StringBuilder sb, String tag) {
        // Appends to the caller's builder, so afterwards it holds the package name too; the line
        // reads "tag: " plus the builder's text.
        XLog.i(tag, sb.append(client.getPackageName()).toString());
    }

    public static void logClient(MusicClient client, StringBuilder sb, String tag) {
        log(client, sb, tag);
    }

    public static void logClientEvent(MusicClient client, StringBuilder sb, String tag) {
        log(client, sb, tag);
    }
}
