/*
 * Hosts an AMap MapView and locks its UI: no rotation, no tilt, no buildings and no built-in
 * controls. It runs a repeating location client through the map's LocationSource and reloads
 * nearby clients when the map center moves far enough. Subclasses must call initMap from onCreate
 * before onResume, because every lifecycle method and initLocation dereference mMapView. A
 * successful fix goes to the my-location layer, may move the camera, and then flows through
 * moveCameraTo, onCameraSettled and loadNearby into the subclass's loadClients. The subclass
 * passes the fetched clients to showMarkers, which swaps the marker set on the main thread.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.bean.client.LoctionClientBean;
import www.cfzq.com.android_ljj.ui.map.util.MapGestureListenerAdapter;
import www.cfzq.com.android_ljj.ui.map.util.MapUtils;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 地图Activity的基类
 * <ul>
 *  <li>去除标尺</li>
 *  <li>禁止地图倾斜</li>
 *  <li>禁止地图旋转</li>
 *  <li>加载我的位置图层 而不是 自定义的图层</li>
 * </ul>
 */
public abstract class BaseMapActivity extends CheckPermissionsActivity {
    /**
     * Stays null until initMap runs, so no lifecycle callback may arrive before that call.
     */
    private MapView mMapView = null;
    /**
     * Set by the LocationSource's activate and cleared by deactivate, so fixes reach the map layer
     * only while it is active.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    /**
     * A null client tells initLocation to build a new one, and deactivate resets it to null after
     * destroying it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Last known position: seeded from MapUtils.getLatLng in initLocation, then overwritten by
     * each successful fix.
     */
    private LatLng latLng;
    /**
     * Makes the first successful fix move the camera even when followLocation is false.
     */
    private boolean isFirst = true;
    /**
     * Starts true and is cleared after every location callback, so only the next callback after
     * relocate(true) recenters the map.
     */
    private boolean followLocation = true;
    /**
     * Markers currently shown; showMarkers destroys and replaces the whole set on each result.
     */
    private List<Marker> markers = new ArrayList<>();

    public void initMap(MapView mapView, Bundle savedInstanceState) {
        this.mMapView = mapView;
        // The MapView gets onCreate before getMap is used, so the settings and listeners below
        // apply to a created map.
        mapView.onCreate(savedInstanceState);
        configureUiSettings();
        bindMapListeners();
    }

    private void initLocation() {
        // Guard shared by activate, onResume and relocate, so repeated calls keep one client
        // instead of creating a second.
        if (locationClient == null) {
            // A saved position opens the camera there at zoom 15; without one, only the zoom level
            // is set.
            LatLng latLng = MapUtils.getLatLng();
            if (latLng != null) {
                this.latLng = latLng;
                mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            } else {
                mMapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));
            }
            locationClient = new AMapLocationClient(getApplicationContext());// 初始化定位
            locationOption = createLocationOption();// 设置定位参数
            locationClient.setLocationOption(locationOption);// 设置定位参数
            locationClient.setLocationListener(amapLocationListener);// 设置定位监听
            // locationClient is already assigned here, so if enabling the location layer re-enters
            // activate, initLocation returns without building another client.
            applyLocationStyle();
            Log.i("BaseMapActivity", "initLocation : maxZoomLevel=" + mMapView.getMap().getMaxZoomLevel());
            locationClient.startLocation();
        }
    }

    protected void applyLocationStyle() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.location_icon1))));
        // Matches the 2000 ms interval in createLocationOption.
        style.interval(2000L);
        style.radiusFillColor(Color.TRANSPARENT);
        style.strokeWidth(0f);
        mMapView.getMap().setMyLocationStyle(style);
        mMapView.getMap().setMyLocationEnabled(true);
    }

    /**
     * Protected so subclasses can override the map UI setup; initMap calls it right after the
     * MapView is created.
     */
    protected void configureUiSettings() {
        final AMap map = mMapView.getMap();
        map.showBuildings(false);
        map.getUiSettings().setLogoBottomMargin(-50);   // 隐藏logo
        map.getUiSettings().setRotateGesturesEnabled(false); // 禁止通过手势旋转地图。
        map.getUiSettings().setTiltGesturesEnabled(false); // 禁止通过手势倾斜地图。
        map.getUiSettings().setGestureScaleByMapCenter(true);// 设置以地图中心进行缩放
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScaleControlsEnabled(false);
    }

    private void bindMapListeners() {
        mMapView.getMap().setAMapGestureListener(new MapGestureListenerAdapter() {
            @Override
            public void onUp(float v, float v1) {
                // Runs when a touch gesture ends and reports the new camera center; loadNearby
                // decides whether it moved far enough to reload.
                onCameraSettled(mMapView.getMap().getCameraPosition().target);
            }
        });
        mMapView.getMap().setLocationSource(new LocationSource() {
            /**
             * 激活定位
             */
            @Override
            public void activate(LocationSource.OnLocationChangedListener listener) {
                onLocationChangedListener = listener;
                // The map asks for locations here, so the client is created or kept and starts
                // producing fixes.
                initLocation();
            }

            /**
             * 停止定位
             */
            @Override
            public void deactivate() {
                onLocationChangedListener = null;
                if (locationClient != null) {
                    locationClient.stopLocation();  //停止定位
                    locationClient.onDestroy(); //销毁定位客户端
                }
                // Clearing the field lets a later activate, onResume or relocate build a fresh
                // client.
                locationClient = null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Recreates the client if deactivate destroyed it while the activity was in the
        // background.
        initLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 高精度模式
        option.setGpsFirst(false);// 设置是否gps优先
        option.setHttpTimeOut(30000);// 设置网络请求超时时间为30秒
        option.setInterval(2000);// 设置定位间隔为2秒
        option.setNeedAddress(true);// 设置是否返回逆地理地址信息
        option.setOnceLocation(false);// 设置是否单次定位
        option.setOnceLocationLatest(true);// 设置是否等待wifi刷新
        // The protocol setter is static, so it applies to every location client in the process,
        // not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 设置网络请求的协议为HTTP
        option.setSensorEnable(false);// 设置是否使用传感器
        option.setWifiScan(true); // 设置是否开启wifi扫描
        option.setLocationCacheEnable(true); // 设置是否使用缓存定位
        return option;
    }

    /**
     * 定位监听
     */
    private AMapLocationListener amapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Log.d("BaseMapActivity", "onLocationChanged() called with: location = [" + location + "]");
            // An error code of 0 marks a usable fix; anything else only shows a toast and leaves
            // latLng unchanged.
            if (null != location && location.getErrorCode() == 0) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The listener is only passed the fix while activate has stored one. After
                // deactivate has cleared it, the fix is not passed on.
                if (onLocationChangedListener != null) {
                    onLocationChangedListener.onLocationChanged(location);
                }
                Log.i("BaseMapActivity", "定位经纬度 = [" + latLng + "]" + latLng.longitude + " " + " " + latLng.latitude);
                // Example: after relocate(false), with a first fix already handled, both flags are
                // false, so the camera stays put while the position is still saved.
                if (followLocation || isFirst) {
                    isFirst = false;
                    moveCameraTo(latLng);
                }
                // Saved so the next initLocation can open the camera at this spot before any fix
                // arrives.
                MapUtils.saveLocation(latLng);
            } else {
                ToastUtils.show(BaseMapActivity.this, "定位失败");
            }
            // Reset even after a failed fix, so a pending follow request is used up by whatever
            // callback arrives first.
            followLocation = false;
        }
    };

    /**
     * 手动调用定位
     */
    public void relocate(boolean followLocation) {
        // Sets whether the next callback recenters the map.
        this.followLocation = followLocation;
        initLocation();
        // initLocation starts only a newly built client, so this call also restarts a client that
        // already existed.
        locationClient.startLocation();
    }

    private Animation createAppearAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);// 从无到有放大呈现的动画
        scaleAnimation.setDuration(400);// 设置动画时长
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());// 设置插入器
        return scaleAnimation;
    }

    public Animation createClickAnimation() {
        // Grows a marker from 1x to 1.2x over 100 ms; it is public for subclasses' click handling
        // and is not used in this class.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);
        animation.setDuration(100L);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    public void showMarkers(final AMap.OnMarkerClickListener markerClickListener, List<LoctionClientBean> source) {
        // Cancels a load still in progress, so an older result cannot replace markers from a newer
        // request.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // observeOn comes before map, so both the view inflation and the marker swap run on the
        // main thread.
        loadDisposable = Flowable.just(source)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<LoctionClientBean>, ArrayList<MarkerItem>>() {
                    @Override
                    public ArrayList<MarkerItem> apply(@NonNull List<LoctionClientBean> source) throws Exception {
                        final ArrayList<MarkerItem> items = new ArrayList<>();
                        for (LoctionClientBean client : source) {
                            // Each client gets its own inflated view, which fromView turns into
                            // the marker icon bitmap.
                            final View view = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.view_map_marker, null);
                            final TextView disTv = view.findViewById(R.id.disTv);
                            final TextView nameTv = view.findViewById(R.id.nameTv);
                            disTv.setText(MapUtils.formatDistance(client.getDistance()));
                            nameTv.setText(client.getClientName());
                            final MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                                    .position(new LatLng(IntUtils.getDouble(client.getLat()).doubleValue(), IntUtils.getDouble(client.getLng()).doubleValue()))
                                    .draggable(true);
                            items.add(new MarkerItem(markerOptions, client));
                        }
                        return items;
                    }
                })
                .subscribe(new Consumer<ArrayList<MarkerItem>>() {
                    @Override
                    public void accept(@NonNull ArrayList<MarkerItem> markerItems) throws Exception {
                        // Old markers are removed first, so an empty or null result still clears
                        // the map.
                        for (Marker marker : markers) {
                            marker.destroy();
                        }
                        markers.clear();
                        if (ListUtils.size(markerItems) == 0) {
                            return;
                        }
                        for (MarkerItem source : markerItems) {
                            final Marker marker = mMapView.getMap().addMarker(source.markerOptions);
                            markers.add(marker);
                            // Attaches the client so the click listener can read it back from the
                            // clicked marker.
                            marker.setObject(source.client);
                            marker.setAnimation(createAppearAnimation());
                            marker.startAnimation();
                        }
                        // Set only when at least one marker was added, because an empty result
                        // returns early above.
                        mMapView.getMap().setOnMarkerClickListener(markerClickListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * Pairs prepared options with their client so the subscriber can attach the client to the
     * added marker.
     */
    private class MarkerItem {
        MarkerOptions markerOptions;
        LoctionClientBean client;

        public MarkerItem(MarkerOptions markerOptions, LoctionClientBean client) {
            this.markerOptions = markerOptions;
            this.client = client;
        }
    }

    public void moveCameraTo(LatLng latLng) {
        // Centers at zoom 15, then lets loadNearby decide whether a reload is due.
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        onCameraSettled(latLng);
    }

    public void onCameraSettled(LatLng latLng) {
        loadNearby(latLng, false);
    }

    /**
     * Shared by successive showMarkers calls so each call can cancel the previous one.
     */
    Disposable loadDisposable;

    /**
     * force skips the distance check, and the very first call always loads because no tracker
     * exists yet. Example: the last load was at A; a center 300 m away returns early, while one
     * 600 m away moves the tracker there and loads. Because the tracker moves only on a load,
     * several small drags add up against the last loaded center.
     */
    public void loadNearby(LatLng latLng, boolean force) {
        if (centerTracker != null) {
            if (!force) {
                if (centerTracker.isBeyondThreshold(latLng)) {// if move far enough
                    ;
                } else {// don't refresh
                    return;
                }
            }
        }

        if (centerTracker == null) {
            centerTracker = new CenterTracker(latLng);
        } else {
            centerTracker.setLatLng(latLng);
        }
        Log.d("BaseMapActivity", "load() called with: latLng = [" + latLng + "]");
        loadClients(latLng);
    }

    /**
     * Fetches clients around the given center; subclasses are expected to hand the result to
     * showMarkers.
     */
    protected abstract void loadClients(LatLng latLng);

    /**
     * Holds the center of the last load; it is created on the first call to loadNearby.
     */
    private CenterTracker centerTracker;

    private class CenterTracker {
        private CenterTracker(LatLng latLng) {
            this.latLng = latLng;
        }

        private void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }

        private LatLng latLng;

        boolean isBeyondThreshold(LatLng latLng) {
            // The comparison is strict, so a move of exactly 500 m does not trigger a reload.
            return AMapUtils.calculateLineDistance(latLng, this.latLng) > 500f;// 500m
        }
    }
}
