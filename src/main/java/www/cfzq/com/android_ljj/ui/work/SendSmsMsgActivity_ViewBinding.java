/*
 * Looks up the title bar, list, centre text and loading overlay in a source view by id and assigns
 * them to a SendSmsMsgActivity. unbind nulls the same fields. Each lookup fails at once, naming
 * the field, if the view is missing or has another type.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class SendSmsMsgActivity_ViewBinding implements Unbinder {
  private SendSmsMsgActivity target;

  @UiThread
  public SendSmsMsgActivity_ViewBinding(SendSmsMsgActivity target, View source) {
    this.target = target;

    target.mTitlebarSendMsg = Utils.findRequiredViewAsType(source, R.id.titlebar_send_msg, "field 'mTitlebarSendMsg'", TitleBar.class);
    target.mLvSendMsg = Utils.findRequiredViewAsType(source, R.id.lv_send_msg, "field 'mLvSendMsg'", ListView.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mLoadProgressbar = Utils.findRequiredViewAsType(source, R.id.load_progressbar, "field 'mLoadProgressbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSmsMsgActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarSendMsg = null;
    target.mLvSendMsg = null;
    target.mCenterText = null;
    target.mLoadProgressbar = null;
  }
}
