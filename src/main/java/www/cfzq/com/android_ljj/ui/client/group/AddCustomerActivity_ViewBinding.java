/*
 * Binds the activity's list, title bar and center text view from the given root view, each
 * required to exist with the stated class, and clears them on unbind.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class AddCustomerActivity_ViewBinding implements Unbinder {
  private AddCustomerActivity target;

  @UiThread
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target, View source) {
    this.target = target;

    // The list and title bar found here are used by the setup steps that onCreate runs right after
    // binding.
    target.mLvAddClient = Utils.findRequiredViewAsType(source, R.id.lv_add_client, "field 'mLvAddClient'", ListView.class);
    target.mTitlebarSave = Utils.findRequiredViewAsType(source, R.id.titlebar_save, "field 'mTitlebarSave'", TitleBar.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomerActivity target = this.target;
    // Throws on a second call, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAddClient = null;
    target.mTitlebarSave = null;
    target.mCenterText = null;
  }
}
