/*
 * Connects OrderCustomerFragment's filter view and paged list to views found by ID. unbind, called
 * from the fragment's onDestroyView, releases them.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.work.view.SequenceMoreListView;
import www.cfzq.com.android_ljj.view.FilterView;

public class OrderCustomerFragment_ViewBinding implements Unbinder {
    private OrderCustomerFragment target;

    @UiThread
    public OrderCustomerFragment_ViewBinding(OrderCustomerFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this ID, or if the view is not a FilterView.
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'mFilterView'", FilterView.class);
        target.mLoadList = Utils.findRequiredViewAsType(source, R.id.loadList, "field 'mLoadList'", SequenceMoreListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCustomerFragment target = this.target;
        // The binding can be cleared only once; a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFilterView = null;
        target.mLoadList = null;
    }
}
