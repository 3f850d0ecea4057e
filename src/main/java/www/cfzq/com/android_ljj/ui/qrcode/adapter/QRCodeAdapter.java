/*
 * Turns each QRecodeBean into a list row that shows a QR code image generated from the item's url,
 * plus its name, channel name and app name. The row's lower text fields depend on the adapter's
 * fixed type: type 1 shows the branch name and hides the registration template, and any other type
 * shows the SMS and registration-page templates. Tapping the row's click layout opens
 * QRCodeDetailsActivity for that item's name and url.
 */
package www.cfzq.com.android_ljj.ui.qrcode.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.ViewFinder;
import www.cfzq.com.android_ljj.ui.qrcode.QRCodeDetailsActivity;

public class QRCodeAdapter extends BaseListAdapter<QRecodeBean>{
    private static final String TAG = "a";
    /**
     * Set once in the constructor and never changed, so every row of one adapter uses the same
     * layout branch in getView.
     */
    private int type;
    public QRCodeAdapter(int type) {
        this.type=type;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as is, so every field below must be reassigned on each call or
        // it would keep the previous item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qrcode, parent, false);
        }
        final QRecodeBean item = getItem(position);
        ImageView ivQrCode=   ViewFinder.findViewCached(convertView, R.id.iv_my_qrcode);
        TextView tvUserName=   ViewFinder.findViewCached(convertView, R.id.tv_qrcode_username);
        TextView tvUserPlace=   ViewFinder.findViewCached(convertView, R.id.tv_qrcode_user_place);
        TextView tvAppName=   ViewFinder.findViewCached(convertView, R.id.tv_app_name);
        TextView tvSmsTemplet=   ViewFinder.findViewCached(convertView, R.id.tv_sms_templet);
        TextView tvRegisterTemplet=   ViewFinder.findViewCached(convertView, R.id.tv_register_templet);
        Button button=   ViewFinder.findViewCached(convertView, R.id.btn_my_qrcode_share);
        LinearLayout linearLayout = ViewFinder.findViewCached(convertView,R.id.clickLayout);

        // The bitmap is generated again on every bind, including for recycled rows, from the
        // item's url at the size given by UiUtils.px(103).
        Bitmap bitmap = QrCodeUtil.createQrCodeWithLogo(parent.getContext(), item.getUrl(), UiUtils.px(103));
        ivQrCode.setImageBitmap(bitmap);
        tvUserName.setText(item.getName());
        tvUserPlace.setText(item.getChannelName());
        tvAppName.setText(item.getAppName());
        // Hiding the registration text is never undone in the else branch; this is consistent only
        // because type cannot change, so a row never moves between the two branches.
        if (type==1){
            tvSmsTemplet.setText(item.getBranchName());
            tvRegisterTemplet.setVisibility(View.GONE);
        }else {
            tvSmsTemplet.setText(item.getSmsTemplate());
            tvRegisterTemplet.setText(item.getRegPageTemplate());
        }
        final String url = item.getUrl();

        // A new listener is set on every bind, replacing the one from the row's earlier use, so a
        // tap always opens the item now shown at this position.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRCodeDetailsActivity.startWithUrl(parent.getContext(),item.getName(),url,false);
            }
        });

        return convertView;
    }
}
