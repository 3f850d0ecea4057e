/*
 * Binds ClientGroupManageActivity's list and progress bar fields to views found by id in the
 * source view. If a view is missing or has the wrong type, binding fails with a message that names
 * the field. unbind clears both fields and throws if it is called a second time.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;

import www.cfzq.com.android_ljj.R;

public class ClientGroupManageActivity_ViewBinding implements Unbinder {
  private ClientGroupManageActivity target;

  @UiThread
  public ClientGroupManageActivity_ViewBinding(ClientGroupManageActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", DragSortListView.class);
    target.mLoadProgress = Utils.findRequiredViewAsType(source, R.id.load_progressbar, "field 'mLoadProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientGroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLoadProgress = null;
  }
}
