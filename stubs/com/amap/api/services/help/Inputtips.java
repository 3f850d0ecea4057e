/*
 * Stand-in for AMap's Inputtips (search SDK, served), whose only work is asking AMap's servers for
 * input tips; those servers can't be reached here (the SDK's request ends in UnknownHostException),
 * and the app keeps no handle on the listener it registers. This class keeps the query and the
 * registered listener of the last request, so that a test or a try answers it as AMap would:
 * Inputtips.last().getListener().onGetInputtips(tips, 1000). Only the members the app calls.
 */
package com.amap.api.services.help;

import android.content.Context;

import java.util.List;

public final class Inputtips {
    private static Inputtips last;
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public InputtipsQuery getQuery() {
        return query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Sends the query: here it waits for the answer a test or a try gives. */
    public void requestInputtipsAsyn() {
        last = this;
    }

    /** The last request sent, or null. */
    public static Inputtips last() {
        return last;
    }

    public InputtipsListener getListener() {
        return listener;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }
}
