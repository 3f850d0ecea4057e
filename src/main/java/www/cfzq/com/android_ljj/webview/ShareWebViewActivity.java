/*
 * Shows a web page under a title bar with a share button that sends the page to WeChat. onCreate
 * lets the overridable readPage fill url, title and thumbUrl from the launching Intent, then sets
 * the title and loads url. Sharing checks that WeChat is usable, asks for chat or timeline,
 * optionally fetches a thumbnail with Glide, and sends a webpage request through the app's WeChat
 * API object. The same three fields feed both the page load and the shared message.
 */
package www.cfzq.com.android_ljj.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.BitmapUtils;

/**
 * 打开系统消息的网页 (消息的 content 为地址), 可以分享给微信好友或朋友圈
 */
public class ShareWebViewActivity extends BaseActivity {
    private WebView mWvBody;
    private ProgressBar mPbProgress;

    /**
     * 网页地址、标题和分享缩略图地址, 由 readPage() 从 Intent 里取
     */
    protected String url;
    protected String title;
    protected String thumbUrl;

    public static void start(Context context, TodoMsgBean msgBean) {
        Intent starter = new Intent(context, ShareWebViewActivity.class);
        starter.putExtra("msgBean", msgBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_web_view);
        mWvBody = (WebView) findViewById(R.id.wv_body);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        // Must run before the title and loadUrl below, which read the fields it sets; subclasses
        // override it to read another extra.
        readPage();

        ((TextView) findViewById(R.id.titleTv)).setText(title);
        findViewById(R.id.backTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseScene();
            }
        });

        mWvBody.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWvBody.setWebViewClient(new WebViewClient());
        mWvBody.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbProgress.setProgress(newProgress);
                // The bar hides at 100 and is never shown again, so later navigation in the same
                // view shows no progress.
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWvBody.loadUrl(url);
    }

    protected void readPage() {
        TodoMsgBean msgBean = (TodoMsgBean) getIntent().getSerializableExtra("msgBean");
        url = msgBean.getContent();
        title = msgBean.getTitle();
        thumbUrl = msgBean.shareThumbImage;
    }

    private void chooseScene() {
        // Without WeChat the choice of where to share is not offered.
        if (!AppUtils.isWeChatAvailable(this)) {
            Toast.makeText(this, "微信版本过低,或者未安装微信.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setItems(new String[]{"微信好友", "朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 maps to a chat session share, item 1 to a timeline post.
                        share(which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    }
                })
                .show();
    }

    /**
     * 先取缩略图; 没有缩略图或取不到时不带缩略图分享
     */
    private void share(final int scene) {
        // With no thumbnail address the message is sent at once.
        if (TextUtils.isEmpty(thumbUrl)) {
            sendToWeChat(scene, null);
            return;
        }
        // Asks for a 150 by 150 bitmap; both callbacks end in sendToWeChat, so exactly one send
        // follows each choice, after the load completes.
        Glide.with(this).load(thumbUrl).asBitmap().into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                sendToWeChat(scene, resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                sendToWeChat(scene, null);
            }
        });
    }

    private void sendToWeChat(int scene, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        if (thumb != null) {
            // The thumbnail goes in as bytes from BitmapUtils.compressToLimit; without a bitmap
            // the message carries no thumbData.
            message.thumbData = BitmapUtils.compressToLimit(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A type prefix plus the current time in milliseconds, so shares started in different
        // milliseconds get different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The request goes through the API object held by the APP instance.
        APP.getInstance().weChatApi.sendReq(req);
    }
}
