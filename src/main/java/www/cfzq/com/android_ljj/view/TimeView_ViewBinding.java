/*
 * Fills TimeView's header text, clock text and clock container fields from the inflated view,
 * looking each up by id and checking its type, and clears all three on unbind.
 */
package www.cfzq.com.android_ljj.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class TimeView_ViewBinding implements Unbinder {
  private TimeView target;

  @UiThread
  public TimeView_ViewBinding(TimeView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'mTvHead'", TextView.class);
    target.mTvTextTime = Utils.findRequiredViewAsType(source, R.id.tvTextTime, "field 'mTvTextTime'", TextView.class);
    target.mLlClock = Utils.findRequiredViewAsType(source, R.id.llClock, "field 'mLlClock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeView target = this.target;
    // The target reference is dropped on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
    target.mTvTextTime = null;
    target.mLlClock = null;
  }
}
