/*
 * Large view of one QR code. The launcher passes a name for the title bar and a URL, and onCreate
 * draws a code for that URL with a logo through QrCodeUtil, sized by UiUtils.px(260).
 */
package www.cfzq.com.android_ljj.ui.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 单个二维码的大图: 标题为二维码名称, 下面是由地址生成的二维码
 */
public class QRCodeDetailsActivity extends BaseActivity {

    /**
     * isHome 说明从哪里打开, 本页不区分
     */
    public static void startWithUrl(Context context, String name, String url, boolean isHome) {
        // Only name and url go into the intent, so every caller gets the same screen.
        Intent intent = new Intent(context, QRCodeDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_details);
        String url = getIntent().getStringExtra("url");
        ((TitleBar) findViewById(R.id.titlebar)).setTitle(getIntent().getStringExtra("name"));
        ((ImageView) findViewById(R.id.qrcodeIv)).setImageBitmap(QrCodeUtil.createQrCodeWithLogo(this, url, UiUtils.px(260)));
    }
}
