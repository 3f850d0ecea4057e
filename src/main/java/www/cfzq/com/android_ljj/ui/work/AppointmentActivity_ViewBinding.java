/*
 * Fills the activity's pager and title bar fields from the inflated layout and nulls them on
 * unbind. It throws if either id is missing or holds another view type.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
    this.target = target;

    // The view is looked up as the declared TitleViewPager type, so a different view class under
    // that id fails here.
    target.mAppointmentViewpager = Utils.findRequiredViewAsType(source, R.id.appointment_viewpager, "field 'mAppointmentViewpager'", TitleViewPager.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    // Nulling target first makes a repeated unbind fail with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppointmentViewpager = null;
    target.mTitlebar = null;
  }
}
