/*
 * Assigns ServeProFragment's mRecyclerView from the MorePageRecyclerView with id recyclerView, and
 * nulls it on unbind. The target is cleared on the first unbind, so a second call fails.
 */
package www.cfzq.com.android_ljj.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class ServeProFragment_ViewBinding implements Unbinder {
  private ServeProFragment target;

  @UiThread
  public ServeProFragment_ViewBinding(ServeProFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MorePageRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ServeProFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
