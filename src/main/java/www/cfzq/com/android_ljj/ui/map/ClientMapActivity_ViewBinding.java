/*
 * Wires ClientMapActivity's views by resource id into its fields and routes clicks on the location
 * and filter views to onViewClicked. Each lookup is required and typed, and a missing or wrongly
 * typed view fails with a message that names the field. The two clickable views are kept so that
 * unbind can detach their listeners. unbind clears every bound field, and a second call throws
 * IllegalStateException.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ClientMapActivity_ViewBinding implements Unbinder {
  private ClientMapActivity target;

  private View locationIvView;

  private View flatTvView;

  @UiThread
  public ClientMapActivity_ViewBinding(final ClientMapActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // This view is found once and serves both as the typed field and as the owner of the click
    // listener.
    view = Utils.findRequiredView(source, R.id.locationIv, "field 'mLocationIv' and method 'onViewClicked'");
    target.mLocationIv = Utils.castView(view, R.id.locationIv, "field 'mLocationIv'", ImageView.class);
    locationIvView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
    // produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'mSearchList'", ListView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchLayout'", FrameLayout.class);
    target.mSeachbook = Utils.findRequiredViewAsType(source, R.id.seachbook, "field 'mSeachbook'", SearchBookView.class);
    target.mSeachbookLayout = Utils.findRequiredViewAsType(source, R.id.seachbookLayout, "field 'mSeachbookLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flatTv, "field 'mFlatTv' and method 'onViewClicked'");
    target.mFlatTv = Utils.castView(view, R.id.flatTv, "field 'mFlatTv'", TextView.class);
    flatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScaleTv = Utils.findRequiredViewAsType(source, R.id.scaleTv, "field 'mScaleTv'", TextView.class);
    target.mScaleLineView = Utils.findRequiredView(source, R.id.scaleLineView, "field 'mScaleLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientMapActivity target = this.target;
    // A null target means unbind already ran; this guard makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mMapView = null;
    target.mLocationIv = null;
    target.mSearchList = null;
    target.mSearchLayout = null;
    target.mSeachbook = null;
    target.mSeachbookLayout = null;
    target.mFlatTv = null;
    target.mScaleTv = null;
    target.mScaleLineView = null;

    // Listeners are detached before the view references are dropped, so the views no longer reach
    // the activity through the click handlers.
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    flatTvView.setOnClickListener(null);
    flatTvView = null;
  }
}
