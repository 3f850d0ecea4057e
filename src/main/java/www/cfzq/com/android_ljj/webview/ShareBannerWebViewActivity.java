/*
 * Reuses the sharing web page screen for a banner item, taking the address, title and share
 * thumbnail from an AdBean instead of from a message.
 */
package www.cfzq.com.android_ljj.webview;

import android.content.Context;
import android.content.Intent;

import www.cfzq.com.android_ljj.net.bean.work.AdBean;

/**
 * 打开轮播图 (广告) 的网页, 可以分享到微信
 */
public class ShareBannerWebViewActivity extends ShareWebViewActivity {

    public static void start(Context context, AdBean adBean) {
        Intent starter = new Intent(context, ShareBannerWebViewActivity.class);
        starter.putExtra("adBean", adBean);
        context.startActivity(starter);
    }

    @Override
    protected void readPage() {
        // The key must match the one start() writes. readPage runs in the parent's onCreate before
        // the title is set and the page loads, so these fields must be set here.
        AdBean adBean = (AdBean) getIntent().getSerializableExtra("adBean");
        url = adBean.getUrl();
        title = adBean.getTitle();
        thumbUrl = adBean.shareThumbImage;
    }
}
