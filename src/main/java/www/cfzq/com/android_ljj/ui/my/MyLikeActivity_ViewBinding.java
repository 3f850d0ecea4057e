/*
 * Connects MyLikeActivity to its layout through ButterKnife: the constructor looks up the paging
 * list by id and stores it in the activity's field, failing if the view is missing or of another
 * type. unbind clears that field once, and a second call throws.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class MyLikeActivity_ViewBinding implements Unbinder {
  private MyLikeActivity target;

  @UiThread
  public MyLikeActivity_ViewBinding(MyLikeActivity target, View source) {
    this.target = target;

    target.mAchmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.achmentRecyclerView, "field 'mAchmentRecyclerView'", MorePageRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAchmentRecyclerView = null;
  }
}
