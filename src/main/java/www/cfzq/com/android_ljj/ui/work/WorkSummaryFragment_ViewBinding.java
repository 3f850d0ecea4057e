/*
 * Finds the SequenceMoreListView in a source view by id and assigns it to a WorkSummaryFragment;
 * unbind nulls it. The lookup throws, naming the field, if the view is missing or has another
 * type, and a second unbind throws too.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.work.view.SequenceMoreListView;

public class WorkSummaryFragment_ViewBinding implements Unbinder {
  private WorkSummaryFragment target;

  @UiThread
  public WorkSummaryFragment_ViewBinding(WorkSummaryFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", SequenceMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
