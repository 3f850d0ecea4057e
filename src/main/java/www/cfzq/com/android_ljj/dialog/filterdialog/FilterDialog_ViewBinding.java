/*
 * Connects FilterDialog's view fields to the views with matching ids inside the given source view,
 * and sends clicks on the reset and confirm views to onViewClicked. A missing view, or one of the
 * wrong type, makes the lookup throw. unbind clears these fields and the click listeners, and a
 * second call throws.
 */
package www.cfzq.com.android_ljj.dialog.filterdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.CustomTextView;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;

public class FilterDialog_ViewBinding implements Unbinder {
  private FilterDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View resverView;

  private View confrimView;

  @UiThread
  public FilterDialog_ViewBinding(final FilterDialog target, View source) {
    this.target = target;

    View view;
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterRecyclerView, "field 'filterRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.resverTv, "field 'resverTv' and method 'onViewClicked'");
    target.resverTv = Utils.castView(view, R.id.resverTv, "field 'resverTv'", CustomTextView.class);
    resverView = view;
    // A debouncing listener ignores a second click that follows too quickly, so a double tap runs
    // reset or confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confrimTv, "field 'confrimTv' and method 'onViewClicked'");
    target.confrimTv = Utils.castView(view, R.id.confrimTv, "field 'confrimTv'", CustomTextView.class);
    confrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.minMaxLL = Utils.findRequiredViewAsType(source, R.id.minMaxLL, "field 'minMaxLL'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.minEdittext = Utils.findRequiredViewAsType(source, R.id.minEdittext, "field 'minEdittext'", CustomEditText.class);
    target.maxEdittext = Utils.findRequiredViewAsType(source, R.id.maxEdittext, "field 'maxEdittext'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterRecyclerView = null;
    target.resverTv = null;
    target.confrimTv = null;
    target.minMaxLL = null;
    target.titleTv = null;
    target.minEdittext = null;
    target.maxEdittext = null;

    resverView.setOnClickListener(null);
    resverView = null;
    confrimView.setOnClickListener(null);
    confrimView = null;
  }
}
