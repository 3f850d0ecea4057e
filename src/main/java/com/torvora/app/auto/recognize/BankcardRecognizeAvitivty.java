/*
 * Starts CardRecognizer's bank-card scan on creation and finishes as soon as the recognizer calls
 * back. A read card comes back under the result extra with RESULT_OK, while a cancel or a
 * side-recognition request ends with RESULT_CANCELED. The remaining ID-card callbacks do nothing
 * here.
 */
package com.torvora.app.auto.recognize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Bank-card recognition for the page: the scanner runs over CardRecognizer's scan view and the
 * card read goes back under "result". The card mode comes under the extra "username".
 */
public class BankcardRecognizeAvitivty extends Activity implements CardRecognizer.RecognizeCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is passed on as an empty string, never null.
        String mode = getIntent().getStringExtra("username");
        CardRecognizer recognizer = CardRecognizer.getInstance(this);
        recognizer.setCallback(this);
        recognizer.initSdk();
        recognizer.startScan();
        recognizer.showBankcardView(mode == null ? "" : mode, this);
    }

    @Override
    public void onResult(RecognizeResult result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onTakeMode(boolean isAllMode) {
    }

    @Override
    public void onSubmit() {
    }

    /**
     * Handled as a cancel, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onRecognizeSide(boolean isAllMode, String sideType) {
        onCancel();
    }

    @Override
    public void onSideResult(RecognizeResult result) {
    }
}
