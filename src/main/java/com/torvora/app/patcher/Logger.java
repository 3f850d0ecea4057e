/*
 * Wraps android.util.Log under one fixed tag, with every call gated by the static enabled flag. A
 * null or empty message is logged as an empty string. Both logInfo and logWarn write at warning
 * level.
 */
package com.torvora.app.patcher;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    public static void logInfo(String msg) {
        if (enabled) {
            Log.w("CRH_THSEC_SDK", TextUtils.isEmpty(msg) ? "" : msg);
        }
    }
    public static void logError(String msg) {
        if (enabled) {
            Log.e("CRH_THSEC_SDK", TextUtils.isEmpty(msg) ? "" : msg);
        }
    }
    public static void logWarn(String msg) {
        if (enabled) {
            Log.w("CRH_THSEC_SDK", TextUtils.isEmpty(msg) ? "" : msg);
        }
    }


}
