/*
 * Finds the fragment's paged list and title bar by id and assigns them to its fields when
 * constructed, failing if either view is missing or has another type. unbind nulls both fields and
 * is allowed once only.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class CommonSearchFragment_ViewBinding implements Unbinder {
  private CommonSearchFragment target;

  @UiThread
  public CommonSearchFragment_ViewBinding(CommonSearchFragment target, View source) {
    this.target = target;

    target.mMMorePageListView = Utils.findRequiredViewAsType(source, R.id.mMorePageListView, "field 'mMMorePageListView'", MorePageRecyclerView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMMorePageListView = null;
    target.mTitlebar = null;
  }
}
