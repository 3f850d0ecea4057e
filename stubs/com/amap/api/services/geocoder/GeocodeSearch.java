/*
 * Stand-in for AMap's GeocodeSearch (search SDK, served), whose only work is asking AMap's servers
 * to geocode an address or a point; those servers can't be reached here (the SDK's request ends in
 * UnknownHostException), and the app keeps no handle on the listener it registers. This class keeps
 * the query and the registered listener of the last request, so that a test or a try answers it as
 * AMap would, e.g. GeocodeSearch.last().getListener().onRegeocodeSearched(
 * new RegeocodeResult((RegeocodeQuery) GeocodeSearch.last().getQuery(), address), 1000).
 * Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

public final class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";
    private static GeocodeSearch last;
    private OnGeocodeSearchListener listener;
    private Object query;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocoding of a point: waits for the answer a test or a try gives. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        this.query = query;
        last = this;
    }

    /** Geocoding of an address: waits for the answer a test or a try gives. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        this.query = query;
        last = this;
    }

    /** The last request sent, or null. */
    public static GeocodeSearch last() {
        return last;
    }

    /** The RegeocodeQuery or GeocodeQuery of the request. */
    public Object getQuery() {
        return query;
    }

    public OnGeocodeSearchListener getListener() {
        return listener;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
