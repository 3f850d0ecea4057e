/*
 * Binds six views from the fragment's root view into fields of ProcessMagerFragment, and clears
 * those fields again. The constructor looks up each view by id with a required-type check, and
 * unbind nulls the fields, throwing if the bindings were already cleared.
 */
package www.cfzq.com.android_ljj.ui.my.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class ProcessMagerFragment_ViewBinding implements Unbinder {
  private ProcessMagerFragment target;

  @UiThread
  public ProcessMagerFragment_ViewBinding(ProcessMagerFragment target, View source) {
    this.target = target;

    // Each lookup fails if source has no view with this id or the view is not of the given class,
    // and the quoted field name is used in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.NameTv, "field 'mNameTv'", TextView.class);
    target.mCurNameTv = Utils.findRequiredViewAsType(source, R.id.curNameTv, "field 'mCurNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'mDateTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'mTypeTv'", CustomTextView.class);
    target.mLookTv = Utils.findRequiredViewAsType(source, R.id.lookTv, "field 'mLookTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessMagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call fail at the null check
    // above.
    this.target = null;

    target.mTitleTv = null;
    target.mNameTv = null;
    target.mCurNameTv = null;
    target.mDateTv = null;
    target.mTypeTv = null;
    target.mLookTv = null;
  }
}
