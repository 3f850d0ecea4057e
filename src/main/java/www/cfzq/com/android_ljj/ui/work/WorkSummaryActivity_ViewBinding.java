/*
 * Finds the TitleViewPager in a source view by id and assigns it to a WorkSummaryActivity; unbind
 * nulls it. The lookup throws, naming the field, if the view is missing or has another type, and a
 * second unbind throws too.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

public class WorkSummaryActivity_ViewBinding implements Unbinder {
  private WorkSummaryActivity target;

  @UiThread
  public WorkSummaryActivity_ViewBinding(WorkSummaryActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", TitleViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}
