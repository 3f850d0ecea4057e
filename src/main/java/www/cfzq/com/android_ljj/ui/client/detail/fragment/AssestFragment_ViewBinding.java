/*
 * Binds AssestFragment's annotated fields to views in a given root by id and routes clicks on
 * assetInfoLayout to onViewClicked. Lookups require each view to exist with the stated type.
 * unbind reverses the work once, clearing the fields and the listener.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class AssestFragment_ViewBinding implements Unbinder {
  private AssestFragment target;

  private View assetInfoView;

  @UiThread
  public AssestFragment_ViewBinding(final AssestFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.mTvAssestDate = Utils.findRequiredViewAsType(source, R.id.tv_assest_date, "field 'mTvAssestDate'", TextView.class);
    target.mTvAssertPostion = Utils.findRequiredViewAsType(source, R.id.tv_assert_postion, "field 'mTvAssertPostion'", TextView.class);
    target.mTvAssertAmount = Utils.findRequiredViewAsType(source, R.id.tv_assert_amount, "field 'mTvAssertAmount'", TextView.class);
    target.mTvMonthAddAssert = Utils.findRequiredViewAsType(source, R.id.tv_month_add_assert, "field 'mTvMonthAddAssert'", TextView.class);
    target.mTvNewfauePostion = Utils.findRequiredViewAsType(source, R.id.tv_newfaue_postion, "field 'mTvNewfauePostion'", TextView.class);
    target.mLoadProgressbar = Utils.findRequiredViewAsType(source, R.id.load_progressbar, "field 'mLoadProgressbar'", ProgressBar.class);
    target.mTvAssestStucture = Utils.findRequiredViewAsType(source, R.id.tv_assest_stucture, "field 'mTvAssestStucture'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.assetInfoLayout, "method 'onViewClicked'");
    assetInfoView = view;
    // The debouncing listener ignores rapid repeated taps that arrive before the earlier click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssestFragment target = this.target;
    // Clearing target makes the binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAssestDate = null;
    target.mTvAssertPostion = null;
    target.mTvAssertAmount = null;
    target.mTvMonthAddAssert = null;
    target.mTvNewfauePostion = null;
    target.mLoadProgressbar = null;
    target.mTvAssestStucture = null;

    // Removing the listener drops the view's reference back to the fragment.
    assetInfoView.setOnClickListener(null);
    assetInfoView = null;
  }
}
