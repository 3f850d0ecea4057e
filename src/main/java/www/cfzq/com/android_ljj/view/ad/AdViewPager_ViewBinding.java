/*
 * Connects AdViewPager's mPager and mTagLayout to the views with ids viewPager and
 * viewPagerTagLayout inside the source view. It fails if either view is missing or of the wrong
 * type, and unbind clears both fields again.
 */
package www.cfzq.com.android_ljj.view.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class AdViewPager_ViewBinding implements Unbinder {
  private AdViewPager target;

  @UiThread
  public AdViewPager_ViewBinding(AdViewPager target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.viewPagerTagLayout, "field 'mTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdViewPager target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTagLayout = null;
  }
}
