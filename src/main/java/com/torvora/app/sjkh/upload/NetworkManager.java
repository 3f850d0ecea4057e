/*
 * Maps the active connection to a coarse type and lets listeners follow connection changes.
 * getNetworkType reads ConnectivityManager on each call, and getNetType turns the result into a
 * short string. register gives each listener its own receiver for connectivity and shutdown
 * broadcasts, kept in a static map until unregister removes it. unregister should get the same
 * Context that register got, as Android unregisters a receiver only on the context it was
 * registered with.
 */
package com.torvora.app.sjkh.upload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torvora.app.sjkh.receiver.ConnectionStateChangeBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

/** The device's network type, and connection-change listening for a screen. */
public class NetworkManager {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NONE
    }

    /**
     * Static and keyed by listener, so it outlives screens. A listener that is never unregistered
     * stays in this map with its receiver.
     */
    private static final Map<ConnectionStateChangeBroadcastReceiver.ConnectionStateListener,
            ConnectionStateChangeBroadcastReceiver> receivers = new HashMap<>();

    private final Context context;

    private NetworkManager(Context context) {
        // Keeps the application context, so an instance never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkManager getInstance(Context context) {
        // Makes a new instance on every call; there is no shared instance.
        return new NetworkManager(context);
    }

    /** "wifi", "4g", "3g", "2g", "unknown" or "none". */
    public String getNetType() {
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            case NETWORK_NONE:
                return "none";
            default:
                return "unknown";
        }
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any transport other than Wi-Fi or mobile, such as Ethernet, counts as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Five older mobile subtypes map to 2g, LTE to 4g and the unknown subtype to unknown.
        // Every other subtype, newer ones included, falls to 3g.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetworkType.NETWORK_UNKNOWN;
            default:
                return NetworkType.NETWORK_3G;
        }
    }

    /** Tells the listener of connection changes (and of shutdown) until unregister. */
    public static void register(Context context, ConnectionStateChangeBroadcastReceiver.ConnectionStateListener listener) {
        // A listener already registered is ignored, so a second call doesn't add a second
        // receiver.
        if (receivers.containsKey(listener)) {
            return;
        }
        ConnectionStateChangeBroadcastReceiver receiver = new ConnectionStateChangeBroadcastReceiver();
        receiver.addListener(listener);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Shutdown is added to the same filter, so one receiver gets both kinds of broadcast.
        filter.addAction(Intent.ACTION_SHUTDOWN);
        context.registerReceiver(receiver, filter);
        receivers.put(listener, receiver);
    }

    public static void unregister(Context context, ConnectionStateChangeBroadcastReceiver.ConnectionStateListener listener) {
        // Removing first means an unknown or already-removed listener does nothing.
        ConnectionStateChangeBroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            receiver.removeListener(listener);
            context.unregisterReceiver(receiver);
        }
    }
}
