/*
 * Looks up each view field of BasicInfoFragment by id in the inflated layout and stores it on the
 * fragment, routing clicks on the two row containers to the fragment's onClick. The fragment keeps
 * this object as its Unbinder and calls unbind from onDestroyView. unbind nulls every field,
 * detaches both click listeners and marks the binding cleared, so any later unbind throws.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  private BasicInfoFragment target;

  /**
   * llView and ll1View keep the clicked containers so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View llView;

  private View ll1View;

  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvSexMsg = Utils.findRequiredViewAsType(source, R.id.tv_sex_msg, "field 'mTvSexMsg'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvIdCardMsg = Utils.findRequiredViewAsType(source, R.id.tv_id_card_msg, "field 'mTvIdCardMsg'", TextView.class);
    target.mTvBorn = Utils.findRequiredViewAsType(source, R.id.tv_born, "field 'mTvBorn'", TextView.class);
    target.mTvBornMsg = Utils.findRequiredViewAsType(source, R.id.tv_born_msg, "field 'mTvBornMsg'", TextView.class);
    target.mTvCustomerLv = Utils.findRequiredViewAsType(source, R.id.tv_customer_lv, "field 'mTvCustomerLv'", TextView.class);
    target.mTvRiskLv = Utils.findRequiredViewAsType(source, R.id.tv_risk_lv, "field 'mTvRiskLv'", TextView.class);
    target.mTvOpenAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_open_account_time, "field 'mTvOpenAccountTime'", TextView.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    // The view is found once and used both for the mLl field and for the click listener registered
    // below.
    view = Utils.findRequiredView(source, R.id.ll, "field 'mLl' and method 'onClick'");
    target.mLl = Utils.castView(view, R.id.ll, "field 'mLl'", LinearLayout.class);
    llView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
    // being handled, then hands the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "field 'mLl1' and method 'onClick'");
    target.mLl1 = Utils.castView(view, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.mTopTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'mTopTv'", TextView.class);
    target.mCommissionTv = Utils.findRequiredViewAsType(source, R.id.commissionTv, "field 'mCommissionTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'mValueTv'", TextView.class);
    target.mTvRiskDate = Utils.findRequiredViewAsType(source, R.id.tv_risk_date, "field 'mTvRiskDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment target = this.target;
    // target is cleared first, so unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSex = null;
    target.mTvSexMsg = null;
    target.mTvIdCard = null;
    target.mTvIdCardMsg = null;
    target.mTvBorn = null;
    target.mTvBornMsg = null;
    target.mTvCustomerLv = null;
    target.mTvRiskLv = null;
    target.mTvOpenAccountTime = null;
    target.mTvPlace = null;
    target.mLl = null;
    target.mLl1 = null;
    target.mTopTv = null;
    target.mCommissionTv = null;
    target.mValueTv = null;
    target.mTvRiskDate = null;

    // Removing the listeners stops later clicks from calling onClick on a fragment whose fields
    // are now null.
    llView.setOnClickListener(null);
    llView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
  }
}
