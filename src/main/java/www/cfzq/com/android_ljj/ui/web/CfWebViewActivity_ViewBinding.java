/*
 * Injects the progress bar, WebView and title bar into the activity's fields from the inflated
 * layout and nulls them on unbind. A missing id or a wrong view type makes the constructor throw.
 */
package www.cfzq.com.android_ljj.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 通用跳转H5
 *
 */

public class CfWebViewActivity_ViewBinding implements Unbinder {
  private CfWebViewActivity target;

  @UiThread
  public CfWebViewActivity_ViewBinding(CfWebViewActivity target, View source) {
    this.target = target;

    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mWvBody = Utils.findRequiredViewAsType(source, R.id.wv_body, "field 'mWvBody'", WebView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CfWebViewActivity target = this.target;
    // target is cleared first, so a second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbProgress = null;
    target.mWvBody = null;
    target.mTitlebar = null;
  }
}
