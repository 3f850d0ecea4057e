/*
 * Gives upload screens a shared progress dialog and one way to end, in which each outcome writes
 * the result intent and closes the screen. onUploadSuccess(json) and the two error callbacks all
 * dismiss the dialog first. Success then goes through onUploadFinished, which subclasses can
 * override, while errors go through finishWithError.
 */
package com.torvora.app.sjkh.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvora.app.sjkh.upload.LoadingDialog;

/**
 * A screen that uploads a file and hands the outcome back to the page's screen: status 0 with the
 * server's json, or status 1 with errorNo and errorInfo.
 */
public class BaseFileUploadCallbackActivity extends Activity {
    /**
     * Made on the first showProgressDialog and reused after that, so later calls keep the context
     * passed the first time.
     */
    private LoadingDialog progressDialog;

    public void showProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        progressDialog.show(message);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onUploadSuccess(String json) {
        dismissProgressDialog();
        Intent data = new Intent();
        data.putExtra("status", 0);
        data.putExtra("json", json);
        // The result code is RESULT_OK for success and failure alike; the caller tells them apart
        // by the status extra.
        setResult(RESULT_OK, data);
        onUploadFinished(json);
    }

    /** An upload answered with a code and a message only: for screens that read such answers. */
    public void onUploadSuccess(int code, String message) {
    }

    /** The upload is over and its result is set: the screen closes. */
    public void onUploadFinished(String json) {
        finish();
    }

    /** The server refused the file. */
    public void onUploadError(int errorNo, String errorInfo) {
        finishWithError(errorNo, errorInfo);
    }

    /** The server could not be reached. */
    public void onUploadFailed(int errorNo, String errorInfo) {
        finishWithError(errorNo, errorInfo);
    }

    public void finishWithError(int errorNo, String errorInfo) {
        dismissProgressDialog();
        Intent data = new Intent();
        data.putExtra("status", 1);
        data.putExtra("errorNo", errorNo);
        data.putExtra("errorInfo", errorInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
