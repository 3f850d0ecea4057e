/*
 * Binds MdfNormalLocationActivity's search box, result list and title bar from a root view by ID,
 * and clears them again. Each lookup uses findRequiredViewAsType, which fails if the ID is missing
 * or the view has another type. unbind nulls the fields and target, so calling it twice throws
 * IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.TitleBar;

public class MdfNormalLocationActivity_ViewBinding implements Unbinder {
    private MdfNormalLocationActivity target;

    @UiThread
    public MdfNormalLocationActivity_ViewBinding(MdfNormalLocationActivity target, View source) {
        this.target = target;

        target.mPathseachBooK = Utils.findRequiredViewAsType(source, R.id.PathseachBooK, "field 'mPathseachBooK'", SearchBookView.class);
        target.mPathRecyView = Utils.findRequiredViewAsType(source, R.id.pathRecyView, "field 'mPathRecyView'", RecyclerView.class);
        target.mLocationTiter = Utils.findRequiredViewAsType(source, R.id.locationTiter, "field 'mLocationTiter'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MdfNormalLocationActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPathseachBooK = null;
        target.mPathRecyView = null;
        target.mLocationTiter = null;
    }
}
