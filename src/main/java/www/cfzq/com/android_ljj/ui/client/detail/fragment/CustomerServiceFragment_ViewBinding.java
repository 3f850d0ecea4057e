/*
 * Binds the fragment's four view fields from its inflated layout and clears them again on unbind.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  private CustomerServiceFragment target;

  @UiThread
  public CustomerServiceFragment_ViewBinding(CustomerServiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the root view
    // or the view has another class, so a layout mismatch surfaces at bind time.
    target.mCustomerServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_service_recycler_view, "field 'mCustomerServiceRecyclerView'", MorePageRecyclerView.class);
    target.mLlSelectType = Utils.findRequiredViewAsType(source, R.id.ll_select_type, "field 'mLlSelectType'", LinearLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomerServiceRecyclerView = null;
    target.mLlSelectType = null;
    target.mTvNumber = null;
    target.mTvType = null;
  }
}
