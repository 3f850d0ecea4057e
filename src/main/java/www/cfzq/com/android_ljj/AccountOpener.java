/*
 * Connects the app to the account-opening module in both directions. open() sends the manager
 * either to a web page or to the module. The module calls back into the overridden methods for
 * login state, the token, page actions and the login screen. The constructor registers the
 * instance with the module's singleton, so it must run before the module needs these callbacks.
 */
package www.cfzq.com.android_ljj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.cfzq.frame.service.IFrameModuleService;
import com.torvora.app.sjkh.CRHMainActivity;
import com.torvora.app.sjkh.service.CRHModule;
import com.torvora.app.sjkh.upload.PreferenceHelper;

import java.util.Map;

import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

/**
 * Opens account opening for the manager's clients: type -1 (H5) shows the manager's short link
 * in the app's web page; type 0 (SDK) opens the account-opening module for that business type,
 * with the manager's id (lcs_uid) and short link (read by the page's getShortUrl). It also serves
 * the module as the host app (IFrameModuleService).
 */
public class AccountOpener implements IFrameModuleService {
    private final String managerId;

    public AccountOpener(Context context, String managerId) {
        this.managerId = managerId;
        CRHModule.getInstance().setFrameModuleService(this);
    }

    public void open(Context context, String shortUrl, int type) {
        // Only -1 takes the web path; any other type goes to the module unchanged.
        if (type == -1) {
            CfWebViewActivity.start(context, null, ServiceFactory.resolve(shortUrl));
            return;
        }
        // The link goes through preferences, not the intent, and null is stored as an empty
        // string.
        PreferenceHelper.put(context, "scan_shortUrl", shortUrl == null ? "" : shortUrl);
        Intent intent = new Intent(context, CRHMainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lcs_uid", managerId);
        context.startActivity(intent);
    }

    @Override
    public void handleSdkH5Action(int action, Activity activity, WebView webView, int actionCode, int target,
                                  String request, String callback) {
        Log.i("AccountOpener", "page action " + action + " for " + target + " is not served by this app");
        // An action this app does not serve still answers the page's callback, with '-1'.
        if (callback != null && !callback.isEmpty()) {
            webView.loadUrl("javascript:" + callback + "('-1')");
        }
    }

    @Override
    public void setMobileInfo(Context context, Map<String, String> info) {
        Log.i("AccountOpener", "client mobile info: " + info);
    }

    @Override
    public boolean isTradeLogin() {
        // Logged in means only that the app holds a non-null token.
        return APP.getInstance().getToken() != null;
    }

    @Override
    public String getToken(String appId) {
        return APP.getInstance().getToken();
    }

    @Override
    public void startActivityForResult(Activity activity, int wintype, Bundle data, int requestCode) {
        // Extras in data are copied over, and the result returns to activity under requestCode.
        Intent login = new Intent().setClassName(activity, "www.cfzq.com.android_ljj.ui.user.LoginActivity");
        if (data != null) {
            login.putExtras(data);
        }
        activity.startActivityForResult(login, requestCode);
    }
}
