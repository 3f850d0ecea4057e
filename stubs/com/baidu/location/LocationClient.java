/*
 * Stand-in for the Baidu location SDK (not served): the location client. It keeps the app's
 * listeners and options and whether locating is on; the fixes come from a test or a try, which
 * gives a BDLocation to the registered listeners while the client is started.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * This only sets the flag, whereas Baidu's client starts locating and delivers fixes to its
     * listeners.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
