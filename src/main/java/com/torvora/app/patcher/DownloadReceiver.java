/*
 * A broadcast receiver for the actions DownloadService sends. Only DOWNLOAD_CHANGED acts, by
 * reloading the page through CRHPatcher.refreshWebView. DOWNLOAD_ERROR and LOAD_ASSETS are only
 * logged.
 */
package com.torvora.app.patcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 普通静态广播的接收者，自定义的Receiver继承自BroadcastReceiver，重写onReceive方法就可以了。
 */

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //接收到广播后的处理
        Logger.logInfo(">>>>>>>>>>>接收到广播信息");

        // intent.getAction() is dereferenced directly, so an intent with no action would throw
        // here.
        if (intent.getAction().equals("com.torvora.sjkh.app.DOWNLOAD_CHANGED")) {
            Logger.logInfo(">>>>>DownloadReceiver received mseeage,begin refresh webview");

            CRHPatcher.getInstance().refreshWebView();

        } else if (intent.getAction().equals("com.torvora.sjkh.app.DOWNLOAD_ERROR")) {
            Logger.logInfo(">>>>>DownloadReceiver received mseeage,download error");

        } else if (intent.getAction().equals("com.torvora.sjkh.app.LOAD_ASSETS")) {
            Logger.logInfo(">>>>>DownloadReceiver received mseeage,load assets");

        }

    }
}
