/*
 * Connects the five view fields of TheNewShareNotDataActivity to layout views by id, and clears
 * them again. ButterKnife.bind in onCreate leads here, and unbind undoes the binding.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class TheNewShareNotDataActivity_ViewBinding implements Unbinder {
  private TheNewShareNotDataActivity target;

  @UiThread
  public TheNewShareNotDataActivity_ViewBinding(TheNewShareNotDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.mTheDayTitlebar = Utils.findRequiredViewAsType(source, R.id.TheDayTitlebar, "field 'mTheDayTitlebar'", TitleBar.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'mDateTv'", TextView.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.NoDataTv, "field 'mNoDataTv'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'mIvQrcode'", ImageView.class);
    target.mShotRootView = Utils.findRequiredViewAsType(source, R.id.shotRootView, "field 'mShotRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheNewShareNotDataActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTheDayTitlebar = null;
    target.mDateTv = null;
    target.mNoDataTv = null;
    target.mIvQrcode = null;
    target.mShotRootView = null;
  }
}
