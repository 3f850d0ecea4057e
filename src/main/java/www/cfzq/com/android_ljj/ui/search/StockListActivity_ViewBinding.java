/*
 * Attaches StockListActivity's title bar and paged list fields to views looked up by id in a given
 * root view. It clears both fields again on unbind. The constructor fails if either id is absent
 * or refers to a view of another type. unbind works once: it nulls target, so a second call
 * throws.
 */
package www.cfzq.com.android_ljj.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class StockListActivity_ViewBinding implements Unbinder {
  private StockListActivity target;

  @UiThread
  public StockListActivity_ViewBinding(StockListActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MorePageRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
  }
}
