/*
 * Generated ButterKnife binding for QRCodeSearchFragment: the constructor finds searchList in the
 * given root and assigns it to mQrcodeListView, failing if it is missing or not a ListViewE, and
 * unbind clears the field and the stored target.
 */
package www.cfzq.com.android_ljj.ui.qrcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.ListViewE;

public class QRCodeSearchFragment_ViewBinding implements Unbinder {
  private QRCodeSearchFragment target;

  @UiThread
  public QRCodeSearchFragment_ViewBinding(QRCodeSearchFragment target, View source) {
    this.target = target;

    target.mQrcodeListView = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'mQrcodeListView'", ListViewE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeSearchFragment target = this.target;
    // Throws on a second unbind, so each bind must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null check on mQrcodeListView depends on this reset.
    target.mQrcodeListView = null;
  }
}
