/*
 * Looks up SelectClientGPPActivty's four selection rows by id and stores each in its field and in
 * a private view reference. Their clicks go through DebouncingOnClickListener to onViewClicked. If
 * a view is missing or is not a LinearLayout, the constructor fails with a message naming the
 * field. unbind clears the fields, removes every click listener and drops the view references; a
 * second call throws IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class SelectClientGPPActivty_ViewBinding implements Unbinder {
  private SelectClientGPPActivty target;

  private View selectClientView;
  private View selectClient2View;
  private View selectGroupView;
  private View selectPackageView;

  @UiThread
  public SelectClientGPPActivty_ViewBinding(final SelectClientGPPActivty target, View source) {
    this.target = target;

    View view;
    // The same view serves as field and click source; DebouncingOnClickListener suppresses rapid
    // repeat clicks, so a double tap does not open two screens.
    view = Utils.findRequiredView(source, R.id.ll_select_client2, "field 'mLlSelectClient2' and method 'onViewClicked'");
    target.mLlSelectClient2 = Utils.castView(view, R.id.ll_select_client2, "field 'mLlSelectClient2'", LinearLayout.class);
    selectClient2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_client, "field 'mLlSelectClient' and method 'onViewClicked'");
    target.mLlSelectClient = Utils.castView(view, R.id.ll_select_client, "field 'mLlSelectClient'", LinearLayout.class);
    selectClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_group, "field 'mLlSelectGroup' and method 'onViewClicked'");
    target.mLlSelectGroup = Utils.castView(view, R.id.ll_select_group, "field 'mLlSelectGroup'", LinearLayout.class);
    selectGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_package, "field 'mLlSelectPackage' and method 'onViewClicked'");
    target.mLlSelectPackage = Utils.castView(view, R.id.ll_select_package, "field 'mLlSelectPackage'", LinearLayout.class);
    selectPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClientGPPActivty target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSelectClient2 = null;
    target.mLlSelectClient = null;
    target.mLlSelectGroup = null;
    target.mLlSelectPackage = null;

    // Removing the listeners means the views no longer reach the activity through the binding.
    selectClient2View.setOnClickListener(null);
    selectClient2View = null;
    selectClientView.setOnClickListener(null);
    selectClientView = null;
    selectGroupView.setOnClickListener(null);
    selectGroupView = null;
    selectPackageView.setOnClickListener(null);
    selectPackageView = null;
  }
}
