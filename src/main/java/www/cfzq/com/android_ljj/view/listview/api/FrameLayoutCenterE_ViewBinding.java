/*
 * Looks up the eight state views of a FrameLayoutCenterE inside a source view: progress, network
 * error with retry text, empty image, text and layout, and no-search-result text and layout. The
 * views go into the target's fields, and unbind sets those fields back to null. unbind works once
 * per instance.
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

public class FrameLayoutCenterE_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private FrameLayoutCenterE target;

  @UiThread
  public FrameLayoutCenterE_ViewBinding(FrameLayoutCenterE target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, so source has to contain
    // every one of these ids. The field name in quotes only labels the error.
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
    FrameLayoutCenterE target = this.target;
    // A repeated unbind is rejected here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the target holds none of the views it was given.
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
