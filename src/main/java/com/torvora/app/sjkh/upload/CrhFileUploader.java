package com.torvora.app.sjkh.upload;

import android.text.TextUtils;

import com.torvora.app.sjkh.CRHMainActivity;
import com.torvora.app.sjkh.R;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import www.cfzq.com.android_ljj.net.ServiceFactory;

/** Uploads of the H5 screen: photos, whose outcome goes back to the page, and the module's log. */
public class CrhFileUploader extends FileUploader {
    private final CRHMainActivity mainActivity;

    public CrhFileUploader(CRHMainActivity activity) {
        super(activity);
        this.mainActivity = activity;
    }

    /** Uploads a photo of the given kind (front, back, face, ...) and calls jsCallback with the answer. */
    public void uploadPicture(String url, File file, String typeStr, Map<String, String> params,
                              final String jsCallback) {
        params.put("type", typeStr);
        final String callback = TextUtils.isEmpty(jsCallback) ? "uploadPictureCallback" : jsCallback;
        upload(file, url, params, new Result() {
            @Override
            public void onSuccess(String json) {
                callPage(callback, json);
            }

            @Override
            public void onError(int errorNo, String errorInfo) {
                fail(callback, errorNo, errorInfo);
            }

            @Override
            public void onFailed(int errorNo, String errorInfo) {
                fail(callback, errorNo, errorInfo);
            }
        });
    }

    private void fail(String callback, int errorNo, String errorInfo) {
        // The message is quoted as JSON, so quotes and backslashes in it stay inside the string.
        callPage(callback, "{\"errno\":\"" + errorNo + "\",\"errmsg\":" + JSONObject.quote(errorInfo) + "}");
    }

    /** Calls the page's callback with the JSON, escaped for the script's single-quoted string. */
    private void callPage(String callback, String json) {
        mainActivity.callJSFunc(callback + "('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')");
    }

    /** Sends the module's log file, with the client's mobile, to the upload server. */
    public void uploadLog(String path, Map<String, String> params, String mobile) {
        File log = new File(path);
        if (!log.exists()) {
            return;
        }
        params.put("type", "log");
        params.put("mobile", mobile);
        upload(log, ServiceFactory.resolve(mainActivity.getString(R.string.crh_upload_url)), params, new Result() {
            @Override
            public void onSuccess(String json) {
                Logger.info("log uploaded: " + json);
            }

            @Override
            public void onError(int errorNo, String errorInfo) {
                Logger.error("log upload refused: " + errorInfo);
            }

            @Override
            public void onFailed(int errorNo, String errorInfo) {
                Logger.error("log upload failed: " + errorInfo);
            }
        });
    }
}
