/*
 * Finds the eight state views of a BaseListView (a progress layout, a network-error layout with
 * its retry text, an empty layout with image and text, and a no-search-result layout with text)
 * inside a source view and stores them in the target's fields. unbind later sets those fields back
 * to null. Each binding instance can be unbound only once.
 */
package www.cfzq.com.android_ljj.view.listview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class BaseListView_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; null here means the bindings are already cleared.
   */
  private www.cfzq.com.android_ljj.view.listview.BaseListView target;

  @UiThread
  public BaseListView_ViewBinding(www.cfzq.com.android_ljj.view.listview.BaseListView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view is not the
    // requested class, so the layout must hold all eight ids. The quoted field name is used only
    // in that error message.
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
    www.cfzq.com.android_ljj.view.listview.BaseListView target = this.target;
    // A second unbind on the same instance fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references to the views, so nothing bound survives
    // unbind.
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
