/*
 * Looks up the title bar and the fragment container by id in the given root view, and stores them
 * in the activity's fields. The lookup fails when a view is missing or has the wrong type. unbind
 * clears both fields and may run only once for each binding.
 */
package www.cfzq.com.android_ljj.ui.client.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ManagerClientActivity_ViewBinding implements Unbinder {

    private ManagerClientActivity target;

    @UiThread
    public ManagerClientActivity_ViewBinding(ManagerClientActivity target, View source) {
        this.target = target;

        target.mangerTitler = Utils.findRequiredViewAsType(source, R.id.managerTitler, "field 'mangerTitler'", TitleBar.class);
        target.mFlcontent = Utils.findRequiredViewAsType(source, R.id.flcontent, "field 'mFlcontent'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerClientActivity target = this.target;
        // A null target means the bindings were already cleared, because the reference is dropped
        // before the fields are nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mangerTitler = null;
            target.mFlcontent = null;
        }
    }
}
