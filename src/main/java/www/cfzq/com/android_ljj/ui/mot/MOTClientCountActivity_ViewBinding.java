/*
 * Binds the activity's paging recycler view and title bar from the source view by id, and unbind
 * clears them.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class MOTClientCountActivity_ViewBinding implements Unbinder {
  private MOTClientCountActivity target;

  @UiThread
  public MOTClientCountActivity_ViewBinding(MOTClientCountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType is given the field name so that a missing or wrongly typed view can
    // be reported by name.
    target.mMotRecyclerView = Utils.findRequiredViewAsType(source, R.id.motRecyclerView, "field 'mMotRecyclerView'", MorePageRecyclerView.class);
    target.mMotTitlerbar = Utils.findRequiredViewAsType(source, R.id.motTitlerbar, "field 'mMotTitlerbar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MOTClientCountActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMotRecyclerView = null;
    target.mMotTitlerbar = null;
  }
}
