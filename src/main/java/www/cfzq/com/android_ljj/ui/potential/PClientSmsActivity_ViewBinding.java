/*
 * Butter Knife view binding for PClientSmsActivity. The constructor looks up the load layout, the
 * list and the title bar in the source view and assigns them to the activity's fields, and unbind
 * nulls those fields again.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class PClientSmsActivity_ViewBinding implements Unbinder {
  private PClientSmsActivity target;

  @UiThread
  public PClientSmsActivity_ViewBinding(PClientSmsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the field name in the message.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'mLoadLayout'", FrameLayoutE.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PClientSmsActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadLayout = null;
    target.mList = null;
    target.mTitlebar = null;
  }
}
