/*
 * Looks up the fragment's group list by id in its inflated root view, and stores it in the
 * fragment's field. The lookup fails when the view is missing or has the wrong type. unbind clears
 * the field and may run only once for each binding.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class ManagerClientFragment_ViewBinding implements Unbinder {
    private ManagerClientFragment target;

    @UiThread
    public ManagerClientFragment_ViewBinding(ManagerClientFragment target, View source) {
        this.target = target;

        target.managerRcyView = Utils.findRequiredViewAsType(source, R.id.managerRcyView, "field 'managerRcyView'", RecyclerViewE.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerClientFragment target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.managerRcyView = null;
        }
    }
}
