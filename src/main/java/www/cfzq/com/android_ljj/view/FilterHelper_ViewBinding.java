/*
 * Connects FilterHelper's view fields to views found by id in a source view, and clears them again
 * on unbind.
 */
package www.cfzq.com.android_ljj.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutDiglogE;

public class FilterHelper_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; clearing it marks the binding as used up.
   */
  private FilterHelper target;

  @UiThread
  public FilterHelper_ViewBinding(FilterHelper target, View source) {
    this.target = target;

    // Each lookup checks that the id is present and of the given type, and fails with the quoted
    // field name otherwise, so a layout missing any of these nine views cannot be bound.
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterRecyclerView, "field 'mFilterRecyclerView'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mMinEdittext = Utils.findRequiredViewAsType(source, R.id.minEdittext, "field 'mMinEdittext'", CustomEditText.class);
    target.mMaxEdittext = Utils.findRequiredViewAsType(source, R.id.maxEdittext, "field 'mMaxEdittext'", CustomEditText.class);
    target.mMinMaxLL = Utils.findRequiredViewAsType(source, R.id.minMaxLL, "field 'mMinMaxLL'", LinearLayout.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", FrameLayoutDiglogE.class);
    target.mResverTv = Utils.findRequiredViewAsType(source, R.id.resverTv, "field 'mResverTv'", CustomTextView.class);
    target.mConfrimTv = Utils.findRequiredViewAsType(source, R.id.confrimTv, "field 'mConfrimTv'", CustomTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterHelper target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterRecyclerView = null;
    target.mTitleTv = null;
    target.mMinEdittext = null;
    target.mMaxEdittext = null;
    target.mMinMaxLL = null;
    // FilterHelper's network callbacks test mLoadView for null, so clearing it here makes them
    // drop responses that arrive after unbind.
    target.mLoadView = null;
    target.mResverTv = null;
    target.mConfrimTv = null;
    target.mRootView = null;
  }
}
