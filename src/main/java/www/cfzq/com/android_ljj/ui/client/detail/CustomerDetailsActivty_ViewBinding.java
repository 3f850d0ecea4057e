/*
 * Looks up the customer detail screen's views in the source view and stores them in the activity's
 * fields. Clicks on the message/phone icon are routed to the activity's onViewClicked. Each
 * required lookup throws if the id is missing or the view has the wrong type, and the quoted field
 * name goes into that error. unbind nulls every field and detaches the click listener. It can run
 * only once, because a second call throws.
 */
package www.cfzq.com.android_ljj.ui.client.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class CustomerDetailsActivty_ViewBinding implements Unbinder {

    private CustomerDetailsActivty target;
    /**
     * Holds the icon view so that unbind can remove the listener from the same view it was set on.
     */
    private View viewMsgPhone;

    /**
     * Must run on the UI thread, because it touches views. Fields are assigned in sequence, so a
     * missing view stops binding at that field.
     */
    @UiThread
    public CustomerDetailsActivty_ViewBinding(final CustomerDetailsActivty target, View source) {
        this.target = target;

        target.mTitleBarMemu = Utils.findRequiredViewAsType(source, R.id.title_bar_memu, "field 'mTitleBarMemu'", TitleBar.class);
        target.mIvSendMsg = Utils.findRequiredViewAsType(source, R.id.iv_send_msg, "field 'mIvSendMsg'", ImageView.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        // The untyped lookup comes first because this view is both a field and a click target. Its
        // description names both uses, so an error for a missing view mentions each.
        View view = Utils.findRequiredView(source, R.id.customer_details_msg_phone_iv, "field 'mCustomerDetailsMsgPhoneIv' and method 'onViewClicked'");
        target.mCustomerDetailsMsgPhoneIv = Utils.castView(view, R.id.customer_details_msg_phone_iv, "field 'mCustomerDetailsMsgPhoneIv'", ImageView.class);
        viewMsgPhone = view;
        // Repeat clicks are ignored until the main thread runs a posted reset, so a quick double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mHotIv = Utils.findRequiredViewAsType(source, R.id.hotIv, "field 'mHotIv'", ImageView.class);
        target.mTagRecyView = Utils.findRequiredViewAsType(source, R.id.tagRecyView, "field 'mTagRecyView'", RecyclerView.class);
        target.mIvCoustomPic = Utils.findRequiredViewAsType(source, R.id.iv_coustom_pic, "field 'mIvCoustomPic'", ImageView.class);
        target.mTvCoustomName = Utils.findRequiredViewAsType(source, R.id.tv_coustom_name, "field 'mTvCoustomName'", TextView.class);
        target.mTvCoustomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coustom_number, "field 'mTvCoustomNumber'", TextView.class);
        target.mAssestCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.assest_collapsingToolbarLayout, "field 'mAssestCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAssestViewpager = Utils.findRequiredViewAsType(source, R.id.assest_viewpager, "field 'mAssestViewpager'", TitleViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerDetailsActivty target = this.target;
        // target is nulled on the first call, so a repeat unbind throws here instead of clearing
        // already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarMemu = null;
        target.mIvSendMsg = null;
        target.mAppbar = null;
        target.mCustomerDetailsMsgPhoneIv = null;
        target.mHotIv = null;
        target.mTagRecyView = null;
        target.mIvCoustomPic = null;
        target.mTvCoustomName = null;
        target.mTvCoustomNumber = null;
        target.mAssestCollapsingToolbarLayout = null;
        target.mAssestViewpager = null;

        // Removing the listener drops the anonymous class's reference to the activity. After this
        // the view no longer keeps the activity reachable.
        viewMsgPhone.setOnClickListener(null);
        viewMsgPhone = null;
    }
}
