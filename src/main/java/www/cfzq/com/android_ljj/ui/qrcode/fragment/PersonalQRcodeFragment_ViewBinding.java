/*
 * Generated ButterKnife binding for PersonalQRcodeFragment: the constructor finds searchView in
 * the given root and assigns it to mSearchView, failing if it is missing or of the wrong type, and
 * unbind clears both the field and the stored target.
 */
package www.cfzq.com.android_ljj.ui.qrcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;

public class PersonalQRcodeFragment_ViewBinding implements Unbinder {
  private PersonalQRcodeFragment target;

  @UiThread
  public PersonalQRcodeFragment_ViewBinding(PersonalQRcodeFragment target, View source) {
    this.target = target;

    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchBookView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalQRcodeFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
  }
}
