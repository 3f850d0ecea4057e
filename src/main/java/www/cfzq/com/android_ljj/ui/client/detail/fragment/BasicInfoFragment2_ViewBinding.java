/*
 * Binds BasicInfoFragment2's list field to the view with id basicInfoRecyView when constructed,
 * and clears that field on unbind.
 */
package www.cfzq.com.android_ljj.ui.client.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class BasicInfoFragment2_ViewBinding implements Unbinder {
  private BasicInfoFragment2 target;

  @UiThread
  public BasicInfoFragment2_ViewBinding(BasicInfoFragment2 target, View source) {
    this.target = target;

    target.mBasicInfoRecyView = Utils.findRequiredViewAsType(source, R.id.basicInfoRecyView, "field 'mBasicInfoRecyView'", RecyclerViewE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment2 target = this.target;
    // target is nulled on the first unbind, so a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBasicInfoRecyView = null;
  }
}
