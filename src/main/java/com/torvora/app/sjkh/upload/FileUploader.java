/*
 * Each upload runs post on a new thread. post builds a form body, attaches the stored cookies as
 * one Cookie header, sends the request through a shared OkHttpClient and reduces the answer to a
 * {code, text} pair. deliver then hands that pair to a Result on the main thread. Code 0 means
 * success with the raw JSON, -1 means no usable HTTP answer, and any other number is the server's
 * errno. Cookies must be set with setCookies before an upload, and every later upload from this
 * instance reads them.
 */
package com.torvora.app.sjkh.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.torvora.app.sjkh.base.BaseFileUploadCallbackActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads a file (photo, video, log) to the account-opening server: a form POST with the file's
 * bytes in Base64 under "file", its name under "fileName" and the extra fields, carrying the
 * session cookies. The server answers {"errno":"0",...} on success.
 */
public class FileUploader {

    /** How an upload ended: the server's JSON, a refusal by the server, or no answer at all. */
    interface Result {
        void onSuccess(String json);

        /**
         * Gets the server's non-zero errno (1 when it isn't a number) and its errmsg.
         */
        void onError(int errorNo, String errorInfo);

        /**
         * Gets -1 when no usable answer came: an exception or a non-2xx status.
         */
        void onFailed(int errorNo, String errorInfo);
    }

    /**
     * One client is shared by every uploader. The long read and write timeouts allow for large
     * Base64 bodies.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();

    protected final Activity activity;
    /**
     * Bound to the main looper, so results run on the UI thread whichever thread deliver is called
     * from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so uploads send no Cookie header until setCookies is called.
     */
    private List<HttpCookie> cookies = new ArrayList<>();

    public FileUploader(Activity activity) {
        this.activity = activity;
    }

    /** Cookies of a "name=value; name2=value2" string, for the given domain and path. */
    public static List<HttpCookie> parseCookies(String domain, String path, String cookieStr) {
        List<HttpCookie> list = new ArrayList<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return list;
        }
        // Pairs with no '=' or an empty name (eq 0) are skipped. Only the first '=' splits, so
        // "a=b=c" gives name a and value b=c.
        for (String pair : cookieStr.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            HttpCookie cookie = new HttpCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            cookie.setDomain(domain);
            cookie.setPath(path);
            list.add(cookie);
        }
        return list;
    }

    public void setCookies(List<HttpCookie> cookies) {
        // Null becomes an empty list. A non-null list is kept by reference, so later changes to it
        // affect later uploads.
        this.cookies = cookies == null ? new ArrayList<HttpCookie>() : cookies;
    }

    /** Uploads the file; the screen hears of the outcome on the main thread. */
    public void uploadWithCallback(final BaseFileUploadCallbackActivity callback, File file, String url,
                                   Map<String, String> params) {
        upload(file, url, params, new Result() {
            @Override
            public void onSuccess(String json) {
                callback.onUploadSuccess(json);
            }

            @Override
            public void onError(int errorNo, String errorInfo) {
                callback.onUploadError(errorNo, errorInfo);
            }

            @Override
            public void onFailed(int errorNo, String errorInfo) {
                callback.onUploadFailed(errorNo, errorInfo);
            }
        });
    }

    /**
     * Returns at once. Each call starts its own thread, so uploads can overlap and their results
     * can arrive in any order.
     */
    void upload(final File file, final String url, final Map<String, String> params, final Result result) {
        new Thread("crh-upload") {
            @Override
            public void run() {
                deliver(post(file, url, params), result);
            }
        }.start();
    }

    /** Sends the request; returns {errno, text}: 0 and the JSON, the server's errno, or -1 on no answer. */
    private Object[] post(File file, String url, Map<String, String> params) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            // String.valueOf turns a null value into the text "null" instead of failing.
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            // fileName and file are added after the params, so a param with either name is sent
            // twice.
            form.add("fileName", file.getName());
            // The whole file is read into memory, and Base64 adds about a third: a 3 MB photo
            // becomes about 4 MB of form text.
            form.add("file", Base64.encodeToString(readAll(file), Base64.NO_WRAP));
            Request.Builder request = new Request.Builder().url(url).post(form.build());
            StringBuilder cookieHeader = new StringBuilder();
            for (HttpCookie c : cookies) {
                // Joins cookies as name=value with "; " between them, so a=1 and b=2 give "a=1;
                // b=2". Domain and path are not matched against the url.
                cookieHeader.append(cookieHeader.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
            }
            if (cookieHeader.length() > 0) {
                request.header("Cookie", cookieHeader.toString());
            }
            // try-with-resources closes the response and its body on every return path.
            try (Response response = client.newCall(request.build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                // A non-2xx status counts as no answer (-1), with the HTTP code in the message,
                // even when a body came back.
                if (!response.isSuccessful()) {
                    return new Object[]{-1, "上传失败(" + response.code() + ")"};
                }
                // A 2xx body that is not a JSON object throws here and ends in the outer catch as
                // -1.
                JSONObject json = new JSONObject(body);
                // A missing errno counts as success.
                String errno = json.optString("errno", "0");
                if ("0".equals(errno)) {
                    return new Object[]{0, body};
                }
                int code;
                try {
                    code = Integer.parseInt(errno);
                } catch (NumberFormatException e) {
                    // A non-numeric errno becomes 1, so it still goes to onError. A numeric "-1"
                    // from the server parses to -1 and goes to onFailed like a network failure.
                    code = 1;
                }
                return new Object[]{code, json.optString("errmsg", "上传失败")};
            }
        } catch (Exception e) {
            Logger.error("upload failed: " + e);
            // Any exception, whether from reading the file, building the request or the network,
            // maps to -1.
            return new Object[]{-1, "网络异常，上传失败"};
        }
    }

    private void deliver(final Object[] outcome, final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every array post returns holds a boxed int at index 0, so this cast holds.
                int code = (Integer) outcome[0];
                if (code == 0) {
                    result.onSuccess((String) outcome[1]);
                } else if (code == -1) {
                    result.onFailed(code, (String) outcome[1]);
                } else {
                    result.onError(code, (String) outcome[1]);
                }
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from file.length() before reading. Reading stops at that size or
            // at end of stream, whichever comes first.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return data;
        }
    }
}
