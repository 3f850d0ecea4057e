/*
 * Copies nine views of the CustomerServiceViewHolder row into the holder's fields by id, and nulls
 * them again on unbind. That holder serves every record whose type is not "电话".
 */
package www.cfzq.com.android_ljj.ui.client.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class CustomerServiceAdapter$CustomerServiceViewHolder_ViewBinding implements Unbinder {

    private CustomerServiceAdapter.CustomerServiceViewHolder target;

    /**
     * Runs on the UI thread from the holder's constructor. Each lookup throws if its id is absent
     * from the row, and the quoted field name appears in the error. Eight lookups also check the
     * view's class.
     */
    @UiThread
    public CustomerServiceAdapter$CustomerServiceViewHolder_ViewBinding(CustomerServiceAdapter.CustomerServiceViewHolder target, View source) {
        this.target = target;

        target.mIvCoustomerPic = Utils.findRequiredViewAsType(source, R.id.iv_coustomer_pic, "field 'mIvCoustomerPic'", ImageView.class);
        target.mTvCoustomServiceName = Utils.findRequiredViewAsType(source, R.id.tv_coustom_service_name, "field 'mTvCoustomServiceName'", TextView.class);
        target.mTvCoustomServiceType = Utils.findRequiredViewAsType(source, R.id.tv_coustom_service_type, "field 'mTvCoustomServiceType'", TextView.class);
        target.mTvCoustomServiceTypeMsg = Utils.findRequiredViewAsType(source, R.id.tv_coustom_service_type_msg, "field 'mTvCoustomServiceTypeMsg'", TextView.class);
        target.mEtv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'mEtv'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mEtvStatus = Utils.findRequiredViewAsType(source, R.id.etv_status, "field 'mEtvStatus'", TextView.class);
        target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
        // lineId is fetched as a plain View with no class check, because it is only shown or
        // hidden, never given text.
        target.lineId = Utils.findRequiredView(source, R.id.lineId, "field 'lineId'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceAdapter.CustomerServiceViewHolder target = this.target;
        // target is cleared first, so a repeated unbind throws here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the holder's references to the row's views once the binding
        // ends.
        target.mIvCoustomerPic = null;
        target.mTvCoustomServiceName = null;
        target.mTvCoustomServiceType = null;
        target.mTvCoustomServiceTypeMsg = null;
        target.mEtv = null;
        target.mTvDate = null;
        target.mEtvStatus = null;
        target.tvNamePhone = null;
        target.lineId = null;
    }
}
