/*
 * Wires PhoneLoadDialog's views from the given view tree: five plain view fields, plus the cancel
 * and sure buttons, whose clicks both go to onViewClicked through a debouncing listener. unbind
 * nulls every field, detaches both click listeners, and may run only once.
 */
package www.cfzq.com.android_ljj.dialog.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class PhoneLoadDialog_ViewBinding implements Unbinder {
  private PhoneLoadDialog target;

  /**
   * The button views are kept so unbind can remove their listeners after the dialog's fields are
   * cleared.
   */
  private View cancelView;

  private View sureView;

  @UiThread
  public PhoneLoadDialog_ViewBinding(PhoneLoadDialog target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    target.mOptLayout = Utils.findRequiredViewAsType(source, R.id.optLayout, "field 'mOptLayout'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressBar.class);
    View view;
    // findRequiredView is followed by castView instead of a single lookup, because the same view
    // object also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mCallFailedIv = Utils.findRequiredViewAsType(source, R.id.callFailedIv, "field 'mCallFailedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoadDialog target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mOptLayout = null;
    target.mLoadingView = null;
    target.mCancel = null;
    target.mSure = null;
    target.mTitle = null;
    target.mCallFailedIv = null;

    // Clearing the listeners stops the buttons from referencing the dialog through the anonymous
    // listener classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
