/*
 * Assigns CFAppiontDialog's four text rows, the height-limited scroll view and the sure button
 * from the inflated layout, and routes sure taps to the dialog's onClick. unbind clears every one
 * of those fields, detaches the listener and drops the target, throwing if it is called a second
 * time.
 */
package www.cfzq.com.android_ljj.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.FixHightScollerView;

public class CFAppiontDialog_ViewBinding implements Unbinder {
  private CFAppiontDialog target;

  private View sureView;

  @UiThread
  public CFAppiontDialog_ViewBinding(final CFAppiontDialog target, View source) {
    this.target = target;

    View view;
    // Each id is required: if the layout lacks one, construction throws with the field name in its
    // message.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mMaxHightView = Utils.findRequiredViewAsType(source, R.id.maxHightView, "field 'mMaxHightView'", FixHightScollerView.class);
    // The sure view is both a field and a click source, so it is looked up once and remembered for
    // unbind.
    view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onClick'");
    target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
    sureView = view;
    // Debounced so a quick double tap cannot run onClick, and so the listener callback, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CFAppiontDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mMaxHightView = null;
    target.mSure = null;

    // Detaching the listener ends the last reference from the layout back to the dialog.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
