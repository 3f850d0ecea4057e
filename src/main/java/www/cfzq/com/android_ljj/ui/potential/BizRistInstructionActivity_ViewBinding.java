/*
 * ButterKnife view binding for BizRistInstructionActivity. The constructor fills the five view
 * fields from the root view and wires the button's click to onViewClicked. unbind nulls the
 * fields, removes that click listener and may run only once.
 */
package www.cfzq.com.android_ljj.ui.potential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.potential.view.FitClientView;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

public class BizRistInstructionActivity_ViewBinding implements Unbinder {
  private BizRistInstructionActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View clickView;

  @UiThread
  public BizRistInstructionActivity_ViewBinding(BizRistInstructionActivity target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    View view;
    // The button is looked up once as a plain View, so the same reference serves the typed field,
    // the stored clickView and the listener.
    view = Utils.findRequiredView(source, R.id.btnTv, "field 'mBtnTv' and method 'onViewClicked'");
    target.mBtnTv = Utils.castView(view, R.id.btnTv, "field 'mBtnTv'", CustomTextView.class);
    clickView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one is released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor argument rather than this.target, so this call is cut off
        // only by the listener removal in unbind.
        target.onViewClicked();
      }
    });
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", FrameLayoutE.class);
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.introduceView, "field 'mIntroduceView'", FitClientView.class);
    target.mFitClientView = Utils.findRequiredViewAsType(source, R.id.fitClientView, "field 'mFitClientView'", FitClientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizRistInstructionActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mBtnTv = null;
    target.mLoadView = null;
    target.mIntroduceView = null;
    target.mFitClientView = null;

    // Removes the listener so the button no longer holds a route to the activity after unbinding.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
