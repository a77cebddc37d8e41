/*
 * Fetches lyrics for one track from a Spotify web endpoint and returns the raw response body as
 * bytes. Callers must set both static header values before calling getLyrics. A non-200 reply
 * becomes a SpotifyApiException that carries the status code and the error body as its message.
 */
package com.ralbevel.cslyric.getter.app.spotify;

import com.ralbevel.cslyric.common.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ClientLogger;

public class SpotifyApi {
    private static final String LYRICS_URL = "https://spclient.wg.spotify.com/color-lyrics/v2/track/";

    /**
     * Sent unchanged as the Authorization header. This and USER_AGENT are process-wide static
     * state that every call shares.
     */
    public static String AUTHORIZATION;
    public static String USER_AGENT;

    public static byte[] getLyrics(String musicId) throws IOException {
        // Throws a plain IOException before any connection is opened if either header value is
        // unset.
        if (AUTHORIZATION == null || USER_AGENT == null){
            throw new IOException("Please set AUTHORIZATION and USER_AGENT first.");
        }
        URL url = new URL(ClientLogger.join(LYRICS_URL, musicId));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.addRequestProperty("Authorization", AUTHORIZATION);
        connection.addRequestProperty("User-Agent", USER_AGENT);
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 16 << 10 is 16384, a 16 KiB read buffer. The loop appends each chunk until read
                // returns -1 at the end of the stream.
                byte[] buffer = new byte[16 << 10];
                int len;
                while (true) {
                    len = inputStream.read(buffer, 0, buffer.length);
                    if (len == -1) {
                        break;
                    }
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                byte[] bytes = baos.toByteArray();
                CommonUtils.close(inputStream);
                return bytes;
            } else {
                // The error body is read as UTF-8 and used as the exception message, and
                // try-with-resources closes the error stream before the exception leaves.
                try (InputStream error = connection.getErrorStream()) {
                    String string = CommonUtils.readAsString(error, StandardCharsets.UTF_8);
                    throw new SpotifyApiException(string, responseCode);
                }
            }
        } finally {
            // Runs on both the success and the error path, after the body has already been copied
            // into memory.
            connection.disconnect();
        }
    }

    /**
     * Extends IOException so callers that catch IOException also catch it, while code keeps the
     * HTTP status, for example 401.
     */
    public static class SpotifyApiException extends IOException{
        public final int code;

        public SpotifyApiException(String msg, int code) {
            super(msg);
            this.code = code;
        }

        @Override
        public String toString() {
            return "SpotifyApiException{code=" + code +
                    ", message=" + getMessage() +
                    "} ";
        }
    }
}
