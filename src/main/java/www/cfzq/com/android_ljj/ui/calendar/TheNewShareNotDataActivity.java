/*
 * Shows a share card for a calendar day with no new-stock or convertible-bond data. The card holds
 * the dotted date, a no-data line chosen from the title, and the user's QR code. Intent extras
 * from start feed initData, which sets shareDate and isFromBound. loadQrcode fetches the user's QR
 * URL and falls back to a default code on failure. The title bar's right button opens a share
 * popup whose positions route through shareToPlatform to WeChat chat, Moments, or a server request
 * for SMS text.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.CalendarApi;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBaseInfoBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.work.SendSmsMsgActivity;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.BitmapUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.WeChatShareUtil;
import www.cfzq.com.android_ljj.view.SharePopupMenu;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 日历分享-无数据
 */
public class TheNewShareNotDataActivity extends BaseActivity implements TitleBar.OnRightBtnClickListener {

    @BindView(R.id.TheDayTitlebar)
    TitleBar mTheDayTitlebar;
    @BindView(R.id.dateTv)
    TextView mDateTv;
    @BindView(R.id.NoDataTv)
    TextView mNoDataTv;
    @BindView(R.id.ivQrcode)
    ImageView mIvQrcode;
    @BindView(R.id.shotRootView)
    LinearLayout mShotRootView;

    /**
     * Created on the first right-button click and reused afterwards.
     */
    private SharePopupMenu sharePopup;
    /**
     * Raw date from the intent, such as 20170302; shown on the card and sent with the SMS query.
     */
    private String shareDate;
    /**
     * Read from the intent; later selects the SMS query type.
     */
    private boolean isFromBound;

    /**
     * These extra keys must match those read in initData, including the spellings titler and
     * isFrombound.
     */
    public static void start(Context context, String title, String shareDate, boolean isFromBound) {
        Intent starter = new Intent(context, TheNewShareNotDataActivity.class);
        starter.putExtra("titler", title);
        starter.putExtra("date", shareDate);
        starter.putExtra("isFrombound", isFromBound);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_new_share_not_data);
        // Binding must come first, since each step below uses the bound views.
        ButterKnife.bind(this);

        initData();
        loadQrcode();
        bindTitleListener();
    }

    private void bindTitleListener() {
        mTheDayTitlebar.setOnRightBtnclickListener(this);
    }

    private void loadQrcode() {
        ServiceFactory.createRxService(WorkApi.class)
                .queryUserBaseInfo()
                .subscribe(new Consumer<HttpBean<UserBaseInfoBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<UserBaseInfoBean> bean) throws Exception {
                        String imgUrl = bean.getData().getQrcodeUrl();
                        if (imgUrl != null) {
                            try {

                                // Encodes the URL as a QR bitmap with the erweima_03 drawable as
                                // its logo.
                                Bitmap qrBitmap = QrCodeUtil.encodeWithLogo(imgUrl, UiUtils.px(98), BitmapFactory.decodeResource(getResources(), R.drawable.erweima_03));

                                mIvQrcode.setImageBitmap(qrBitmap);
                            } catch (WriterException ex) {
                                ex.printStackTrace();
                                showDefaultQrcode();
                            }

                        } else {
                            // A null URL, an encoding failure and a request error all end in
                            // showDefaultQrcode.
                            showDefaultQrcode();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        showDefaultQrcode();
                    }
                });
    }

    private void showDefaultQrcode() {
        // If encoding the fixed URL fails, a null bitmap is set, clearing any image.
        Bitmap qrBitmap = null;
        try {


            qrBitmap = QrCodeUtil.encodeWithLogo("http://weixin.qq.com/r/PLACEHOLDER", UiUtils.px(98), BitmapFactory.decodeResource(getResources(), R.drawable.erweima_03));

        } catch (WriterException ex) {
            ex.printStackTrace();
        }

        mIvQrcode.setImageBitmap(qrBitmap);
    }

    private void initData() {
        String title = getIntent().getStringExtra("titler");
        shareDate = getIntent().getStringExtra("date");
        isFromBound = getIntent().getBooleanExtra("isFrombound", false);

        //数据日期
        StringBuilder sb = new StringBuilder();
        // Inserts dots after the year and the month, so 20170302 becomes 2017.03.02. An empty date
        // leaves sb empty.
        if (!TextUtils.isEmpty(shareDate)) {
            char[] charArray = shareDate.toCharArray();
            for (int i = 0; i < charArray.length; ++i) {
                sb.append(charArray[i]);
                if (i == 3) {
                    sb.append(".");
                }
                if (i == 5) {
                    sb.append(".");
                }
            }
        }

        SpannableStringBuilder sBuilder = new SpannableStringBuilder(sb.toString());
        // Styles "2017.03." with share04 and the day "02" with share05. A text shorter than 10
        // characters makes setSpan throw, which is caught and leaves mDateTv unset.
        try {
            TextAppearanceSpan span3 = new TextAppearanceSpan(this, R.style.share04);
            sBuilder.setSpan(span3, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span4 = new TextAppearanceSpan(this, R.style.share05);
            sBuilder.setSpan(span4, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDateTv.setText(sBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //标题
        mTheDayTitlebar.setTitle(title);

        //内容
        String noDataContent = "";
        // Only these two titles get a message; any other title leaves the text empty.
        if (!TextUtils.isEmpty(title)) {
            if ("今日新股".equals(title)) {
                noDataContent = "今日无新股";
            } else if ("今日可转债".equals(title)) {
                noDataContent = "今日无可转债";
            }
        }

        mNoDataTv.setText(noDataContent);
    }

    @Override
    public void onRightBtnClick(int image, View anchor) {

        // The popup, its colours and its listener are set up once and kept for later clicks.
        if (sharePopup == null) {
            sharePopup = new SharePopupMenu(anchor.getContext());
            sharePopup.setColors(UiUtils.getColor(R.color.colorMain),
                    0xe6c82127, 0xffc82127, UiUtils.getColor(R.color.colorMain));
            // Positions: 0 WeChat chat (Session), 1 Moments (Timeline), 2 SMS.
            sharePopup.setData("微信", "朋友圈", "短信");
            sharePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click is tracked after the share attempt, for every position.
                    shareToPlatform(position);

                    //分享点击
                    EventTracker.trackCalendarShareClick();
                }
            });
        }

        // Shown anchored to the tapped button on each click.
        sharePopup.showAnchoredAt(anchor);

    }

    /**
     * 创建要分享的view的bitmap图片
     * @param view 注意view为！！！内容布局，而不是根布局！!!
     */
    private Bitmap createViewBitmap(View view){
        // Uses the measured size, so the view must already be laid out; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;

    }

    private void shareToPlatform(int position) {
        // Only the two WeChat positions check this; SMS works without WeChat.
        boolean isInstall = AppUtils.isWeChatAvailable(this);
        Bitmap bitmap = null;
        int height = mShotRootView.getMeasuredHeight();//mShotRootView布局内容
        // The scale comes from the card's measured width and height and is passed with each WeChat
        // share.
        float imgScale = BitmapUtils.scaleForWidth(mShotRootView.getMeasuredWidth(),height);
        switch (position) {
            case 0:
                if (isInstall) {
                    // The card is captured fresh on each share, so it includes the QR code loaded
                    // by then.
                    bitmap = createViewBitmap(mShotRootView);
                    if (bitmap != null) {
                        WeChatShareUtil.shareImageToSession(bitmap, APP.getInstance().weChatApi, 150f, imgScale);
                    }
                } else {
                    ToastUtils.show(this, "微信版本过低,或者未安装微信.");
                }
                break;
            case 1:
                // Same as position 0, but the image goes to Moments.
                if (isInstall) {

                    bitmap = mShotRootView.getDrawingCache();

                    bitmap = createViewBitmap(mShotRootView);
                    if (bitmap != null) {
                        WeChatShareUtil.shareImageToTimeline(bitmap, APP.getInstance().weChatApi, 150f, imgScale);
                    }

                } else {
                    ToastUtils.show(this, "微信版本过低,或者未安装微信.");
                }
                break;
            case 2:
                // Asks the server for SMS text; no card image is used here.
                querySmsContent();
                break;
        }
    }

    private void querySmsContent() {
        // "2" when opened from the bound flow, "1" otherwise.
        String type = isFromBound ? "2" : "1";

        // The dialog is dismissed in both the success and the error callback.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在查询短信内容，请稍等...");
        dialog.show();

        ServiceFactory.createRxService(CalendarApi.class)
                .getBuyNewStockSmsInfo(shareDate, type)
                .subscribe(new Consumer<HttpBean<String>>() {
                    @Override
                    public void accept(@NonNull HttpBean<String> bean) throws Exception {
                        dialog.dismiss();
                        // Opens the SMS screen with the returned text.
                        SendSmsMsgActivity.start(TheNewShareNotDataActivity.this, bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        dialog.dismiss();
                        // Server errors arrive as ApiException and their message is shown in a
                        // dialog; other failures get a generic toast.
                        if (e instanceof ApiException) {
                            SingleDialog.showMessage(TheNewShareNotDataActivity.this, e.getMessage());
                        } else {
                            ToastUtils.show(TheNewShareNotDataActivity.this, "网络请求出错");
                        }
                    }
                });
    }
}
