/*
 * ButterKnife.bind in FitClientView uses this to look up the list and label by id and assign them
 * to its fields; unbind nulls both and throws if called twice.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class FitClientView_ViewBinding implements Unbinder {
  private FitClientView target;

  @UiThread
  public FitClientView_ViewBinding(FitClientView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLaberTv = Utils.findRequiredViewAsType(source, R.id.laberTv, "field 'mLaberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitClientView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mLaberTv = null;
  }
}
