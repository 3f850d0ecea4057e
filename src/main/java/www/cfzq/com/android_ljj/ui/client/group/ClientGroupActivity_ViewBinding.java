/*
 * Looks up the activity's title bar and group list by id in the given root view, and stores them
 * in the activity's fields. The lookup fails when a view is missing or has the wrong type. unbind
 * clears those fields again and may run only once for each binding.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

public class ClientGroupActivity_ViewBinding implements Unbinder {
    private ClientGroupActivity target;

    @UiThread
    public ClientGroupActivity_ViewBinding(ClientGroupActivity target, View source) {
        this.target = target;

        target.mGroupTitlerBar = Utils.findRequiredViewAsType(source, R.id.groupTitlerBar, "field 'mGroupTitlerBar'", TitleBar.class);
        target.mGroupRcyView = Utils.findRequiredViewAsType(source, R.id.groupRcyView, "field 'mGroupRcyView'", RecyclerViewE.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientGroupActivity target = this.target;
        // A null target means unbind has already run, since the next branch drops the reference
        // before clearing the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGroupTitlerBar = null;
            target.mGroupRcyView = null;
        }
    }
}
