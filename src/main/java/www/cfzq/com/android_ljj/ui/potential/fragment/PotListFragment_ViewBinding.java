/*
 * Binds the fragment's paging list by id on construction and clears it on unbind; a second unbind
 * throws because target is nulled first.
 */
package www.cfzq.com.android_ljj.ui.potential.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class PotListFragment_ViewBinding implements Unbinder {
  private PotListFragment target;

  @UiThread
  public PotListFragment_ViewBinding(PotListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.recyclerview or if that view is not a MorePageRecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", MorePageRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PotListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
