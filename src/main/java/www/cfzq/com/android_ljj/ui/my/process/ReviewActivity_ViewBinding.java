/*
 * Binds ReviewActivity's option list, remark field and title bar from its content view, and nulls
 * them on unbind. Each lookup is required and type-checked, and a second unbind throws because
 * target is cleared first.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target, View source) {
    this.target = target;

    // ReviewActivity uses all three fields right after ButterKnife.bind, so a wrong or missing id
    // fails here instead of later inside onCreate.
    target.mReviewRcyView = Utils.findRequiredViewAsType(source, R.id.reviewRcyView, "field 'mReviewRcyView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    target.mProcessTitler = Utils.findRequiredViewAsType(source, R.id.processTitler, "field 'mProcessTitler'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReviewRcyView = null;
    target.mEditText = null;
    target.mProcessTitler = null;
  }
}
