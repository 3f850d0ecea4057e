/*
 * Connects BaseSelectClientAcitivty's @BindView fields to the views in its layout: the constructor
 * looks up each id in the source view and assigns it to the matching field, and unbind clears them
 * again. ButterKnife.bind in onCreate creates this binding, so setContentView has to run first.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.view.QuickAlphabeticBar;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class BaseSelectClientAcitivty_ViewBinding implements Unbinder {
  private BaseSelectClientAcitivty target;

  @UiThread
  public BaseSelectClientAcitivty_ViewBinding(BaseSelectClientAcitivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in
    // the message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerViewE.class);
    target.mQuickBar = Utils.findRequiredViewAsType(source, R.id.quickBar, "field 'mQuickBar'", QuickAlphabeticBar.class);
    target.mClientLayout = Utils.findRequiredViewAsType(source, R.id.clientLayout, "field 'mClientLayout'", FrameLayout.class);
    target.mSerchList = Utils.findRequiredViewAsType(source, R.id.serchList, "field 'mSerchList'", RecyclerViewE.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchLayout'", FrameLayout.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSelectClientAcitivty target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference and every view field means this binding no longer holds the
    // activity or its views.
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mQuickBar = null;
    target.mClientLayout = null;
    target.mSerchList = null;
    target.mSearchLayout = null;
    target.mText = null;
  }
}
