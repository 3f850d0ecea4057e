/*
 * ButterKnife binding that copies four views, found by id in the inflated layout, into
 * MOTSmsFragment's fields and sets them back to null on unbind. The recycler view is not among
 * them; the fragment looks that one up by tag.
 */
package www.cfzq.com.android_ljj.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;

public class MOTSmsFragment_ViewBinding implements Unbinder {
  private MOTSmsFragment target;

  @UiThread
  public MOTSmsFragment_ViewBinding(MOTSmsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.mHeadFilterLl = Utils.findRequiredViewAsType(source, R.id.headFilterLl, "field 'mHeadFilterLl'", LinearLayout.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filterTv, "field 'mFilterTv'", CustomTextView.class);
    target.mRedTv = Utils.findRequiredViewAsType(source, R.id.redTv, "field 'mRedTv'", TextView.class);
    target.mLlCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'mLlCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MOTSmsFragment target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadFilterLl = null;
    target.mFilterTv = null;
    target.mRedTv = null;
    target.mLlCount = null;
  }
}
