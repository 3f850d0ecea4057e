/*
 * Binds and unbinds FollowClientFragment's mFollowRecyclerViewE. The constructor looks up
 * R.id.followRev in the source view as a RecyclerViewE, and unbind clears that field.
 */
package www.cfzq.com.android_ljj.ui.my.setting.motclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class FollowClientFragment_ViewBinding implements Unbinder {
  private FollowClientFragment target;

  @UiThread
  public FollowClientFragment_ViewBinding(FollowClientFragment target, View source) {
    this.target = target;

    // The lookup is required: a missing view or one of another type throws instead of leaving the
    // field null.
    target.mFollowRecyclerViewE = Utils.findRequiredViewAsType(source, R.id.followRev, "field 'mFollowRecyclerViewE'", RecyclerViewE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowClientFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowRecyclerViewE = null;
  }
}
