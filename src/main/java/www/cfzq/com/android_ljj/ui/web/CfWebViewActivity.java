/*
 * Shows a web page from an intent URL in a WebView under a title bar, with a progress bar that
 * hides when loading ends. The bar starts with the title extra and switches to each page's own
 * title when one arrives. The back key and the title bar's left button step back through the
 * WebView history before they close the activity. Pages can call a script object named Ljj, whose
 * two methods answer only while the current page's scheme, host and port match those of the
 * starting URL.
 */
package www.cfzq.com.android_ljj.ui.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.util.StatusBarUtil;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 通用的跳转H5页面的Activity
 *
 */

public class CfWebViewActivity extends BaseActivity {
    @BindView(R.id.pb_progress)
    ProgressBar mPbProgress;
    @BindView(R.id.wv_body)
    WebView mWvBody;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    /**
     * Set once in init from the starting URL. The fields are volatile because bridge methods run
     * on a WebView background thread, while page callbacks write mCurrentUrl on the UI thread.
     */
    private volatile String mTrustedOrigin;
    private volatile String mCurrentUrl;

    private static String originOf(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) return null;
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    /**
     * False when either origin is null: a null current origin short-circuits, and equals(null) is
     * false.
     */
    private boolean isTrustedPage() {
        String origin = originOf(mCurrentUrl);
        return origin != null && origin.equals(mTrustedOrigin);
    }

    /**
     * @param title 先显示的标题 (可为 null); 网页标题到达后换成网页标题
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, CfWebViewActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.colorMain));
        // Binding has to come before init and initWebView, which both use the injected views.
        ButterKnife.bind(this);
        //处理标题

        init();
        //处理webview
        initWebView();

    }

    private void initWebView() {
        WebSettings settings = mWvBody.getSettings();

        settings.setJavaScriptEnabled(true);

        mWvBody.addJavascriptInterface(new JsBridge(this), "Ljj");
    }

    /**
     * 如果webview 有上一页则后退，否则关闭当前activity
     */
    private void goBackOrFinish() {
        if (mWvBody.canGoBack()) {
            syncTitleFromWebView();
            mWvBody.goBack();
        } else {
            finish();
        }
    }

    private void init() {
        mTitlebar.getLeftTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrFinish();
            }
        });

        // If setting the title throws, the URL is never read, mTrustedOrigin stays null, and both
        // bridge methods then refuse every page.
        try {
            mTitlebar.setTitle(getIntent().getStringExtra("title"));
            mCurrentUrl = getIntent().getStringExtra("url");
            mTrustedOrigin = originOf(mCurrentUrl);
            mWvBody.loadUrl(getIntent().getStringExtra("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWvBody.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                Log.i("CfWebViewActivity", "onReceivedTitle() called with: view = [" + view + "], url = [" + url + "]");

                // Returning the default result lets the WebView load each link itself instead of
                // passing it to another app.
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated at every page start, history steps included, so the origin check follows
                // the page actually shown.
                mCurrentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPbProgress.setVisibility(View.GONE);
            }
        });


        mWvBody.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden rather than filled; lower values only move it, so 40
                // shows the bar at 40.
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                } else {
                    mPbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("CfWebViewActivity", "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
                // An empty or null title keeps the one already shown, such as the title extra.
                if (!TextUtils.isEmpty(title)) {
                    mTitlebar.setTitle(title);
                }

            }
        });
    }

    /**
     * 将网页的标题设置到界面上
     */
    private void syncTitleFromWebView() {
        // Read before goBack runs, so this is the title of the page still on screen. The earlier
        // page's title replaces it through onReceivedTitle when it arrives.
        String title = mWvBody.getTitle();
        Log.d("CfWebViewActivity", "setTitle() called title=" + title);
        if (!TextUtils.isEmpty(title)) {
            mTitlebar.setTitle(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes the back key only while history exists; otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvBody.canGoBack()) {
            syncTitleFromWebView();
            mWvBody.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsBridge {

        Context mContext;

        JsBridge(Context c) {
            mContext = c;
        }


        /**
         * Returns false when the page origin does not match or the clipboard write fails, and true
         * once the text is on the clipboard.
         */
        @JavascriptInterface
        public boolean ljj_copyText(String info) {
            if (!isTrustedPage()) {
                return false;
            }
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(info);
                ClipData clip = ClipData.newPlainText("data", info);
                cmb.setPrimaryClip(clip);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
            return true;
        }

        /**
         * Returns "{}" when no user is stored or the origin does not match. Otherwise it returns a
         * JSON object with userId and userName keys. If put throws, whatever fields were added so
         * far are still returned.
         */
        @JavascriptInterface
        public String ljj_getUserInfo() {
            UserBean user = APP.getInstance().getUserBean();
            if (user == null || !isTrustedPage()) {
                return "{}";
            }

            JSONObject jo = new JSONObject();
            try {
                jo.put("userId", user.getUserId());
                jo.put("userName", user.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

            return jo.toString();
        }

    }
}
