/*
 * Binds the eight child views of a FrameLayoutE to its fields by resource id when the binding is
 * built, and sets those same fields back to null in unbind. The constructor and unbind share the
 * target reference, which is the only state kept, so unbind works once per binding.
 */
package www.cfzq.com.android_ljj.view.listview.api;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class FrameLayoutE_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value means the bindings were already cleared.
   */
  private FrameLayoutE target;

  @UiThread
  public FrameLayoutE_ViewBinding(FrameLayoutE target, View source) {
    this.target = target;

    // Each lookup fails at once if source has no view with the id or the view is not of the given
    // class; the quoted field name goes into that failure message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.customProgressLayout, "field 'mProgressBar'", LinearLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.retryTv, "field 'mRetryTv'", TextView.class);
    target.mNetErrorLayout = Utils.findRequiredViewAsType(source, R.id.netErrorLayout, "field 'mNetErrorLayout'", LinearLayout.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'mEmptyIv'", ImageView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'mEmptyTv'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.noSearchResultTv = Utils.findRequiredViewAsType(source, R.id.noSearchResultTv, "field 'noSearchResultTv'", TextView.class);
    target.noSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.noSearchResultLayout, "field 'noSearchResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameLayoutE target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw here instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRetryTv = null;
    target.mNetErrorLayout = null;
    target.mEmptyIv = null;
    target.mEmptyTv = null;
    target.mEmptyLayout = null;
    target.noSearchResultTv = null;
    target.noSearchResultLayout = null;
  }
}
