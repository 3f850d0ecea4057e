/*
 * Shows one customer location on an AMap map and lets the user confirm it. start passes a
 * "longitude,latitude" string and a "name,address" string. onCreate binds views, parses both in
 * initArags and prepares the map; if the coordinates pass isValid, it runs a reverse geocode whose
 * success callback places a single marker through showMarkerAt. The bottom row opens
 * MdfNormalLocationActivity with the current address, which picks a new place and starts a fresh
 * instance of this screen. The title bar's right button posts a LocationEvent2 with the address
 * and coordinates on EventBus and closes the screen.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.LocationEvent2;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

public class MdfLocationActivity extends CheckPermissionsActivity {
    @BindView(R.id.locationTiter)
    TitleBar mLocationTiter;
    @BindView(R.id.locationTv)
    TextView mLocationTv;
    @BindView(R.id.showIV)
    TextView mShowIV;
    @BindView(R.id.locationMapView)
    MapView mLocationMapView;
    @BindView(R.id.mdfLl)
    LinearLayout mMdfLl;
    /**
     * Released in stopLocation only when it is non-null.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private AMap aMap;
    /**
     * Address shown in mShowIV and posted on confirm; set from the second part of the "oldpath"
     * extra.
     */
    private String address="";//定位后的位置
    /**
     * Latitude and longitude stay 0 unless initArags parses a pair that passes isValid.
     */
    private double latitude;
    private double longitude;
    /**
     * First part of "oldpath"; showMarkerAt compares it with address to decide whether confirming
     * is allowed.
     */
    private String originalName;//原先的客户-地址名


    /**
     * True only after both coordinate strings pass isValid; it gates the reverse geocode in
     * onCreate. It defaults to false, so a missing or comma-less "path" shows no marker.
     */
    private boolean valid;

    /**
     * baiduCoord must be "longitude,latitude" with longitude first, and path must be
     * "name,address". NEW_TASK is set because callers pass non-Activity contexts, such as
     * getBaseContext() inside geocode callbacks, and a non-Activity context cannot start an
     * activity without it.
     */
    public static void start(Context context, String baiduCoord, String path) {
        Intent intent = new Intent(context, MdfLocationActivity.class);
        intent.putExtra("path", baiduCoord);
        intent.putExtra("oldpath", path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String emptyText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdf_location);
        // Views must be bound before initArags, which writes to mLocationTv.
        ButterKnife.bind(this);
        initArags();
        init(savedInstanceState);

        mLocationTiter.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {

            @Override
            public void onRightBtnClick(int pos, View v) {
                Log.i("MdfLocationActivity", "onClick: 经度: " + longitude + "  纬度: " + latitude);
                // The address goes in as given; the coordinates are sent as strings, e.g.
                // "39.90923". MdfNormalLocationActivity subscribes to LocationEvent2 and finishes
                // as well, so the search screen closes together with this one.
                LocationEvent2 locationEvent2 = new LocationEvent2(address);
                locationEvent2.setLatitude(String.valueOf(latitude));
                locationEvent2.setLongitude(String.valueOf(longitude));
                EventBus.getDefault().post(locationEvent2);
                finish();
            }
        });
        mMdfLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search starts from the address shown now; the chosen place comes back as a
                // new instance of this activity.
                MdfNormalLocationActivity.start(view.getContext(),address);
            }
        });

        // Runs after init, so aMap exists by the time the callback reaches showMarkerAt.
        if (valid) {
            geocodeWgs(latitude, longitude);
        }


    }


    private void geocodeWgs(double latitude, double longitude) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getApplicationContext());
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        // Reverse query around the parsed point with a 200 m radius, in AMap's own coordinate
        // system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(lp, 200.0f, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                Log.i("MdfLocationActivity", "onRegeocodeSearched: 响应吗: " + i);
                // Only code 1000 counts as success; any other code, or an exception while reading
                // the result, shows the failure toast.
                if (i == 1000) {

                    try {
                        //解析result获取坐标信息
                        LatLonPoint latLngPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                        // The marker is placed on the queried point itself, so it lands exactly on
                        // the parsed coordinates; the returned address text is not read here.
                        LatLng latLng = new LatLng(latLngPoint.getLatitude(), latLngPoint.getLongitude());
                        showMarkerAt(latLng);
                    } catch (Exception e) {
                        ToastUtils.show(getBaseContext(), "定位失败");
                    }

                } else {
                    ToastUtils.show(getBaseContext(), "定位失败");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Log.i("MdfLocationActivity", "onGeocodeSearched: 响应吗: " + rCode);

                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                // An empty list leaves the map unchanged; otherwise the first address's point gets
                // the marker.
                if (!ListUtils.isEmpty(geocodeAddressList)) {
                    //解析result获取坐标信息
                    try {
                        GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                        LatLonPoint latLngPoint = geocodeAddress.getLatLonPoint();
                        LatLng latlng = new LatLng(latLngPoint.getLatitude(), latLngPoint.getLongitude());
                        showMarkerAt(latlng);

                    } catch (Exception e) {
                        ToastUtils.show(getBaseContext(), "定位失败");
                        e.printStackTrace();
                    }

                }


            }
        });
        //异步根据经纬度进行地址获取，参数为AMap的封装类RegeocodeQuery

        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Moves the camera to zoom 17 with a 30 degree tilt and a bearing of 0. It clears every
     * earlier marker, so only the new one remains, and uses an icon inflated from the map_point
     * layout. It also refreshes mShowIV and enables the confirm button only when address differs
     * from originalName: a new pick "B" against "A" enables it, while "A" against "A" disables it.
     */
    private void showMarkerAt(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                17, 30, 0));
        aMap.moveCamera(cameraUpdate);
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromView(View.inflate(getBaseContext(), R.layout.map_point, null)));
        markerOption.position(latLng);
        mShowIV.setText(address);

        if (originalName.equals(address)) {
            mLocationTiter.setRightIconTextViewEnable(false);
        } else {
            mLocationTiter.setRightIconTextViewEnable(true);
        }

        markerOption.title("客户地址");
        markerOption.snippet(address);
        aMap.addMarker(markerOption);
    }

    private void initArags() {
        // Example: oldpath "A,B" gives originalName "A" and address "B", and path "116.4,39.9"
        // gives longitude 116.4 and latitude 39.9. oldpath must contain a comma, or s[1] throws.
        String extra_axis = getIntent().getStringExtra("path");
        String oldPath = getIntent().getStringExtra("oldpath");
                String[] s = oldPath.split(",");
        originalName = s[0];
        address = s[1];
        Log.i("MdfLocationActivity", "initArags: extra" + extra_axis + "  oldPath" + originalName);
        mLocationTv.setText(originalName);
        // An empty path leaves valid at its default false; a path without a comma sets it to false
        // explicitly.
        if (!TextUtils.isEmpty(extra_axis)) {
            if (extra_axis.contains(",")) {
                try {
                    String[] split = extra_axis.split(",");
                    String longit = split[0];
                    String lat = split[1];
                    // Longitude is checked first, and latitude only if longitude passed. A
                    // non-numeric part throws from parseDouble and ends in the catch's toast.
                    valid = isValid(longit);
                    if (valid) {
                        valid = isValid(lat);
                    }
                    if (valid) {
                        longitude = Double.parseDouble(longit);
                        latitude = Double.parseDouble(lat);
                    }
                } catch (Exception e) {
                    ToastUtils.show(getBaseContext(), "定位失败");
                    Log.i("MdfLocationActivity", "initArags: 出错了: " + e.getMessage());
                }

            } else {
                valid = false;
            }

        }
    }

    /**
     * Rejects only the exact strings "-1", "-2" and "0"; a value such as "0.0" passes.
     */
    private boolean isValid(String s1) {
        return !"-1".equals(s1) && !"-2".equals(s1) && !"0".equals(s1);
    }

    private void init(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap is used.
        mLocationMapView.onCreate(savedInstanceState);
        // aMap is fetched and configured only once.
        if (aMap == null) {
            aMap = mLocationMapView.getMap();
            setupMap();
        }


    }


    //设置一些amap的属性
    private void setupMap() {
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);


        // Sets the screen point that camera targets map to: half the width across and a quarter of
        // the height plus 100 px down, e.g. (540, 580) on a 1080x1920 screen.
        aMap.setPointToCenter(DisplayUtil.getScreenWidth(this) / 2, DisplayUtil.getScreenHeight(this) / 4 + 100);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    private void stopLocation() {
        // Destroys the map view first, then stops and destroys the location client if one was set.
        mLocationMapView.onDestroy();
        if (null != locationClient) {
            // 停止定位
            locationClient.stopLocation();
            // 销毁定位
            locationClient.onDestroy();
        }
    }


    /**
     * The MapView needs each lifecycle call forwarded to pause, resume and save its state along
     * with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLocationMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLocationMapView.onSaveInstanceState(outState);
    }

}
