/*
 * Attaches SearchActivity's search box and container fields to views looked up by id in a given
 * root view. It clears both fields again on unbind. The constructor fails if either id is absent
 * or refers to a view of another type. unbind works once: it nulls target, so a second call
 * throws.
 */
package www.cfzq.com.android_ljj.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.search.view.CommonSearchBook;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mSearchBookView = Utils.findRequiredViewAsType(source, R.id.searchBookView, "field 'mSearchBookView'", CommonSearchBook.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'mContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBookView = null;
    target.mContainerLayout = null;
  }
}
