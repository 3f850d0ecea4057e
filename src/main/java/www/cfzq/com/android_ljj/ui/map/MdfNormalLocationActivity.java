/*
 * Lets the user search for a place by text and hands the chosen place to MdfLocationActivity. Each
 * non-blank search text triggers an asynchronous AMap input-tip request whose results fill the
 * list. Tapping a tip uses its point directly, or, if it has none, geocodes its name behind a
 * progress dialog. Either way, the coordinates and a "locationText,address" string start
 * MdfLocationActivity. The activity stays registered on EventBus from onCreate to onDestroy and
 * finishes when that screen posts LocationEvent2.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.LocationEvent2;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.ui.map.adapter.LocationSearchAdapter;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

public class MdfNormalLocationActivity extends CheckPermissionsActivity {
    @BindView(R.id.locationTiter)
    TitleBar mLocationTiter;
    @BindView(R.id.pathRecyView)
    RecyclerView mPathRecyView;
    @BindView(R.id.PathseachBooK)
    SearchBookView mPathseachBooK;
    private LocationSearchAdapter adapter;
    /**
     * Shared with the adapter through setData; it is cleared on each accepted result and whenever
     * the search box is cleared.
     */
    private List<Tip> tipList = new ArrayList<>();
    /**
     * Last resolved coordinates of the chosen tip, written just before MdfLocationActivity is
     * started.
     */
    private double longitude;
    private double latitude;
    /**
     * Set by clear() so that tips from a request still in flight are dropped in showTips; reset on
     * the next non-blank search.
     */
    private boolean searchCleared;
    /**
     * Address passed in by MdfLocationActivity; it becomes the first half of every string built by
     * buildLocationText.
     */
    private String locationText;
    private ProgressDialog progressDialog;

    /**
     * The address is prefilled in the search box and kept as locationText.
     */
    public static void start(Context context, String address) {
        Intent intent = new Intent(context, MdfNormalLocationActivity.class);
        intent.putExtra("location_text", address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdf_normal_location);
        ButterKnife.bind(this);
        // Also registers with EventBus, matched by the unregister in onDestroy.
        initProgressDialog();
        readArgs();
        // The adapter is created before the search callback is installed, because clear() and
        // showTips use it.
        setupAdapter();
        setupSearch();
        setupTouchListener();
    }


    private void setupTouchListener() {
        mPathRecyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the list, so scrolling still works while the
                // keyboard hides.
                KeyboardUtil.hideKeyboard(MdfNormalLocationActivity.this);
                return false;
            }
        });
    }


    private void initProgressDialog() {
        EventBus.getDefault().register(this);
        // Created once; it cannot be dismissed by tapping outside, so only the geocode callbacks
        // close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在加载数据");
        }

    }

    private void setupSearch() {
        mPathseachBooK.setImmediately(true);
        mPathseachBooK.setLength(0);
        mPathseachBooK.setSearchCallBack(new SearchBookView.SearchCallBack() {
            @Override
            public void onSearch(String s) {
                // Blank or whitespace-only text sends no request and leaves the current list in
                // place.
                if (!TextUtils.isEmpty(s.trim())) {
                    searchCleared = false;
                    requestInputTips(s);
                }
            }

            @Override
            public void clear() {
                searchCleared = true;
                tipList.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void requestInputTips(String s) {
        // The second argument, the city, is left empty.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(s, "");
        Inputtips inputtips = new Inputtips(this, inputtipsQuery);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {

                // Any code other than 1000 is ignored, so the previous list stays.
                if (i == 1000) {
                    showTips(list);
                }
            }
        });
        inputtips.requestInputtipsAsyn();

    }

    /**
     * Replaces the list with the tips that have a name or an address; for example, three results
     * where one has both empty give two rows. An empty result keeps the previous rows, and results
     * arriving after a clear are dropped.
     */
    private void showTips(List<Tip> list) {
        if (searchCleared) {
            return;
        }
        if (ListUtils.isEmpty(list)) {
            return;
        }

        tipList.clear();
        for (Tip tip : list) {
            String name = tip.getName();
            String address = tip.getAddress();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(address)) {
                continue;
            }
            tipList.add(tip);
        }
        // Keywords are the current trimmed box text, which may be newer than the text that issued
        // this request.
        adapter.setKeyWords(mPathseachBooK.getSbEt().getText().toString().trim());
        adapter.setData(tipList);
    }

    private void setupAdapter() {
        adapter = new LocationSearchAdapter(mPathRecyView);
        mPathRecyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int pos) {
                KeyboardUtil.hideKeyboard(MdfNormalLocationActivity.this);
                Tip tip = (Tip) o;
                //拿不到坐标 就解析
                if (tip.getPoint() != null) {
                    Log.i("act", "onItemClick: " + tip.getPoint().getLatitude() + "--" + tip.getPoint().getLongitude());
                    // The tip already carries a point. It is used together with name plus address,
                    // e.g. name "X" and address "Y" give "XY", as the shown address.
                    setPointFromTip(tip);
                    String name = tip.getName();
                    String address = tip.getAddress();
                    String address1 = name + address;
                    // Coordinates are sent longitude first, e.g. "116.397,39.909", matching the
                    // order MdfLocationActivity parses.
                    MdfLocationActivity.start(view.getContext(), longitude + "," + latitude, buildLocationText(address1));
                } else {
                    // With no point, the tip's name is resolved through geocodeTip.
                    geocodeTip(tip);
                }


            }
        });
    }

    /**
     * Forward-geocodes the tip's name with an empty city, showing the progress dialog until a
     * callback dismisses it; a null tip does nothing.
     */
    private void geocodeTip(Tip tip) {
        if (tip == null) {
            return;
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        GeocodeQuery geocodeQuery = new GeocodeQuery(tip.getName(), "");
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Dismissed before any check, so a failed code still closes the dialog.
                progressDialog.dismiss();
                Log.i("act", "onRegeocodeSearched: 错误吗" + i);
                if (i == 1000) {

                    try {
                        //解析result获取坐标信息
                        LatLonPoint latLngPoint = regeocodeResult.getRegeocodeQuery().getPoint();
                        MdfNormalLocationActivity.this.latitude = latLngPoint.getLatitude();
                        MdfNormalLocationActivity.this.longitude = latLngPoint.getLongitude();
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        // A missing province, city, district or township becomes an empty string;
                        // street and number are used as returned.
                        String province = regeocodeAddress.getProvince() == null ? "" : regeocodeAddress.getProvince();
                        String city = regeocodeAddress.getCity() == null ? "" : regeocodeAddress.getCity();
                        String district = regeocodeAddress.getDistrict() == null ? "" : regeocodeAddress.getDistrict();
                        String township = regeocodeAddress.getTownship() == null ? "" : regeocodeAddress.getTownship();
                        StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                        String s = province + city + district + township + streetNumber.getStreet() + streetNumber.getNumber();
                        MdfLocationActivity.start(getBaseContext(), longitude + "," + latitude, buildLocationText(s));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                progressDialog.dismiss();
                Log.i("act", "onGeocodeSearched: 错误吗: " + i);
                // A failed search may deliver no result at all, only its code.
                List<GeocodeAddress> geocodeAddressList = geocodeResult == null ? null : geocodeResult.getGeocodeAddressList();
                // Only code 1000 with a non-empty list starts the next screen; otherwise only the
                // dialog closes.
                if (i == 1000) {
                    if (!ListUtils.isEmpty(geocodeAddressList)) {
                        try {
                            // The first match is taken; its formatted address becomes the second
                            // half of the passed string.
                            GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                            LatLonPoint latLngPoint = geocodeAddress.getLatLonPoint();
                            MdfNormalLocationActivity.this.latitude = latLngPoint.getLatitude();
                            MdfNormalLocationActivity.this.longitude = latLngPoint.getLongitude();
                            MdfLocationActivity.start(getBaseContext(), longitude + "," + latitude, buildLocationText(geocodeAddress.getFormatAddress()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        // Shown before the async request, so the dismiss in a callback always follows it.
        progressDialog.show();
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setPointFromTip(Tip tip) {
        LatLonPoint point = tip.getPoint();
        latitude = point.getLatitude();
        longitude = point.getLongitude();


    }

    private void readArgs() {
        locationText = getIntent().getStringExtra("location_text");
        mPathseachBooK.setText(locationText);

    }

    /**
     * Triggered when MdfLocationActivity confirms a location, so this search screen closes as
     * well.
     */
    @Subscribe
    public void finsh(LocationEvent2 locationEvent2) {
        finish();
    }

    /**
     * Example: locationText "A" and address "B" give "A,B", which MdfLocationActivity splits back
     * into originalName "A" and address "B".
     */
    private String buildLocationText(String address) {
        return locationText + "," + address;
    }
}
