/*
 * Binds the single list view of the process history layout to a ProcessHistoryActivity through
 * ButterKnife and releases it on unbind, which throws if called a second time.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class ProcessHistoryActivity_ViewBinding implements Unbinder {
  private ProcessHistoryActivity target;

  @UiThread
  public ProcessHistoryActivity_ViewBinding(ProcessHistoryActivity target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field if the layout lacks the id or the view is
    // not a RecyclerViewE.
    target.mRecyclerViewE = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerViewE'", RecyclerViewE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewE = null;
  }
}
