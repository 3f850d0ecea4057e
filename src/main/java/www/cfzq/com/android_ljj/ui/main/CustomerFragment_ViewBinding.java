/*
 * Binds the four view fields of CustomerFragment by resource id and later clears them. The
 * constructor looks up each required view in the source view, casts it to the field's type and
 * assigns it to the target. unbind nulls the same four fields and drops the target reference, so
 * the binding can be cleared only once.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.main.view.MainHeadView;

public class CustomerFragment_ViewBinding implements Unbinder {
    private CustomerFragment target;

    @UiThread
    public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.mClientRcyView = Utils.findRequiredViewAsType(source, R.id.clientRcyView, "field 'mClientRcyView'", RecyclerView.class);
        target.mainHeadView = Utils.findRequiredViewAsType(source, R.id.mainHeadView, "field 'mainHeadView'", MainHeadView.class);
        target.mHeadRecyclerView = Utils.findRequiredViewAsType(source, R.id.headRecyclerView, "field 'mHeadRecyclerView'", RecyclerView.class);
        target.mCustomFragmentRootView = Utils.findRequiredViewAsType(source, R.id.custom_fragment_root_view, "field 'mCustomFragmentRootView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomerFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later call fail fast.
        this.target = null;

        target.mClientRcyView = null;
        target.mainHeadView = null;
        target.mHeadRecyclerView = null;
        target.mCustomFragmentRootView = null;
    }
}
