/*
 * Binds FlowManageFragment's three view fields to views found by id in the inflated layout and
 * sets them back to null in unbind. A second unbind throws IllegalStateException because the first
 * call clears target.
 */
package www.cfzq.com.android_ljj.ui.flow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class FlowManageFragment_ViewBinding implements Unbinder {
  private FlowManageFragment target;

  @UiThread
  public FlowManageFragment_ViewBinding(FlowManageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type, so the layout must contain all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", TitleViewPager.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'mLoadLayout'", FrameLayoutE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPager = null;
    target.mLoadLayout = null;
  }
}
