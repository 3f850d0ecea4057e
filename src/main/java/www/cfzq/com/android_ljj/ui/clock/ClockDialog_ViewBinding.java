/*
 * Connects a ClockDialog's four view fields to views looked up by id in a source view, and clears
 * them on unbind. A lookup throws when a required view is missing or has another type. A second
 * unbind finds target already null and throws IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class ClockDialog_ViewBinding implements Unbinder {
  private ClockDialog target;

  @UiThread public ClockDialog_ViewBinding(ClockDialog target, View source) {
    this.target = target;

    target.mComfirTv = Utils.findRequiredViewAsType(source, R.id.comfirTv, "field 'mComfirTv'", CustomTextView.class);
    target.mPathTv = Utils.findRequiredViewAsType(source, R.id.pathTv, "field 'mPathTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mClockImage = Utils.findRequiredViewAsType(source, R.id.clockImage, "field 'mClockImage'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    ClockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComfirTv = null;
    target.mPathTv = null;
    target.mTitleTv = null;
    target.mClockImage = null;
  }
}
