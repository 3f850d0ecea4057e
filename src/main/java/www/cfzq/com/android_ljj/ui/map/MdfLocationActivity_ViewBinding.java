/*
 * Binds MdfLocationActivity's five view fields from a root view by ID and releases them again. The
 * constructor looks up each ID with findRequiredViewAsType, which fails if the view is absent or
 * has another type, and stores it in the matching field. unbind nulls every field and clears
 * target, so a second call throws IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

public class MdfLocationActivity_ViewBinding implements Unbinder {
    private MdfLocationActivity target;

    @UiThread
    public MdfLocationActivity_ViewBinding(MdfLocationActivity target, View source) {
        this.target = target;

        target.mLocationTiter = Utils.findRequiredViewAsType(source, R.id.locationTiter, "field 'mLocationTiter'", TitleBar.class);
        target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'mLocationTv'", TextView.class);
        target.mShowIV = Utils.findRequiredViewAsType(source, R.id.showIV, "field 'mShowIV'", TextView.class);
        target.mLocationMapView = Utils.findRequiredViewAsType(source, R.id.locationMapView, "field 'mLocationMapView'", MapView.class);
        target.mMdfLl = Utils.findRequiredViewAsType(source, R.id.mdfLl, "field 'mMdfLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MdfLocationActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationTiter = null;
        target.mLocationTv = null;
        target.mShowIV = null;
        target.mLocationMapView = null;
        target.mMdfLl = null;
    }
}
