/*
 * ButterKnife binding that copies the message list and title bar, found by id, into
 * SystemMsgActivity's fields and sets them back to null on unbind. findRequiredViewAsType throws
 * if either id is missing or has another view type, and a second unbind throws because the target
 * is cleared on the first.
 */
package www.cfzq.com.android_ljj.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  private SystemMsgActivity target;

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
    this.target = target;

    target.mSystemRecyclerView = Utils.findRequiredViewAsType(source, R.id.systemRecyclerView, "field 'mSystemRecyclerView'", MorePageRecyclerView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemRecyclerView = null;
    target.mTitlebar = null;
  }
}
