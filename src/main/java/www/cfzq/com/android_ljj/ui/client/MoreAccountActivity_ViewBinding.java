/*
 * Binds MoreAccountActivity's two input fields, their two underline views and the query button,
 * and routes debounced button clicks to onViewClicked. unbind clears all five fields and the
 * button's listener, and it throws if called twice.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class MoreAccountActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null target means the bindings are already released.
   */
  private MoreAccountActivity target;

  private View queryClickView;

  @UiThread
  public MoreAccountActivity_ViewBinding(final MoreAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mEtQueryName = Utils.findRequiredViewAsType(source, R.id.et_query_name, "field 'mEtQueryName'", EditText.class);
    // The underlines are plain View fields, so no type check is needed, but a missing id still
    // throws IllegalStateException.
    target.mLineName = Utils.findRequiredView(source, R.id.lineName, "field 'mLineName'");
    target.mEtQueryIdcard = Utils.findRequiredViewAsType(source, R.id.et_query_idcard, "field 'mEtQueryIdcard'", EditText.class);
    target.mLineIdcard = Utils.findRequiredView(source, R.id.lineIdcard, "field 'mLineIdcard'");
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'mBtnQuery' and method 'onViewClicked'");
    target.mBtnQuery = Utils.castView(view, R.id.btn_query, "field 'mBtnQuery'", CustomTextView.class);
    queryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtQueryName = null;
    target.mLineName = null;
    target.mEtQueryIdcard = null;
    target.mLineIdcard = null;
    target.mBtnQuery = null;

    // The button's listener holds the activity, so it is removed along with the fields.
    queryClickView.setOnClickListener(null);
    queryClickView = null;
  }
}
