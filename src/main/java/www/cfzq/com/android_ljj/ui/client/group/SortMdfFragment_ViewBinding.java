/*
 * Binds SortMdfFragment's list and progress bar fields to views found by id in the inflated
 * layout, failing if either is missing, and sets both fields back to null on unbind.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;

import www.cfzq.com.android_ljj.R;

public class SortMdfFragment_ViewBinding implements Unbinder {
  private SortMdfFragment target;

  @UiThread
  public SortMdfFragment_ViewBinding(SortMdfFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", DragSortListView.class);
    target.mLoadProgressbar = Utils.findRequiredViewAsType(source, R.id.load_progressbar, "field 'mLoadProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortMdfFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLoadProgressbar = null;
  }
}
