/*
 * Two static helpers: a snapshot of the active network as string values, and a check of the mobile
 * number format.
 */
package com.torvora.app.sjkh.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetworkInfoUtils {

    /** The active network: type, typeName, state, isConnectedOrConnecting, isAvailable. */
    public static Map<String, String> getNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, every entry takes its fallback: type
        // "-1", typeName "NONE", state "DISCONNECTED" and both flags "false".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        Map<String, String> data = new HashMap<>();
        data.put("type", info == null ? "-1" : String.valueOf(info.getType()));
        data.put("typeName", info == null ? "NONE" : info.getTypeName());
        data.put("state", info == null ? "DISCONNECTED" : String.valueOf(info.getState()));
        data.put("isConnectedOrConnecting", String.valueOf(info != null && info.isConnectedOrConnecting()));
        data.put("isAvailable", String.valueOf(info != null && info.isAvailable()));
        return data;
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNo(String text) {
        // matches needs the whole text to fit, so "13812345678" passes while "+8613812345678" or a
        // number with spaces fails.
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
