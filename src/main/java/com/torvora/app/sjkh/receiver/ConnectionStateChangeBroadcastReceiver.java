/*
 * Turns connectivity and shutdown broadcasts into calls on registered ConnectionStateListener
 * objects. Listeners are added to and removed from a concurrent queue. Each broadcast walks that
 * queue in insertion order and calls one callback per listener, chosen from the network type that
 * NetworkManager reports.
 */
package com.torvora.app.sjkh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvora.app.sjkh.upload.NetworkManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConnectionStateChangeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectionStateChangeBroadcastReceiver";

    /**
     * A concurrent queue lets listeners be added or removed while onReceive is iterating, without
     * ConcurrentModificationException; its iterators see a weakly consistent view.
     */
    private ConcurrentLinkedQueue<ConnectionStateListener> listeners;

    public ConnectionStateChangeBroadcastReceiver() {
        listeners = new ConcurrentLinkedQueue<ConnectionStateListener>();
    }

    public void addListener(ConnectionStateListener listener) {
        // The contains check, which uses equals, keeps a listener from being registered twice, so
        // each one gets a single callback per broadcast.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionStateListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listeners != null) {
            // A shutdown broadcast is reported as a disconnect without querying the network.
            if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                Iterator<ConnectionStateListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ConnectionStateListener connectionStateListener = iterator.next();
                    connectionStateListener.onDisconnected();
                }
            } else {
                // Every other action triggers a fresh network lookup; 2G, 3G and 4G all map to
                // onMobileConnected.
                NetworkManager.NetworkType networkType = NetworkManager.getNetworkType(context);
                switch (networkType) {
                    case NETWORK_2G:
                    case NETWORK_3G:
                    case NETWORK_4G:
                        Iterator<ConnectionStateListener> iterator1 =
                                listeners.iterator();
                        while (iterator1.hasNext()) {
                            ConnectionStateListener connectionStateListener = iterator1.next();
                            connectionStateListener.onMobileConnected();
                        }
                        break;
                    case NETWORK_WIFI:
                        Iterator<ConnectionStateChangeBroadcastReceiver.ConnectionStateListener> iterator2 =
                                listeners.iterator();
                        while (iterator2.hasNext()) {
                            ConnectionStateListener connectionStateListener = iterator2.next();
                            connectionStateListener.onWifiConnected();
                        }
                        break;
                    // Having no network reaches listeners through the same onDisconnected callback
                    // as shutdown, so they cannot tell the two apart.
                    case NETWORK_NONE:
                        Iterator<ConnectionStateChangeBroadcastReceiver.ConnectionStateListener> iterator3 =
                                listeners.iterator();
                        while (iterator3.hasNext()) {
                            ConnectionStateListener connectionStateListener = iterator3.next();
                            connectionStateListener.onDisconnected();
                        }
                        break;
                    // Any other network type is dropped without notifying anyone.
                    default:
                        break;
                }
            }
        }
    }

    public interface ConnectionStateListener {

        void onWifiConnected();

        void onMobileConnected();

        void onDisconnected();
    }
}
