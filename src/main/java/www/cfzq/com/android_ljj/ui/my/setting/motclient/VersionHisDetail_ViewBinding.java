/*
 * Wires VersionHisDetail's six view fields to the views with matching ids in the source view, and
 * clears them all in unbind.
 */
package www.cfzq.com.android_ljj.ui.my.setting.motclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class VersionHisDetail_ViewBinding implements Unbinder {
  private VersionHisDetail target;

  @UiThread
  public VersionHisDetail_ViewBinding(VersionHisDetail target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or wrong view type throws at bind
    // time.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'mVersionTv'", TextView.class);
    target.mVersionInfoTv = Utils.findRequiredViewAsType(source, R.id.versionInfoTv, "field 'mVersionInfoTv'", TextView.class);
    target.mLogTv = Utils.findRequiredViewAsType(source, R.id.logTv, "field 'mLogTv'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayoutE.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'mDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionHisDetail target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a later unbind is caught by the
    // check above.
    this.target = null;

    target.mVersionTv = null;
    target.mVersionInfoTv = null;
    target.mLogTv = null;
    target.mFrameLayout = null;
    target.mTitle = null;
    target.mDateTv = null;
  }
}
