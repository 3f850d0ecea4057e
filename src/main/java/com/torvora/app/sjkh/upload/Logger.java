/*
 * Sends the module's messages to Android's log under one tag, with one method per level.
 */
package com.torvora.app.sjkh.upload;

import android.util.Log;

/** Log lines of the account-opening module. */
public class Logger {
    private static final String TAG = "CRH_SJKH";

    public static void info(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Writes at info level, the same as info.
     */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
