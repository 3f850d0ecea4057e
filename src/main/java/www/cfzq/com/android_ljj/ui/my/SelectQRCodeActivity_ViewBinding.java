/*
 * Sets the activity's two view fields by looking up their ids in the source view.
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls both fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class SelectQRCodeActivity_ViewBinding implements Unbinder {
  private SelectQRCodeActivity target;

  @UiThread
  public SelectQRCodeActivity_ViewBinding(SelectQRCodeActivity target, View source) {
    this.target = target;

    target.mPersonMsgTitler = Utils.findRequiredViewAsType(source, R.id.personMsgTitler, "field 'mPersonMsgTitler'", TitleBar.class);
    target.mQrcodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.qrcodeRecyclerView, "field 'mQrcodeRecyclerView'", RecyclerViewE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQRCodeActivity target = this.target;
    // target is nulled just below, so this check makes any repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonMsgTitler = null;
    target.mQrcodeRecyclerView = null;
  }
}
