/*
 * Binds each QRecodeBean into an item_select_qrcode card. The card holds a selection marker, a QR
 * code bitmap built from the bean's URL, and text fields for name, channel name, app name and the
 * SMS and register-page templates.
 */
package www.cfzq.com.android_ljj.ui.my.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.bean.QRecodeBean;
import www.cfzq.com.android_ljj.util.QrCodeUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class QrCodeAdapter extends BaseRecyclerAdapter2<QRecodeBean> {

    @Override
    public void convert(RecyclerViewHolder holder, QRecodeBean bean, int position, int viewType) {

        ImageView selectQRcodeIv = holder.getView(R.id.selectQRcodeIv);
        // isCheck wins over isLastCheck. A checked item gets the choose icon, a last-checked one
        // gets the grey icon, and setImageResource(0) clears the marker so a recycled row drops an
        // old one.
        if (bean.isCheck() ){
            selectQRcodeIv.setImageResource(R.drawable.customer_btn_squarechoose36px);
        }else if (bean.isLastCheck()){
            selectQRcodeIv.setImageResource(R.drawable.customer_btn_squarechoose_grey);
        }else {
            selectQRcodeIv.setImageResource(0);
        }

        ImageView ivMyQrcode = holder.getView(R.id.iv_my_qrcode);
        TextView tvQrcodeUsername = holder.getView(R.id.tv_qrcode_username);
        TextView tvQrcodeUserPlace = holder.getView(R.id.tv_qrcode_user_place);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TextView tvSmsTemplet = holder.getView(R.id.tv_sms_templet);
        TextView tvRegisterTemplet = holder.getView(R.id.tv_register_templet);

        // The QR bitmap, with logo, is rebuilt on every bind at a side of UiUtils.px(103). The
        // Context is taken from the marker view.
        ivMyQrcode.setImageBitmap(QrCodeUtil.createQrCodeWithLogo(selectQRcodeIv.
                getContext(),bean.getUrl(),UiUtils.px(103)));
        tvQrcodeUsername.setText(bean.getName());
        tvQrcodeUserPlace.setText(bean.getChannelName());
        tvAppName.setText(bean.getAppName());
        tvSmsTemplet.setText(bean.getSmsTemplate());
        tvRegisterTemplet.setText(bean.getRegPageTemplate());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_qrcode;
    }
}
