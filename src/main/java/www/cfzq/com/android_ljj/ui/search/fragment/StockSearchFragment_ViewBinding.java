/*
 * Attaches StockSearchFragment's mRecyclerView to the view with id recyclerView on bind, and
 * clears it on unbind.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class StockSearchFragment_ViewBinding implements Unbinder {
    private StockSearchFragment target;

    @UiThread
    public StockSearchFragment_ViewBinding(StockSearchFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or if the view found is not a MorePageRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", MorePageRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockSearchFragment target = this.target;
        // Guards against a second unbind, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
