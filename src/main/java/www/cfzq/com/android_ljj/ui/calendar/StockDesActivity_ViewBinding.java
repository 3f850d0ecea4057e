/*
 * Connects StockDesActivity's list and title bar fields to their views in the layout and clears
 * them again on unbind. A missing or wrongly typed view makes the constructor throw, and unbind
 * may be called only once.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class StockDesActivity_ViewBinding implements Unbinder {
  private StockDesActivity target;

  @UiThread
  public StockDesActivity_ViewBinding(StockDesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerViewE.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDesActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitlebar = null;
  }
}
