/*
 * Connects a ClockActivity's six view fields to views looked up by id in a source view, and clears
 * them again on unbind. Each lookup throws when the required view is missing or has another type.
 * unbind nulls every field and may run only once per binding.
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
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  @UiThread public ClockActivity_ViewBinding(ClockActivity target, View source) {
    this.target = target;

    target.mClockViewPager = Utils.findRequiredViewAsType(source, R.id.clockViewPager, "field 'mClockViewPager'", TitleViewPager.class);
    target.mClockHeadIv = Utils.findRequiredViewAsType(source, R.id.clockHeadIv, "field 'mClockHeadIv'", ImageView.class);
    target.mClockHeadTvName = Utils.findRequiredViewAsType(source, R.id.clockHeadTvName, "field 'mClockHeadTvName'", TextView.class);
    target.mClockHeadTvLocation = Utils.findRequiredViewAsType(source, R.id.clockHeadTvLocation, "field 'mClockHeadTvLocation'", TextView.class);
    target.mClockHeadTvDate = Utils.findRequiredViewAsType(source, R.id.clockHeadTvDate, "field 'mClockHeadTvDate'", TextView.class);
    target.mClockTitler = Utils.findRequiredViewAsType(source, R.id.clockTitler, "field 'mClockTitler'", TitleBar.class);
  }

  @Override @CallSuper public void unbind() {
    ClockActivity target = this.target;
    // A second unbind finds target already null and throws, which enforces the one-call rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClockViewPager = null;
    target.mClockHeadIv = null;
    target.mClockHeadTvName = null;
    target.mClockHeadTvLocation = null;
    target.mClockHeadTvDate = null;
    target.mClockTitler = null;
  }
}
