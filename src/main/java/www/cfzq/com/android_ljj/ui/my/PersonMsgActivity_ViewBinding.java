/*
 * Binds PersonMsgActivity's title bar, name text, load view and QR row to its layout through
 * ButterKnife and routes taps on that row to onViewClicked. Each lookup fails with an exception if
 * the id is missing or the view has another type. The row view is kept so that unbind can detach
 * its click listener; unbind clears all four fields and the stored view, and throws if called a
 * second time.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class PersonMsgActivity_ViewBinding implements Unbinder {
  private PersonMsgActivity target;

  private View llPersonView;

  @UiThread
  public PersonMsgActivity_ViewBinding(PersonMsgActivity target, View source) {
    this.target = target;

    target.mPersonMsgTitler = Utils.findRequiredViewAsType(source, R.id.personMsgTitler, "field 'mPersonMsgTitler'", TitleBar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mPersonLoadView = Utils.findRequiredViewAsType(source, R.id.personLoadView, "field 'mPersonLoadView'", FrameLayoutE.class);
    View view = Utils.findRequiredView(source, R.id.llPerson, "field 'mLlPerson' and method 'onViewClicked'");
    target.mLlPerson = Utils.castView(view, R.id.llPerson, "field 'mLlPerson'", LinearLayout.class);
    llPersonView = view;
    // The debouncing wrapper ignores taps that follow too quickly after one it has already passed
    // on, so a rapid double tap calls onViewClicked once.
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
    PersonMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonMsgTitler = null;
    target.mNameTv = null;
    target.mPersonLoadView = null;
    target.mLlPerson = null;

    llPersonView.setOnClickListener(null);
    llPersonView = null;
  }
}
