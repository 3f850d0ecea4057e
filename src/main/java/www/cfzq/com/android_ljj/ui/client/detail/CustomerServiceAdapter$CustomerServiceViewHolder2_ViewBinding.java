/*
 * Copies eight views of the CustomerServiceViewHolder2 row into the holder's fields by id, and
 * nulls them again on unbind. That holder serves the adapter's view type 0, which is used for
 * records typed "电话".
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

public class CustomerServiceAdapter$CustomerServiceViewHolder2_ViewBinding implements Unbinder {

    private CustomerServiceAdapter.CustomerServiceViewHolder2 target;

    /**
     * Runs on the UI thread from the holder's constructor. Each lookup throws if its id is absent
     * from the row or its view is not of the requested class, and the quoted field name appears in
     * that message. Every one of the eight fields is a typed view.
     */
    @UiThread
    public CustomerServiceAdapter$CustomerServiceViewHolder2_ViewBinding(CustomerServiceAdapter.CustomerServiceViewHolder2 target, View source) {
        this.target = target;

        target.mIvCoustomerPic = Utils.findRequiredViewAsType(source, R.id.iv_coustomer_pic, "field 'mIvCoustomerPic'", ImageView.class);
        target.mTvCoustomServiceName = Utils.findRequiredViewAsType(source, R.id.tv_coustom_service_name, "field 'mTvCoustomServiceName'", TextView.class);
        target.mTvCoustomServiceType = Utils.findRequiredViewAsType(source, R.id.tv_coustom_service_type, "field 'mTvCoustomServiceType'", TextView.class);
        target.mTvCoustomServiceTypeMsg = Utils.findRequiredViewAsType(source, R.id.tv_coustom_service_type_msg, "field 'mTvCoustomServiceTypeMsg'", TextView.class);
        target.mEtvSencond = Utils.findRequiredViewAsType(source, R.id.etv_sencond, "field 'mEtvSencond'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceAdapter.CustomerServiceViewHolder2 target = this.target;
        // target is cleared before the fields, so a second unbind fails here rather than clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the holder's references to the row's views. After this the
        // holder must not be bound again through these fields.
        target.mIvCoustomerPic = null;
        target.mTvCoustomServiceName = null;
        target.mTvCoustomServiceType = null;
        target.mTvCoustomServiceTypeMsg = null;
        target.mEtvSencond = null;
        target.mTvMsg = null;
        target.mTvDate = null;
        target.tvName = null;
    }
}
