/*
 * A process-wide singleton that keeps a local copy of web page resources in sync with a server.
 * update copies the bundled assets folder into the app files directory whenever the installed app
 * version differs from the one recorded at the last copy. checkVersion, and checkRemoteVersion on
 * the background thread created by init, ask UpdateHelper whether a newer package exists, sending
 * the stored version or resource code depending on versionMode. Results are posted to
 * messageHandler on the main looper, which starts DownloadService; download progress then returns
 * through the inner DownloadReceiver to a progress dialog. Failures, and checks that return no
 * info, schedule another check after 120000 ms. After a successful download a broadcast leads to
 * refreshWebView.
 */
package com.torvora.app.patcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import com.torvora.app.sjkh.AppConfig;
import com.torvora.app.sjkh.config.server.ServerConfig;
import com.torvora.app.sjkh.config.server.ServerConfigReader;

public class CRHPatcher {
    private Activity activity;

    private HandlerThread checkThread;
    private volatile String localPath;
    private Handler checkHandler;
    private String checkUrl;
    private int serverVersion;
    private int serverResource;
    /**
     * Shared by every call to update. It is cleared right after execute, so each call that needs a
     * copy builds a fresh task.
     */
    private static FileUtil.CopyAssetsTask copyTask;

    /**
     * 模式 true版本包升级 ，false资源包升级
     */
    private boolean versionMode = true;

    public static String resourceDir = "www";
    public static Integer defaultVersion = AppConfig.defaultVersion;

    String sizeText = "";

    /**
     * Runs on the main looper, so starting the service and showing dialogs happen on the UI
     * thread. What 0 and 4 carry a VersionInfo from a check, and 5 (download failure) and 6 (check
     * returned null) reschedule a check.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    VersionInfo info = (VersionInfo) msg.obj;
                    if (activity != null && !activity.isFinishing()) {
                        int size = msg.arg1;
                        // arg1 holds the size from UpdateHelper.getFileSize. For example, 2621440
                        // becomes "2.50Mb" and 512000 becomes "500.00Kb". Exactly 1048576 is not
                        // greater than 1024*1024, so it takes the Kb branch and becomes
                        // "1024.00Kb".
                        if (size == 0) {
                            sizeText = "未知";
                        } else if (size > 1024 * 1024) {
                            sizeText = String.format("%.2f", msg.arg1 * 1.0f / 1024 / 1024) + "Mb";
                        } else {
                            sizeText = String.format("%.2f", msg.arg1 * 1.0f / 1024) + "Kb";
                        }
                        startDownload(info.getServerUrl(), info.getPatchName(), info.getVersion());

                    }
                    break;
                case 3:
                    VersionInfo downloadInfo = (VersionInfo) msg.obj;
                    startDownload(downloadInfo.getServerUrl(), downloadInfo.getPatchName(), downloadInfo.getVersion());
                    break;
                case 4:
                    // already latest version
                    break;
                case 5:
                    //发送延迟消息再次检测版本包
                    if (checkHandler != null) {
                        if (checkThread != null) {
                            if (checkThread.isAlive()) {
                                checkHandler.sendEmptyMessageDelayed(0,120000);
                            }
                        }
                    }
                    break;
                case 6:
                    //发送延迟消息再次检测版本包
                    if (checkHandler != null) {
                        if (checkThread != null) {
                            if (checkThread.isAlive()) {
                                checkHandler.sendEmptyMessageDelayed(0,120000);
                            }
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    private PageLoader webListener;
    private int timeoutMs = 120000;
    private ProgressDialog progressDialog = null;

    private static CRHPatcher instance;

    /**
     * Creation is synchronized on the class, so concurrent first calls share one instance.
     */
    public static CRHPatcher getInstance() {

        synchronized (CRHPatcher.class) {
            if (instance == null) {
                instance = new CRHPatcher();
            }
        }
        return instance;
    }

    private CRHPatcher() {
    }

    public boolean isVersionMode() {
        return versionMode;
    }

    public void setVersionMode(boolean versionMode) {
        this.versionMode = versionMode;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Must be called before any retry can be scheduled, since checkHandler and checkThread exist
     * only after this runs. Message 0 runs a remote check, and message 2 checks the local page and
     * then re-posts itself every 300000 ms, so a single message 2 keeps that five-minute cycle
     * going until destroy clears it.
     */
    public void init(Context context) {

        activity = (Activity) context;
        checkThread = new HandlerThread("checkversion");
        checkThread.start();

        checkHandler = new Handler(checkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        checkRemoteVersion();
                        break;
                    case 2:
                        checkLocalFile();
                        checkHandler.sendEmptyMessageDelayed(2, 300000);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /*
     *检查本地文件是否被删除
     */
    private void checkLocalFile() {

        // Also refreshes the shared localPath, which startDownload later sends as the download
        // target.
        localPath = FileUtil.getFilesDirPath(activity) + "/" + resourceDir;
        File f = new File(localPath + "/template-3.0/index-app.html");
        Logger.logInfo(">>>>>>>>>>>>>checkLocalFile");
        // When the entry page is missing, the stored version code is reset to defaultVersion, so
        // the check right after this asks the server for that version's package.
        if (!f.exists()) {
            Logger.logInfo(">>>>>>>>>>>>>文件被用户手动删了或者被清理软件删了");
            PrefUtil.put(activity, "version_code", defaultVersion);
            checkRemoteVersion();
        }
    }

    /**
     * 检测版本
     *
     * @param url
     */
    public void checkVersion(final Context context, String url) {
        this.activity = (Activity) context;
        Logger.logWarn("@@@@@@@@@@@@@@@@@@@start checkVersion" + "  URL=" + url);
        this.checkUrl = url;
        //初始化:服务器的版本与资源code
        try {
            ServerConfigReader reader = new ServerConfigReader(context);
            List<ServerConfig> serverList = reader.parse("servers.xml");
            for (ServerConfig c : serverList) {
                if (c.getType() == 100) {
                    serverVersion = Integer.parseInt(c.getVersionCode());
                    serverResource = Integer.parseInt(c.getResourceCode());
                    break;
                }
            }

        } catch (Exception e) {
            Log.e("TAG", "配置文件解析错误");
            e.printStackTrace();
        }

        String postUrl;
        if (versionMode) { //版本包
            postUrl = url + "&resource_code=" + PrefUtil.get(context, "version_code", serverVersion);
        } else { //资源包
            postUrl = url + "&resource_code=" + PrefUtil.get(context, "resource_code", serverResource);
        }
        Logger.logWarn("@@@@@@@@@@@@@@@@@@@>url=" + postUrl);
        UpdateHelper updateHelper = UpdateHelper.getInstance(context);

        updateHelper.checkVersion(context, postUrl, versionMode, new ResultCallback<VersionInfo>() {

            @Override
            public void onResult(VersionInfo info) {
                Logger.logWarn("@@@@@@@@@@@@@@@@@@checkVersion" + Thread.currentThread().getName());
                if (info != null) {
                    Logger.logInfo(">>>>>>>>检测版本操作成功，当前版本 " + info.toString());
                    if (info.getUpdateFlag() == 1) {
                        int size = UpdateHelper.getFileSize(info.getServerUrl());
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = info;
                        msg.arg1 = size;
                        messageHandler.sendMessage(msg);
                    } else { //当前已经是最新版本
                        Message msg = Message.obtain();
                        msg.what = 4;
                        messageHandler.sendMessage(msg);
                    }
                } else { //无更新 or 网络连接异常 or 服务器内部异常
                    messageHandler.sendEmptyMessage(6);
                }
            }
        });

    }


    /**
     * 检测版本
     */
    private void checkRemoteVersion() {
        Logger.logWarn(">>>>>>>>>.执行检测版本操作...");

        String localPath = FileUtil.getFilesDirPath(activity) + "/" + resourceDir;

        File tmpFile = new File(localPath);
        // With no local resources present, both stored codes are forced to 1, so the server is
        // asked as if nothing newer than version 1 were installed.
        if (!tmpFile.exists() || tmpFile.length() <= 0) {
            Logger.logError(">>>>>>>>>>checkVersion local file is not exist");
            PrefUtil.put(activity, "version_code", 1);
            PrefUtil.put(activity, "resource_code", 1);
        } else {
            Logger.logError(">>>>>>>>>>>>checkVersion" + " file is exist");
        }

        String url = "";
        if (versionMode) {
            url = checkUrl + "&resource_code=" + PrefUtil.get(activity, "version_code", serverVersion);
        } else {
            url = checkUrl + "&resource_code=" + PrefUtil.get(activity, "resource_code", serverResource);
        }

        UpdateHelper updateHelper = UpdateHelper.getInstance(activity);

        updateHelper.checkVersion(activity, url, versionMode, new ResultCallback<VersionInfo>() {

            @Override
            public void onResult(VersionInfo info) {
                Logger.logInfo(">>>>checkVersion" + Thread.currentThread().getName());
                if (info != null) {
                    Logger.logInfo(">>>>>>>>检测版本操作成功，当前版本 " + info.toString());
                    if (info.getUpdateFlag() == 1) {
                        int size = UpdateHelper.getFileSize(info.getServerUrl());
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = info;
                        msg.arg1 = size;
                        messageHandler.sendMessage(msg);
                    } else { //当前已经是最新版本
                        Message msg = Message.obtain();
                        msg.what = 4;
                        messageHandler.sendMessage(msg);
                    }
                } else { //无更新 or 网络连接异常 or 服务器内部异常
                    messageHandler.sendEmptyMessage(6);
                }
            }
        });

    }

    /**
     * Adds up file sizes recursively. A missing path, a plain file, or an empty directory all give
     * 0, because listFiles returns null or an empty array for them.
     */
    private long computeDirSize(File file) throws Exception {
        long size = 0;
        File flist[] = file.listFiles();
        if (flist == null || flist.length <= 0) {
            return size;
        }
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + computeDirSize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    //取得文件大小
    private long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {

            f.createNewFile();
            Log.i("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * desFilePath is whatever localPath holds at this moment. It is set by update, checkLocalFile,
     * refreshWebView and getUrl, and set to null by destroy. The receiver is bound to
     * messageHandler, so the service's progress callbacks arrive on the main thread.
     */
    private void startDownload(String serverUrl, String patchName, int version) {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("receiver", new DownloadReceiver(messageHandler));
        intent.putExtra("serverUrl", serverUrl);
        intent.putExtra("patchName", patchName);
        intent.putExtra("version", version);
        intent.putExtra("desFilePath", localPath);
        activity.startService(intent);
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在更新最新资源" + "(大小:" + sizeText + ")");
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = null;
    }

    /**
     * Stops the download service while activity is still non-null, because stopDownloadService
     * needs it. It then drops pending messages on both handlers and quits the check thread, which
     * ends the five-minute and two-minute cycles.
     */
    public void destroy() {
        Logger.logInfo(">>>>>onDestory");
        stopDownloadService();
        activity = null;
        localPath = null;
        if (checkHandler != null) {
            checkHandler.removeCallbacksAndMessages(null);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (checkThread != null) {
            checkThread.quit();
        }
    }

    private void stopDownloadService() {
        if (activity != null) {
            activity.stopService(new Intent(activity, DownloadService.class));
        }
    }

    /**
     * START creates and shows the dialog. PROGRESS updates the dialog and closes it at 100. FAIL
     * closes the dialog and posts message 5, which schedules a new check two minutes later. A
     * PROGRESS below 100 relies on START having arrived first, so that progressDialog is non-null.
     */
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            if (resultCode == UpdateHelper.PROGRESS) {
                int curProgress = resultData.getInt("progress");

                if (curProgress == 100) {
                    dismissProgress();
                    return;
                }
                progressDialog.setProgress(curProgress);
            } else if (resultCode == UpdateHelper.START) {
                showProgress();
            } else if (resultCode == UpdateHelper.FAIL) {
                //这里发送延时消息再次 去检测是否可以更新版本
                dismissProgress();
                messageHandler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Reached from the broadcast sent after a successful download. Version mode reloads the
     * index-app.html entry page, while resource mode reloads the template-zt directory.
     */
    public void refreshWebView() {
        dismissProgress();
        localPath = FileUtil.getFilesDirPath(activity) + "/" + resourceDir;

        if (webListener != null) {
            if (versionMode) {
                webListener.onRefresh("file://" + localPath + "/template-3.0/index-app.html");
            } else {
                webListener.onRefresh("file://" + localPath + "/template-zt/");
            }
        }
    }

    public void setWebListener(PageLoader webListener) {
        this.webListener = webListener;
    }

    public String getResourceDir() {
        return resourceDir;
    }

    public String getUrl() {
        if (activity == null || activity.isFinishing()) {
            return "";
        } else {
            localPath = FileUtil.getFilesDirPath(activity) + "/" + resourceDir;

            if (versionMode) {
                return "file:///" + localPath + "/template-3.0/index-app.html";
            } else {
                return "file:///" + localPath + "/template-zt/";
            }
        }
    }


    /**
     * Also switches the global resourceDir to resource. The copy runs when the app's versionCode
     * differs from the one stored under "versionCode", a different key from "version_code". An
     * empty target directory forces oldCode to -1 and resets both stored codes to 1. Exceptions
     * are printed and otherwise swallowed.
     */
    public void update(Context context, String resource) {
        try {
            resourceDir = resource;
            localPath = FileUtil.getFilesDirPath(context) + "/" + resourceDir;

            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            int oldCode = Integer.parseInt(PrefUtil.get(context, "versionCode", 0).toString());

            File tmpFile = new File(localPath);
            if (computeDirSize(tmpFile) <= 0) {
                oldCode = -1;
                PrefUtil.put(context, "version_code", 1);
                PrefUtil.put(context, "resource_code", 1);
            }

            if (versionCode != oldCode) {

                if (copyTask == null) {
                    if (!TextUtils.isEmpty(resourceDir)) {
                        copyTask = new FileUtil.CopyAssetsTask(context, resourceDir,
                                localPath, false,
                                new FileUtil.CopyCallback() {
                                    @Override
                                    public void onSuccess(String data) {
                                        PrefUtil.put(context, "versionCode", versionCode);
                                        try {
                                            UpdateHelper.unzip(new File(localPath + "/template-3.0.zip"), localPath + "/template-3.0");
                                        } catch (RuntimeException e) {
                                            onFailure(e.toString());
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // Storing -1 makes the next update call see a mismatch and
                                        // copy again.
                                        PrefUtil.put(context, "versionCode", -1);
                                        Logger.logError("copy资源失败，需要自行用assets下面的资源访问");
                                    }
                                });
                    } else {
                        return;
                    }
                }
                copyTask.execute(new Void[0]);
                copyTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
