/*
 * ButterKnife view binding for AbstractActivity. The constructor looks up the note field, the
 * counter and the title bar in the given root view and writes them into the activity's fields.
 * unbind nulls those fields and may run only once.
 */
package www.cfzq.com.android_ljj.ui.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class AbstractActivity_ViewBinding implements Unbinder {
  private AbstractActivity target;

  @UiThread
  public AbstractActivity_ViewBinding(AbstractActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not an EditText. A layout change
    // therefore fails at bind time rather than at first use.
    target.mNoteEt = Utils.findRequiredViewAsType(source, R.id.noteEt, "field 'mNoteEt'", EditText.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteEt = null;
    target.mCountTv = null;
    target.mTitlebar = null;
  }
}
