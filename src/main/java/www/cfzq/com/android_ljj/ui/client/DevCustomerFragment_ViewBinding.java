/*
 * Binds DevCustomerFragment's seven view fields from the inflated layout and routes clicks on the
 * three tab layouts to onViewClicked; unbind reverses both. The constructor sets every field
 * before it returns. unbind may run only once and throws on a second call.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class DevCustomerFragment_ViewBinding implements Unbinder {

  /**
   * Held only until unbind, which clears it to mark the binding as released.
   */
  private DevCustomerFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View assetClickView;

  private View rageClickView;

  private View filterClickView;

  @UiThread
  public DevCustomerFragment_ViewBinding(final DevCustomerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
    // when the id is missing or the view has the wrong type. A layout that lacks one of these ids
    // therefore fails at bind time.
    target.mAssetTv = Utils.findRequiredViewAsType(source, R.id.assetTv, "field 'mAssetTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.assetLayout, "field 'mAssetLayout' and method 'onViewClicked'");
    target.mAssetLayout = Utils.castView(view, R.id.assetLayout, "field 'mAssetLayout'", FrameLayout.class);
    assetClickView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRageTv = Utils.findRequiredViewAsType(source, R.id.rageTv, "field 'mRageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rageLayout, "field 'mRageLayout' and method 'onViewClicked'");
    target.mRageLayout = Utils.castView(view, R.id.rageLayout, "field 'mRageLayout'", FrameLayout.class);
    rageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filterTv, "field 'mFilterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filterLayout, "field 'mFilterLayout' and method 'onViewClicked'");
    target.mFilterLayout = Utils.castView(view, R.id.filterLayout, "field 'mFilterLayout'", FrameLayout.class);
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.loadRecyclerView, "field 'mLoadRecyclerView'", MorePageRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevCustomerFragment target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAssetTv = null;
    target.mAssetLayout = null;
    target.mRageTv = null;
    target.mRageLayout = null;
    target.mFilterTv = null;
    target.mFilterLayout = null;
    target.mLoadRecyclerView = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    assetClickView.setOnClickListener(null);
    assetClickView = null;
    rageClickView.setOnClickListener(null);
    rageClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
  }
}
