/*
 * Finds the required RecyclerView by id in the inflated view and assigns it to the fragment's
 * field. unbind clears that field and the target reference, so it may run only once per binding.
 */
package www.cfzq.com.android_ljj.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class TableWorkFragment_ViewBinding implements Unbinder {
  private TableWorkFragment target;

  @UiThread
  public TableWorkFragment_ViewBinding(TableWorkFragment target, View source) {
    this.target = target;

    target.mTableRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.tableRecyclerView1, "field 'mTableRecyclerView1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableWorkFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableRecyclerView1 = null;
  }
}
