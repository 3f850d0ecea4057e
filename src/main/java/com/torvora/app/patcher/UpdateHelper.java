/*
 * Fetches version information and update packages from the package server over HTTP on background
 * threads. Both requests go through getData, which reads the whole body, checks errno and returns
 * the data object. checkVersion hands a VersionInfo, or null, to its callback. download reports
 * start, progress and failure to a ResultReceiver on the main thread, writes and unzips the
 * package, then calls the DownloadCallback directly on its worker thread.
 */
package com.torvora.app.patcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Talks to the package server: the version check (updateResourceVersion.do answers
 * {"errno":"0","data":{"updateFlag","version","patchName","serverUrl"}}) and the package download
 * (serverUrl answers {"errno":"0","data":{"name","version","content"}}, content the zip in Base64).
 * Both run off the main thread.
 */
public class UpdateHelper {
    static final int START = 547, PROGRESS = 546, FAIL = 548;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static UpdateHelper instance;

    public static synchronized UpdateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    /** Asks the server for the newest package; the callback gets it on a worker thread, or null without an answer. */
    public void checkVersion(Context context, final String url, final boolean versionMode,
                             final ResultCallback<VersionInfo> callback) {
        new Thread("crh-check-version") {
            @Override
            public void run() {
                // Stays null on any network error, non-zero errno or missing field, so the
                // callback always runs exactly once.
                VersionInfo info = null;
                try {
                    JSONObject data = getData(url);
                    info = new VersionInfo(data.getString("serverUrl"), data.getString("patchName"),
                            data.getInt("version"), data.getInt("updateFlag"));
                } catch (Exception e) {
                    Logger.logError("checkVersion failed: " + e);
                }
                callback.onResult(info);
            }
        }.start();
    }

    /** The size in bytes of what url answers; 0 when unknown. */
    public static int getFileSize(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // getContentLength gives -1 when the length is not known, which becomes 0; the
                // call connects to the server, so it belongs off the main thread.
                return Math.max(0, connection.getContentLength());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Unpacks the zip into destDir. */
    public static void unzip(File zip, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            File root = new File(destDir).getCanonicalFile();
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // Entries that resolve outside destDir, such as ../x, are skipped, as is one that
                // resolves to destDir itself.
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for each file because a zip need not list its directory entries
                // first.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        } catch (IOException e) {
            Logger.logError("unzip " + zip + " failed: " + e);
            // Rethrown unchecked so the download thread's catch turns it into a failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the package into desFilePath/patchName and unpacks it beside (its name without
     * ".zip"), telling the receiver start (547), progress (546, "progress" 0-100) or failure (548).
     */
    public void download(final ResultReceiver receiver, final String serverUrl, final String patchName,
                         final int version, final String desFilePath, final DownloadCallback callback) {
        new Thread("crh-download") {
            @Override
            public void run() {
                // Receiver messages are posted to the main thread, while the callback below runs
                // on this thread, so onSuccess can run before the receiver sees 100.
                send(receiver, START, null);
                try {
                    JSONObject data = getData(serverUrl);
                    byte[] zip = Base64.decode(data.getString("content"), Base64.DEFAULT);
                    // Progress moves in two steps: 50 once the package is fetched and decoded, 100
                    // after unpacking.
                    progress(receiver, 50);
                    File dir = new File(desFilePath);
                    dir.mkdirs();
                    File file = new File(dir, patchName);
                    try (OutputStream os = new FileOutputStream(file)) {
                        os.write(zip);
                    }
                    // A patchName of h5.zip unpacks into desFilePath/h5, beside the zip.
                    unzip(file, new File(dir, patchName.replaceAll("\\.zip$", "")).getPath());
                    progress(receiver, 100);
                    // The server's version wins over the one passed in; the last field is always
                    // 0.
                    callback.onSuccess(new VersionInfo(serverUrl, patchName, data.optInt("version", version), 0));
                } catch (Exception e) {
                    Logger.logError("download failed: " + e);
                    send(receiver, FAIL, null);
                    callback.onFailure();
                }
            }
        }.start();
    }

    private static void progress(ResultReceiver receiver, int percent) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress", percent);
        send(receiver, PROGRESS, bundle);
    }

    /** Tells the receiver from the main thread, in the order told. */
    private static void send(final ResultReceiver receiver, final int code, final Bundle data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                receiver.send(code, data);
            }
        });
    }

    private static JSONObject getData(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 60 s to read before the request fails.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // optString turns a numeric errno of 0 into "0" too; any other value fails with the
            // server's errmsg.
            if (!"0".equals(json.optString("errno"))) {
                throw new IOException(json.optString("errmsg"));
            }
            // A reply without a data object throws a JSONException.
            return json.getJSONObject("data");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops at end of stream, where read returns -1; on a ZipInputStream that is the end of
        // the current entry.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
