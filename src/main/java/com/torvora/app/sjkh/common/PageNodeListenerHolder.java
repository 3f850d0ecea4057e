/*
 * Holds one process-wide PageNodeEventListener in a static field. Setting a listener replaces the
 * previous one, and getListener returns null after clearListener or before any set.
 */
package com.torvora.app.sjkh.common;

import cn.cloudwalk.libproject.callback.PageNodeEventListener;

public class PageNodeListenerHolder {


    private static PageNodeEventListener listener;


    public static void setListener(PageNodeEventListener newListener){
        listener = newListener;
    }

    public static void clearListener(){
        listener = null;

    }

    public static PageNodeEventListener getListener(){
        return listener;
    }
}
