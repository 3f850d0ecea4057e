/*
 * Shows one page full screen: the window drops the status bar, a WebView with JavaScript on fills
 * it, and the WebView loads the address passed in the starting intent.
 */
package com.torvora.app.sjkh;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

/** A full-screen advert page the H5 page opens (CRHService window type 1); its address comes as "url". */
public class FullscreenAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView page = new WebView(this);
        page.getSettings().setJavaScriptEnabled(true);
        setContentView(page);
        page.loadUrl(getIntent().getStringExtra("url"));
    }
}
