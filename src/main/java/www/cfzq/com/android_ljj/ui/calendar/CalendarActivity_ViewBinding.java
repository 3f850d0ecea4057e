/*
 * Wires CalendarActivity's view fields to the views of its layout and later releases them. The
 * constructor looks up each id inside the given source view and stores the typed result straight
 * into the matching field of the activity, so those fields must not be private. unbind must come
 * after construction and at most once; it nulls every field the constructor assigned, so the
 * activity no longer holds the views.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null once unbind has run, and that null is how
   * a second unbind is detected.
   */
  private CalendarActivity target;

  /**
   * Every lookup is required. If an id is missing from source, or the view there is not of the
   * stated class, the ButterKnife helper throws, and the quoted field name appears in the message.
   * A layout change that drops or retypes one of these ids therefore fails here at bind time, not
   * later at first use.
   */
  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // The lookups do not depend on each other, so their order does not matter. Adding a field
    // means one line here and a matching null line in unbind.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStockTagTv = Utils.findRequiredViewAsType(source, R.id.stockTagTv, "field 'mStockTagTv'", TextView.class);
    target.mStockDateTv = Utils.findRequiredViewAsType(source, R.id.stockDateTv, "field 'mStockDateTv'", TextView.class);
    target.mStockRecyclerView = Utils.findRequiredViewAsType(source, R.id.stockRecyclerView, "field 'mStockRecyclerView'", RecyclerView.class);
    target.mStockLinearLayout = Utils.findRequiredViewAsType(source, R.id.stockLinearLayout, "field 'mStockLinearLayout'", LinearLayout.class);
    target.mStockClickLayout = Utils.findRequiredViewAsType(source, R.id.stockClickLayout, "field 'mStockClickLayout'", FrameLayout.class);
    target.mStockLayout = Utils.findRequiredViewAsType(source, R.id.stockLayout, "field 'mStockLayout'", FrameLayout.class);
    target.mProRecyclerView = Utils.findRequiredViewAsType(source, R.id.proRecyclerView, "field 'mProRecyclerView'", RecyclerView.class);
    target.mProLayout = Utils.findRequiredViewAsType(source, R.id.proLayout, "field 'mProLayout'", LinearLayout.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", ProgressBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentLayout'", RelativeLayout.class);
    target.mBondTagTv = Utils.findRequiredViewAsType(source, R.id.bondTagTv, "field 'mBondTagTv'", TextView.class);
    target.mBondDateTv = Utils.findRequiredViewAsType(source, R.id.bondDateTv, "field 'mBondDateTv'", TextView.class);
    target.mBondRecyclerView = Utils.findRequiredViewAsType(source, R.id.bondRecyclerView, "field 'mBondRecyclerView'", RecyclerView.class);
    target.mBondLinearLayout = Utils.findRequiredViewAsType(source, R.id.bondLinearLayout, "field 'mBondLinearLayout'", LinearLayout.class);
    target.mSbondClickLayout = Utils.findRequiredViewAsType(source, R.id.sbondClickLayout, "field 'mSbondClickLayout'", FrameLayout.class);
    target.mBondLayout = Utils.findRequiredViewAsType(source, R.id.bondLayout, "field 'mBondLayout'", FrameLayout.class);
    target.mBussicTagTv = Utils.findRequiredViewAsType(source, R.id.bussicTagTv, "field 'mBussicTagTv'", TextView.class);
    target.mStockValueTv = Utils.findRequiredViewAsType(source, R.id.stockValueTv, "field 'mStockValueTv'", TextView.class);
    target.mStockNoDataLayout = Utils.findRequiredViewAsType(source, R.id.stockNoDataLayout, "field 'mStockNoDataLayout'", LinearLayout.class);
    target.mBondValueTv = Utils.findRequiredViewAsType(source, R.id.bondValueTv, "field 'mBondValueTv'", TextView.class);
    target.mBondNoDataLayout = Utils.findRequiredViewAsType(source, R.id.bondNoDataLayout, "field 'mBondNoDataLayout'", LinearLayout.class);
    target.mProDateTv = Utils.findRequiredViewAsType(source, R.id.proDateTv, "field 'mProDateTv'", TextView.class);
    target.mProValueTv = Utils.findRequiredViewAsType(source, R.id.proValueTv, "field 'mProValueTv'", TextView.class);
    target.mProNoDataLayout = Utils.findRequiredViewAsType(source, R.id.proNoDataLayout, "field 'mProNoDataLayout'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, so the fields
   * below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // Guards against a second call: the first call nulled target, so repeating unbind throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees the bindings as already gone.
    this.target = null;

    // Mirrors the constructor field for field. A field bound above but left out here would keep
    // its view reachable from the activity after unbinding.
    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mStockTagTv = null;
    target.mStockDateTv = null;
    target.mStockRecyclerView = null;
    target.mStockLinearLayout = null;
    target.mStockClickLayout = null;
    target.mStockLayout = null;
    target.mProRecyclerView = null;
    target.mProLayout = null;
    target.mLoadView = null;
    target.mContentLayout = null;
    target.mBondTagTv = null;
    target.mBondDateTv = null;
    target.mBondRecyclerView = null;
    target.mBondLinearLayout = null;
    target.mSbondClickLayout = null;
    target.mBondLayout = null;
    target.mBussicTagTv = null;
    target.mStockValueTv = null;
    target.mStockNoDataLayout = null;
    target.mBondValueTv = null;
    target.mBondNoDataLayout = null;
    target.mProDateTv = null;
    target.mProValueTv = null;
    target.mProNoDataLayout = null;
  }
}
