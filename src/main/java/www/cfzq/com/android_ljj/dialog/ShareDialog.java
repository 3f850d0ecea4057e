/*
 * Bottom sheet offering four actions for a QR code: share the bitmap to a WeChat chat, share it to
 * Moments, save a rendered image to the album after confirmation, or copy an invite text. Only the
 * three-argument constructor fills the context, bitmap and bean that the actions read. onCreate
 * stretches the window across the screen width at the bottom and fills the grid through
 * ShareAdapter. The adapter builds each cell from the parallel arrays shareIcons and shareLabels,
 * and a click dispatches on the cell position. Every action dismisses this dialog, except when the
 * storage permission is refused.
 */
package www.cfzq.com.android_ljj.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.BitmapUtils;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.WeChatShareUtil;
import www.cfzq.com.android_ljj.view.ToastUtils;

// 分享二维码对话框
public class ShareDialog extends Dialog {

    // 分享图片
    private int shareIcons[] = new int[]{R.drawable.cf_btn_wechat, R.drawable.cf_btn_moments,
            R.drawable.cf_btn_download, R.drawable.cfpassword_100px};
    // 分享到哪里
    private String shareLabels[] = new String[]{"微信", "朋友圈", "下载二维码", "复制财富口令"};
    /**
     * Cast to Activity for the permission request, so callers must pass an Activity here.
     */
    private Context mContext;
    private GridView shareGrid;
    /**
     * Bitmap sent to WeChat; when null, both share actions skip sending but still dismiss.
     */
    private Bitmap mBitmap;
    /**
     * Supplies the id in the copied invite text and the data rendered for the saved image.
     */
    private QRecodeBean qrRecode;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShareDialog(Context context, Bitmap bitmap, QRecodeBean qrRecodeBean) {
        // Applies the MyDialogStyle theme before storing the arguments.
        this(context, R.style.MyDialogStyle);
        mContext = context;
        mBitmap = bitmap;
        qrRecode = qrRecodeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setWindowAnimations(R.style.BottomPushAni);
        // Full screen width plus Gravity.BOTTOM makes the window a bottom sheet; setAttributes
        // applies the change.
        lp.width = DisplayUtil.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        TextView cancleTextView = (TextView) findViewById(R.id.tv_cancle);
        cancleTextView.setBackgroundResource(R.drawable.recyclerview_ripple);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareGrid = (GridView) findViewById(R.id.share_gridview);
        // Only the bottom gets extra padding beyond the side insets; values pass through
        // UiUtils.px.
        shareGrid.setPadding(UiUtils.px(20), 0, UiUtils.px(20), UiUtils.px(22));
        shareGrid.setGravity(Gravity.CENTER);
        shareGrid.setAdapter(new ShareAdapter());
    }

    /**
     * 根据按钮列表加载分享图标
     */
    private class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Cell count comes from shareIcons, so shareLabels must be at least as long and in the
            // same order.
            return shareIcons.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are used; the click handler works from the captured position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call and convertView is ignored, which is acceptable
            // for four fixed cells.
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(shareIcons[position]);
            TextView textView = new TextView(getContext());
            textView.setText(shareLabels[position]);
            textView.setTextColor(Color.parseColor("#ff333333"));
            textView.setPadding(0, UiUtils.px(2), 0, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            // 监听，点击哪一个，怎么处理
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions map to the array order: 0 chat, 1 Moments, 2 save to album, 3 copy
                    // invite text.
                    switch (position) {
                        case 0:
                            //分享到微信好友
                            EventTracker.trackHomeQrCodeShareClick();
                            EventTracker.trackMyQrCodeShareClick();
                            shareToWeChat(0);
                            break;
                        case 1:
                            //分享到微信朋友圈
                            EventTracker.trackHomeQrCodeShareClick();
                            EventTracker.trackMyQrCodeShareClick();
                            shareToWeChat(1);
                            break;
                        case 2:
                            //下载到本地
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                new RxPermissions((Activity) mContext)
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(@NonNull Boolean granted) throws Exception {
                                                if (granted) {
                                                    // 已经获取权限
                                                    showDialog();
                                                }
                                            }
                                        });
                            } else {
                                showDialog();
                            }
                            break;
                        case 3:
                            //把邀请码复制到剪切板
                            copyPassword();

                            break;
                    }
                }
            });
            return linearLayout;
        }
    }

    // 把邀请码复制到剪切板
    private void copyPassword() {
        // The user name and the QR id are inserted between the $ and ¥ markers of the fixed invite
        // text.
        String name = APP.getInstance().getUserBean().getName();
        String id = qrRecode.getId();
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("data", "<财富乐赚>$" + name + "$喊你体验财富乐赚啦！¥" + id + "¥这款炒股应用是当下年轻人的最爱，马上复制这条信息，然后打开财富乐赚App体验吧。如未下载请点击链接http://share.example/lz");
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null) {
            // If the clipboard service is missing, nothing is copied and no toast appears, but the
            // dialog is still dismissed.
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(getContext(), "财富口令已复制，请打开乐赚查看");
        }
        dismiss();
    }


    // 分享到微信好友或朋友圈
    private void shareToWeChat(int position) {
        // The ratio comes from the screen width and height and is passed, with the fixed 150, to
        // both WeChat share calls; it is also logged for inspection.
        float ratio = BitmapUtils.scaleForWidth(DisplayUtil.getScreenWidth(getContext()), DisplayUtil.getScreenHeight(getContext()));
        Log.i(ContentValues.TAG, "showToWxAndWXFriends: " + ratio);
        // If WeChat is unavailable, a toast is shown instead; the dialog closes in both cases.
        if (AppUtils.isWeChatAvailable(this.getContext())) {
            // 有微信
            if (position == 0) {
                if (mBitmap != null) {
                    WeChatShareUtil.shareImageToSession(mBitmap, APP.getInstance().weChatApi, 150, ratio);
                }
            } else if (position == 1) {
                if (mBitmap != null) {
                    WeChatShareUtil.shareImageToTimeline(mBitmap, APP.getInstance().weChatApi, 150, ratio);
                }
            }
        } else {
            ToastUtils.show(getContext(), "微信版本过低,或者未安装微信.");
        }
        dismiss();
    }

    // 下载到本地，询问是否保存到相册
    private void showDialog() {
        // The confirm dialog is shown before its listener is set; this works because the listener
        // is read only when the button is clicked.
        ConfirmDialog mConfirmDialog = new ConfirmDialog(getContext(), "是否保存到本地相册?");
        mConfirmDialog.show();
        mConfirmDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackHomeQrCodeDownloadClick();
                EventTracker.trackMyQrCodeDownloadClick();
                // The saved image is rendered fresh from qrRecode rather than taken from mBitmap.
                WeChatShareUtil.saveImage(QrCodeUtil.renderQrCodeView(getContext(), qrRecode));
            }
        });
        // This sheet closes right away, while the confirm dialog stays open on its own.
        dismiss();
    }
}
