/*
 * Attaches the six views of the version info layout to a VersionInfoActivity's fields through
 * ButterKnife and clears them again on unbind. Each lookup throws an exception naming the field if
 * the id is missing or the widget has another type. There are no click handlers, so unbind only
 * resets fields.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class VersionInfoActivity_ViewBinding implements Unbinder {
  private VersionInfoActivity target;

  @UiThread
  public VersionInfoActivity_ViewBinding(VersionInfoActivity target, View source) {
    this.target = target;

    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'mVersionTv'", TextView.class);
    target.mLogTv = Utils.findRequiredViewAsType(source, R.id.logTv, "field 'mLogTv'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayoutE.class);
    target.mVersionInfoTv = Utils.findRequiredViewAsType(source, R.id.versionInfoTv, "field 'mVersionInfoTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'mDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mLogTv = null;
    target.mFrameLayout = null;
    target.mVersionInfoTv = null;
    target.mTitle = null;
    target.mDateTv = null;
  }
}
