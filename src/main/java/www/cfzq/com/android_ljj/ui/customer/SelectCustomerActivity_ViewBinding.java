/*
 * Connects SelectCustomerActivity's view fields to the views under a given root by id, and clears
 * them again on unbind. The constructor must run after the layout is in place, since every lookup
 * is required to succeed. unbind may run only once for each binding.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.view.QuickAlphabeticBar;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.ListViewE;

public class SelectCustomerActivity_ViewBinding implements Unbinder {
  private SelectCustomerActivity target;

  @UiThread
  public SelectCustomerActivity_ViewBinding(SelectCustomerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.mQuickBar = Utils.findRequiredViewAsType(source, R.id.quickBar, "field 'mQuickBar'", QuickAlphabeticBar.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListViewE.class);
    target.searchBookLayout = Utils.findRequiredViewAsType(source, R.id.searchBookLayout, "field 'searchBookLayout'", FrameLayout.class);
    target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'mSelectLayout'", RelativeLayout.class);
    target.mSearchResultListView = Utils.findRequiredViewAsType(source, R.id.searchResultListView, "field 'mSearchResultListView'", ListViewE.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCustomerActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws. Nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuickBar = null;
    target.mText = null;
    target.mList = null;
    target.searchBookLayout = null;
    target.mSelectLayout = null;
    target.mSearchResultListView = null;
    target.mTitlebar = null;
  }
}
