package com.cfzq.frame.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.Map;

/** What the host app does for the account-opening module. */
public interface IFrameModuleService {

    /** An action of the page the module leaves to the host (businessAlertView). */
    void handleSdkH5Action(int action, Activity activity, WebView webView, int actionCode, int target,
                           String request, String callback);

    /** The client's mobile info the page reports. */
    void setMobileInfo(Context context, Map<String, String> info);

    /** The manager is logged in to the host. */
    boolean isTradeLogin();

    /** The host's session token for the module's appId; empty when not logged in. */
    String getToken(String appId);

    /** Opens a screen of the host (wintype 0: log in), answering the module's request code. */
    void startActivityForResult(Activity activity, int wintype, Bundle data, int requestCode);
}
