/*
 * Binds RawGesturePassActivity's tips text, lock view and forget link, and wires the link to
 * onViewClicked through a DebouncingOnClickListener that filters rapid repeated taps. forgetView
 * keeps the link so unbind can detach its click listener after nulling the activity fields; a
 * second unbind throws IllegalStateException because target is already null.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.codbking.gesturelock.view.PatternLockView;

import www.cfzq.com.android_ljj.R;

public class RawGesturePassActivity_ViewBinding implements Unbinder {
  private RawGesturePassActivity target;

  /**
   * Held apart from target so the listener can still be removed after the activity's fields are
   * nulled.
   */
  private View forgetView;

  @UiThread
  public RawGesturePassActivity_ViewBinding(final RawGesturePassActivity target, View source) {
    this.target = target;

    View view;
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'mTipsTv'", TextView.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lockView, "field 'mLockView'", PatternLockView.class);
    // One lookup serves both the field and the click binding, so its error description names both.
    view = Utils.findRequiredView(source, R.id.forgetTv, "field 'mForgetTv' and method 'onViewClicked'");
    target.mForgetTv = Utils.castView(view, R.id.forgetTv, "field 'mForgetTv'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RawGesturePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTv = null;
    target.mLockView = null;
    target.mForgetTv = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
