/*
 * Binds the eight progress, network-error, empty and no-search-result views found in a source view
 * to the matching fields of a FrameLayoutDiglogE. unbind releases them by setting each field to
 * null. The binding object supports one unbind only.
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

public class FrameLayoutDiglogE_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private FrameLayoutDiglogE target;

  @UiThread
  public FrameLayoutDiglogE_ViewBinding(FrameLayoutDiglogE target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from source or its view has a different class, so
    // all eight ids are required. The quoted text names the field in that error.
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
    FrameLayoutDiglogE target = this.target;
    // Calling unbind again on this instance throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null stops the target from keeping the views after unbind.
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
