/*
 * Connects AddClientDialog2's fields and its confirm click to the inflated layout, and undoes that
 * on unbind. The constructor fills mList and mSure from source and routes taps on the sure view to
 * onViewClicked; unbind nulls those fields and detaches the listener, and may run only once.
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

public class AddClientDialog2_ViewBinding implements Unbinder {
  private AddClientDialog2 target;

  private View sureView;

  @UiThread
  public AddClientDialog2_ViewBinding(final AddClientDialog2 target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    // Kept in sureView because unbind must later remove the click listener from this same view.
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
    sureView = view;
    // The debouncing listener keeps a rapid double tap from calling onViewClicked twice.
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
    AddClientDialog2 target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
