/*
 * Shows a map screen that searches place names, moves the camera to a picked place, and fetches
 * clients around a position, drawing them as clickable markers. Typed keywords go to the AMap
 * input-tips service, and the results fill a list. A picked tip moves the camera directly when it
 * has coordinates, otherwise through a geocode lookup of its name. Filter choices from a drop-down
 * FilterDialog and the map centre from loadClients are both written into the one shared
 * clientQuery, so each request carries both. A global layout listener keeps the dialog height
 * matched to the space left on screen, and a scale bar follows camera changes.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.customer.util.ViewHelper;
import www.cfzq.com.android_ljj.ui.map.adapter.SearchResultAdapter;
import www.cfzq.com.android_ljj.ui.map.util.MapUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.filterdialog.FilterDialog;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.client.LoctionClientBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.client.bean.LoctionClientBody;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.view.TitleBar;

public class ClientMapActivity extends BaseMapActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.locationIv)
    ImageView mLocationIv;
    @BindView(R.id.searchList)
    ListView mSearchList;
    @BindView(R.id.searchLayout)
    FrameLayout mSearchLayout;
    @BindView(R.id.seachbook)
    SearchBookView mSeachbook;
    @BindView(R.id.seachbookLayout)
    LinearLayout mSeachbookLayout;
    @BindView(R.id.flatTv)
    TextView mFlatTv;
    @BindView(R.id.scaleTv)
    TextView mScaleTv;
    @BindView(R.id.scaleLineView)
    View mScaleLineView;
    private FilterDialog filterDialog;
    private Drawable funnelIcon = UiUtils.getStateDrawable(R.drawable.customer_btn_funnel_y,
            R.drawable.customer_btn_funnel);
    /**
     * Recomputed on every global layout pass; it is passed to the dialog when the dialog is
     * created and again on each later pass.
     */
    private int filterDialogHeight = 0;
    /**
     * Search bar height cached when the filter dialog is first built; it stays 0 until then and
     * serves as the fallback when the bar reports zero height.
     */
    private int searchBarHeight = 0;
    private FrameLayout mContentLayout;
    private SearchResultAdapter tipAdapter;
    /**
     * Hides the keyboard as soon as a finger touches the results area; returning false leaves the
     * event unconsumed, so list scrolling and item clicks still work.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ViewHelper.hideKeyboard(ClientMapActivity.this);
            }
            return false;
        }
    };
    /**
     * Single request body shared by the filters and the map position; each field keeps its value
     * until overwritten, so a new position reuses the current filters and vice versa.
     */
    private LoctionClientBody clientQuery;
    private Disposable queryDisposable;
    /**
     * Snapshot of clientQuery taken each time the dialog opens; confirm compares against it to
     * skip requests that would repeat the last criteria.
     */
    private LoctionClientBody lastQuery;
    /**
     * True from the start to the end of a marker's click animation, so taps during that window are
     * not handled by this listener.
     */
    private boolean animating = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, ClientMapActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_map);
        ButterKnife.bind(this);
        // initData runs before initMap so clientQuery exists before anything can write position
        // fields into it.
        initData();
        initView();
        initMap(mMapView, savedInstanceState);
        initSearch();
        // Called once here so the scale bar is filled before the camera first moves; afterwards
        // onCameraChange keeps it current.
        updateScaleLine();
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            /**
             * 当移动完成时会调用此方法该方法
             */
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                updateScaleLine();
            }
        });
    }

    private void updateScaleLine() {
        // getScaleInfo returns the bar width in pixels at index 0 and its label text at index 1,
        // computed from the current zoom and the map's scale per pixel.
        Object[] os = MapUtils.getScaleInfo(mMapView.getMap().getCameraPosition().zoom, mMapView.getMap().getScalePerPixel());
        int blockWidth = (int) os[0];
        String scaleRuleTxt = (String) os[1];
        mScaleTv.setText(scaleRuleTxt);
        ViewGroup.LayoutParams lp = mScaleLineView.getLayoutParams();
        // With existing params only the width changes and a relayout is requested; without them,
        // new LinearLayout params are created with that width and a height of UiUtils.px(4).
        if (lp != null) {
            lp.width = blockWidth;
            mScaleLineView.requestLayout();
        } else {
            LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(blockWidth, UiUtils.px(4));
            mScaleLineView.setLayoutParams(linearLp);
        }

    }

    private void initView() {
        mFlatTv.setCompoundDrawablesRelativeWithIntrinsicBounds(funnelIcon, null, null, null);
        mContentLayout = (FrameLayout) findViewById(android.R.id.content);
        // Listens on the whole content area so any height change updates filterDialogHeight;
        // onDestroy removes this listener.
        mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void moveToTip(Tip tip) {
        if (tip == null) {
            return;
        }
        // A tip that already carries coordinates moves the camera at once, with no geocode
        // request.
        if (tip.getPoint() != null) {
            LatLonPoint point = tip.getPoint();
            moveCameraTo(new LatLng(point.getLatitude(), point.getLongitude()));
            return;
        }
        // Without coordinates the tip's name is geocoded asynchronously, and the camera moves only
        // when a result arrives.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(tip.getName(), "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                try {
                    RegeocodeQuery query = regeocodeResult.getRegeocodeQuery();
                    LatLonPoint point = query.getPoint();
                    LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                    moveCameraTo(latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                //解析result获取经纬度
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                // Only the first geocoded address is used; an empty result leaves the camera where
                // it is.
                if (!ListUtils.isEmpty(geocodeAddressList)) {
                    try {

                        GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                        LatLonPoint point = geocodeAddress.getLatLonPoint();
                        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                        moveCameraTo(latLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    private void initSearch() {
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After moving, the chosen name is written into the search box, the results list
                // is hidden, and the keyboard is closed.
                Tip tip = (Tip) parent.getItemAtPosition(position);
                moveToTip(tip);
                mSeachbook.setTextInternal(tip.getName(), false);
                UiUtils.setVisible(mSearchLayout, false);
                ViewHelper.hideKeyboard(ClientMapActivity.this);
            }
        });
        mSearchList.setOnTouchListener(touchListener);
        mSearchLayout.setOnTouchListener(touchListener);
        tipAdapter = new SearchResultAdapter();
        mSearchList.setAdapter(tipAdapter);
        mSeachbook.setHint("地理位置");
        mSeachbook.setImmediately(true);
        mSeachbook.setLength(0);
        mSeachbook.setSearchCallBack(new SearchBookView.SearchCallBack() {
            @Override
            public void onSearch(String keyWord) {
                // Blank or whitespace-only keywords send no request, so any results already shown
                // stay on screen.
                if (!TextUtils.isEmpty(keyWord.trim())) {
                    searchTips(keyWord);
                }
            }

            @Override
            public void clear() {
                UiUtils.setVisibleOrInvisible(mSearchLayout, false);
            }
        });
    }

    private void searchTips(final String keyWord) {
        // The empty second argument means no city is passed for the tips query.
        InputtipsQuery query = new InputtipsQuery(keyWord, "");
        Inputtips inputTips = new Inputtips(this, query);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // keyWord is captured here so the adapter receives the keyword that produced these
                // tips.
                showTips(keyWord, list);
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    private void showTips(String keyWord, List<Tip> tips) {
        // An empty or null result returns before touching the layout, so its visibility stays as
        // it was.
        if (ListUtils.isEmpty(tips)) {
            return;
        }
        UiUtils.setVisibleOrInvisible(mSearchLayout, true);
        tipAdapter.setKeyWords(keyWord);
        tipAdapter.setData(tips);
    }

    private void initData() {
        clientQuery = new LoctionClientBody();
    }

    @OnClick({R.id.flatTv, R.id.locationIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flatTv:
                // While search results are showing, this button clears the search text instead of
                // opening the filter.
                if (mSearchLayout.getVisibility() == View.VISIBLE) {
                    mSeachbook.setText("");
                } else {
                    // The button is marked selected while the dialog is open; the dismiss listener
                    // then resets it to whether any filter is chosen.
                    mFlatTv.setSelected(true);
                    showFilter(view);
                }
                break;
            case R.id.locationIv:
                relocate(true);
                break;
        }
    }

    private void showFilter(View view) {
        try {
            // The snapshot is taken before any edits in the dialog; it is the baseline that the
            // confirm handler compares against.
            lastQuery = (LoctionClientBody) clientQuery.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The dialog is built only once, with its data and listeners; later opens reuse it, so
        // earlier selections remain.
        if (filterDialog == null) {
            searchBarHeight = mSeachbookLayout.getHeight();
            Log.i("ClientMapActivity", "showFlat: " + searchBarHeight);
            filterDialog = new FilterDialog(this);
            filterDialog.setHeight(filterDialogHeight);
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    boolean filter = filterDialog.hasSelection();
                    Log.i("ClientMapActivity", "onDismiss() called with: filter = [" + filter + "]");
                    mFlatTv.setSelected(filter);
                }
            });

            // Each key string's prefix before the first "&" is the key read back from
            // getSelectData: "khgx2", "server" and "sz_fxcsnl".
            filterDialog.setData("开发关系", "khgx2&2",
                    "所属服务包", "server&0&1",
                    "风险等级", "sz_fxcsnl&1");

            String[] s = {"最小值", "最大值"};
            if (s != null && s.length == 2) {
                filterDialog.setEditHints(s[0], s[1]);
            }
            filterDialog.setHeadText("资产区间(元)");

            filterDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialog.dismiss();
                    HashMap<String, String> valuesMap = filterDialog.getSelectData();
                    // Asset bounds and the three selections overwrite the matching clientQuery
                    // fields; keys missing from the map give null.
                    clientQuery.minTotalAsset = filterDialog.getMinValue();
                    clientQuery.maxTotalAsset = filterDialog.getMaxValue();
                    clientQuery.packageNo = valuesMap.get("server");
                    clientQuery.bussRelCode = valuesMap.get("khgx2");
                    clientQuery.riskLevel = valuesMap.get("sz_fxcsnl");
                    // A request is sent only when the criteria changed; for example, confirming
                    // with nothing changed makes the two bodies equal, so no request is sent.
                    if (lastQuery != null) {
                        if (!clientQuery.equals(lastQuery)) {
                            queryClients();
                        }
                    }
                }
            });

        }
        filterDialog.showAsDropDown(view);
    }

    private void queryClients() {
        // Any request still in flight is disposed first, so only the newest query's response adds
        // markers.
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }
        queryDisposable = ServiceFactory.createRxService(ClientApi.class)
                .queryAroundClients(clientQuery)
                .subscribe(new Consumer<HttpBean<ListDataBean<LoctionClientBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<LoctionClientBean>> listDataBeanHttpBean)
                            throws Exception {
                        // The page list from the response is handed directly to showMarkers
                        // through addMarkers.
                        List<LoctionClientBean> clients = listDataBeanHttpBean.getData().getPageDatas();
                        addMarkers(clients);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    private void addMarkers(List<LoctionClientBean> clients) {
        showMarkers(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Returning false while an animation is running leaves the tap unconsumed by this
                // listener.
                if (animating) {
                    return false;
                }
                Animation animation = createClickAnimation();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd() {
                        animating = false;
                        // Each marker's attached object is cast to LoctionClientBean, and its
                        // client id opens the details screen once the animation ends.
                        LoctionClientBean client = (LoctionClientBean) marker.getObject();
                        CustomerDetailsActivty.start(ClientMapActivity.this, client.getClientId());
                    }
                });
                marker.setAnimation(animation);
                marker.startAnimation();
                // Returning true consumes the tap, so the map's own handling of marker clicks does
                // not run.
                return true;
            }
        }, clients);
    }

    @Override
    protected void loadClients(LatLng position) {
        // Sets the radius and centre and keeps all filter fields, so the area query uses the
        // current filters.
        clientQuery.radio = 2000;
        clientQuery.lat = position.latitude;
        clientQuery.lng = position.longitude;
        queryClients();
    }

    /**
     * Example: content height 1920, UiUtils.px(48) giving 144, and a search bar of 132 produce
     * 1920 - 144 - 132 = 1644. If the bar reports 0, the cached searchBarHeight is used instead.
     */
    @Override
    public void onGlobalLayout() {
        // 筛选框高度 = 内容区高度 - 标题栏高度 - 搜索栏高度
        filterDialogHeight =
                mContentLayout.getHeight()
                        - UiUtils.px(48)
                        - (mSeachbookLayout.getHeight() == 0 ? searchBarHeight : mSeachbookLayout.getHeight());
        Log.i("ClientMapActivity", "onGlobalLayout: mSeachbookLayout.getHeight(): " + mSeachbookLayout.getHeight());
        // The dialog exists only after the first showFilter; before that, only the stored height
        // is updated.
        if (filterDialog != null) {
            filterDialog.setHeight(filterDialogHeight);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the layout listener added in initView so the view tree no longer holds a
        // reference to this activity.
        mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
