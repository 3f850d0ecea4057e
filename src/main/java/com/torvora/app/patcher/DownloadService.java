/*
 * A started service that runs one download per start request. It reads the target path, URL, patch
 * name, version and ResultReceiver from the extras and passes them to UpdateHelper.download. On
 * success it records the new version under the key chosen by CRHPatcher's mode and broadcasts
 * DOWNLOAD_CHANGED. On failure it sets "downloadOver" and broadcasts DOWNLOAD_ERROR. It stops
 * itself in both cases.
 */
package com.torvora.app.patcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logInfo("DownloadService onBind");
        return null;
    }

    @Override
    public void onCreate() {
        Logger.logInfo("DownloadService come in onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.logInfo("DownloadService come in onStartCommand");

        // The default return from Service.onStartCommand is sticky, so the system may restart the
        // service with a null intent. That case is stopped here before the extras are read.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        String desFilePath = intent.getExtras().getString("desFilePath");
        String checkVersionUrl = intent.getExtras().getString("serverUrl");
        String patchName = intent.getExtras().getString("patchName");
        int resourceVersionCode = intent.getIntExtra("version", 0);
        // This is the ResultReceiver from CRHPatcher.startDownload, through which UpdateHelper
        // reports START, PROGRESS and FAIL.
        ResultReceiver receiver = intent.getParcelableExtra("receiver");

        Logger.logError(">>>>>>>>>>>>>进入service and desFilePath="
                + desFilePath + " and checkVersionUrl=" + checkVersionUrl + "  and patchName=" + patchName + "   and  resourceVersionCode=" + resourceVersionCode);

        UpdateHelper.getInstance(getApplicationContext()).download(receiver, checkVersionUrl, patchName, resourceVersionCode, desFilePath, new DownloadCallback() {

            @Override
            public void onSuccess(VersionInfo versionInfo) {

                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.torvora.sjkh.app.DOWNLOAD_CHANGED");
                // Restricting the broadcast to this package means only this app's receivers get
                // it.
                broadcastIntent.setPackage(getPackageName());
                PrefUtil.put(getApplicationContext(), "version", versionInfo.getVersion());

                // Writing the new version to the key that matches the current mode makes the next
                // check send it as resource_code, so the same package is not offered again.
                if (CRHPatcher.getInstance().isVersionMode()) { //版本包
                    PrefUtil.put(getApplicationContext(), "version_code", versionInfo.getVersion());
                } else {
                    PrefUtil.put(getApplicationContext(), "resource_code", versionInfo.getVersion());
                }

                sendBroadcast(broadcastIntent);
                Logger.logError(">>>>>>>发送广播通知更新UI");

                DownloadService.this.stopSelf();
            }

            @Override
            public void onFailure() {
                //notify by broadcast
                Logger.logError(">>>>>>>>下载失败");

                PrefUtil.put(getApplicationContext(),"downloadOver",true);
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.torvora.sjkh.app.DOWNLOAD_ERROR");
                broadcastIntent.setPackage(getPackageName());
                sendBroadcast(broadcastIntent);
                DownloadService.this.stopSelf();
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.logInfo("DownloadService come in onDestroy");
        super.onDestroy();
        stopSelf();
    }
}
