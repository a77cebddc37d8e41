/*
 * Sends each message to logcat under the tag CsLyric. The overloads that take a tag put it into
 * the message as a "tag: " prefix instead of using it as the logcat tag, so all output can be
 * filtered by that single tag.
 */
package com.ralbevel.cslyric.common.util;

import android.util.Log;

/**
 * Logging of both halves (the app and the hooked processes) to logcat under one tag.
 */
public class XLog {
    public static final String TAG = "CsLyric";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(TAG, tag + ": " + Log.getStackTraceString(e));
    }
}
