/*
 * Looks up the filter view's label, selection list and header by id and assigns them to its
 * fields; unbind nulls all three and refuses a second call.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  @UiThread
  public FilterView_ViewBinding(FilterView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails here at bind time.
    target.mLaberTv = Utils.findRequiredViewAsType(source, R.id.laberTv, "field 'mLaberTv'", TextView.class);
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectRecyclerView, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mFilterHead = Utils.findRequiredViewAsType(source, R.id.filter_head, "field 'mFilterHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // target is cleared before the fields, so any later unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaberTv = null;
    target.mSelectRecyclerView = null;
    target.mFilterHead = null;
  }
}
