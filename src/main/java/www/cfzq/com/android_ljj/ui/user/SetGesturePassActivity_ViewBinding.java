/*
 * Fills the activity's three view fields from the inflated layout and clears them again on unbind.
 * The constructor fails at once if a required id is missing or holds another view type, and unbind
 * may be called only once for each binding.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.gesturelock.view.PatternLockView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 创建手势密码界面的视图绑定
 *
 */

public class SetGesturePassActivity_ViewBinding implements Unbinder {
  private SetGesturePassActivity target;

  @UiThread
  public SetGesturePassActivity_ViewBinding(SetGesturePassActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.lockView, "field 'mPatternLockView'", PatternLockView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'mTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGesturePassActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mPatternLockView = null;
    target.mTipsTv = null;
  }
}
