/*
 * Looks up the paged client list and the title bar by id in the given root view, and stores them
 * in the activity's fields. The lookup fails when a view is missing or has the wrong type. unbind
 * clears both fields and may run only once for each binding.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;

public class ManagerGroupClientActivity_ViewBinding implements Unbinder {
    private ManagerGroupClientActivity target;

    @UiThread
    public ManagerGroupClientActivity_ViewBinding(ManagerGroupClientActivity target, View source) {
        this.target = target;

        target.mGroupClientRcyView = Utils.findRequiredViewAsType(source, R.id.groupClientRcyView, "field 'mGroupClientRcyView'", MorePageRecyclerView.class);
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerGroupClientActivity target = this.target;
        // A null target means the bindings were already cleared, since the reference is dropped
        // before the fields are nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGroupClientRcyView = null;
            target.mTitlebar = null;
        }
    }
}
