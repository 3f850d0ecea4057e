/*
 * Binds ProcessFragment.mRecyclerE to the view with id recyclerE and clears it again in unbind.
 * The constructor fails when that view is missing or is not a MorePageRecyclerView.
 */
package www.cfzq.com.android_ljj.ui.my.process.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class ProcessFragment_ViewBinding implements Unbinder {
    private ProcessFragment processFragment;

    @UiThread
    public ProcessFragment_ViewBinding(ProcessFragment processFragment, View view) {
        this.processFragment = processFragment;
        processFragment.mRecyclerE = Utils.findRequiredViewAsType(view, R.id.recyclerE, "field 'mRecyclerE'", MorePageRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessFragment processFragment = this.processFragment;
        // A null reference means unbind already ran, so a second call throws instead of clearing
        // again.
        if (processFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.processFragment = null;
            processFragment.mRecyclerE = null;
        }
    }
}
