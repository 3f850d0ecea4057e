/*
 * Binds AddClientDialog's list and sure button to the inflated layout and routes sure taps to
 * onViewClicked. unbind reverses this: it clears both fields, drops the click listener and forgets
 * the target, so it can run only once.
 */
package www.cfzq.com.android_ljj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class AddClientDialog_ViewBinding implements Unbinder {
  private AddClientDialog target;

  private View sureView;

  @UiThread
  public AddClientDialog_ViewBinding(final AddClientDialog target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    // One lookup serves both the mSure field and the click wiring; the view is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClientDialog target = this.target;
    // Calling unbind twice is an error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSure = null;

    // Removing the listener stops the sure view from holding a reference back to the dialog.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
