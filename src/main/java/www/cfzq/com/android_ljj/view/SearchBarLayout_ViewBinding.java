/*
 * Fills the SearchBarLayout's text field from the inflated view and clears it again on unbind; the
 * target is held only until then.
 */
package www.cfzq.com.android_ljj.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class SearchBarLayout_ViewBinding implements Unbinder {
  private SearchBarLayout target;

  @UiThread
  public SearchBarLayout_ViewBinding(SearchBarLayout target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a TextView.
    target.mSearchBarTv = Utils.findRequiredViewAsType(source, R.id.searchBarTv, "field 'mSearchBarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBarLayout target = this.target;
    // A second unbind throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBarTv = null;
  }
}
