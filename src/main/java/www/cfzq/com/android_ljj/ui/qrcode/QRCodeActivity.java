/*
 * Two tabs of the same fragment type, told apart only by the index passed to newInstance. Both
 * pages are added before commit.
 */
package www.cfzq.com.android_ljj.ui.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.ui.qrcode.fragment.PersonalQRcodeFragment;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * 我的二维码: 两页, 我的二维码 (myQrCode) 和专属二维码 (onlyQrCode), 每页可搜索
 */
public class QRCodeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, QRCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        TitleViewPager pager = (TitleViewPager) findViewById(R.id.qrcodeViewPager);
        // Index 0 selects the personal code page and index 1 the exclusive code page.
        pager.addPage("我的二维码", PersonalQRcodeFragment.newInstance(0));
        pager.addPage("专属二维码", PersonalQRcodeFragment.newInstance(1));
        pager.commit();
    }
}
