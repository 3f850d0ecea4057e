/*
 * Assigns NoticeImgDialog's WebView field from the given view tree and clears it again on unbind.
 */
package www.cfzq.com.android_ljj.dialog.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class NoticeImgDialog_ViewBinding implements Unbinder {
  private NoticeImgDialog target;

  @UiThread
  public NoticeImgDialog_ViewBinding(NoticeImgDialog target, View source) {
    this.target = target;

    // Throws an exception that names the field if dialogWebView is absent from source or is not a
    // WebView.
    target.mDialogWebView = Utils.findRequiredViewAsType(source, R.id.dialogWebView, "field 'mDialogWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeImgDialog target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogWebView = null;
  }
}
