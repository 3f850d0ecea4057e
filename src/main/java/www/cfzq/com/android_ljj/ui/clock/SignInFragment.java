/*
 * Runs the visit sign-in screen. onCreateView builds the place list and the sign button and starts
 * a location client. The first good location becomes the place called here; it is shown at once
 * and starts a nearby place search, whose results are listed after it. signIn sends the selected
 * place, the two typed texts and the current time. On success it clears the inputs, shows a dialog
 * and posts the event.
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClockRecordApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.clock.adapter.PoiResultAdapter;
import www.cfzq.com.android_ljj.view.TimeView;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 今日签到 (拜访): 签到地点从定位点和周边的地点中选 (第一项是定位点本身), 填拜访人员和事由后签到.
 * 签到成功后发出 "next", ClockActivity 转到历史签到.
 */
public class SignInFragment extends BaseFragment implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private ListView poiListView;
    private EditText targetEt;
    private EditText remarkEt;
    private PoiResultAdapter poiAdapter;
    private AMapLocationClient locationClient;
    /**
     * The first good location turned into a place; it is null until that location arrives and is
     * reset whenever the view is rebuilt.
     */
    private PoiItem here;

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        poiListView = view.findViewById(R.id.poiListView);
        targetEt = view.findViewById(R.id.targetEt);
        remarkEt = view.findViewById(R.id.remarkEt);
        poiAdapter = new PoiResultAdapter(getContext());
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter keeps the chosen index; signIn later reads it back through
                // getSelectedIndex.
                poiAdapter.setSelectedIndex(position);
                poiAdapter.notifyDataSetChanged();
            }
        });
        TimeView timeView = view.findViewById(R.id.signTimeView);
        timeView.setHeadText("签到");
        timeView.setTime(null, 0);
        timeView.setOnTimeViewClickListener(new TimeView.OnTimeViewClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        locationClient = new AMapLocationClient(getContext().getApplicationContext());
        locationClient.setLocationListener(this);
        // Cleared before starting so a recreated view waits for a fresh location instead of
        // keeping the old one, since the fragment object can outlive its view.
        here = null;
        locationClient.startLocation();
        return view;
    }

    /** The location SDK's callback: the first good fix becomes the first place and starts the search around it. */
    @Override
    public void onLocationChanged(AMapLocation fix) {
        // Every later callback returns here, so the place list is built once per view. Results
        // with a non-zero error code are skipped, and the next one is awaited.
        if (here != null || fix == null || fix.getErrorCode() != 0) {
            return;
        }
        LatLonPoint point = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
        // Uses the address as both title and snippet, with an empty id; signIn later sends this
        // title as the place name.
        here = new PoiItem("", point, fix.getAddress(), fix.getAddress());
        here.setCityName(fix.getCity());
        // Shows the location on its own right away, so signing in does not have to wait for the
        // search.
        showPlaces(new ArrayList<PoiItem>());
        // Searches with an empty keyword and type, limited to the location's city code and bounded
        // by a circle of radius 1000 around the point.
        PoiSearch search = new PoiSearch(getContext(), new PoiSearch.Query("", "", fix.getCityCode()));
        search.setBound(new PoiSearch.SearchBound(point, 1000));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    /** The search SDK's callback with the places around the fix. */
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // For any other code, or a missing list, the screen keeps only the location itself.
        if (code == 1000 && result != null && result.getPois() != null) {
            showPlaces(result.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    /**
     * Rebuilds the list with here first, so index 0 is always the location. The selection resets
     * to 0, which drops any choice made before the search results arrived.
     */
    private void showPlaces(List<PoiItem> nearby) {
        List<PoiItem> places = new ArrayList<>();
        places.add(here);
        places.addAll(nearby);
        poiAdapter.setData(places);
        poiAdapter.setSelectedIndex(0);
        poiAdapter.notifyDataSetChanged();
    }

    private void signIn() {
        // An empty adapter means no location has been shown yet.
        if (poiAdapter.getCount() == 0) {
            ToastUtils.show(getContext(), "正在定位，请稍后再试");
            return;
        }
        final PoiItem place = poiAdapter.getPoi(poiAdapter.getSelectedIndex());
        // Captured once, so the time that is sent and the time shown in the dialog are the same
        // moment.
        final Date now = new Date();
        // addRecord takes, in this order, the latitude, the place name, the longitude, the remark,
        // a 14-digit yyyyMMddHHmmss time, the type "3" and the visit target; both typed texts are
        // trimmed first.
        addDisposable(ServiceFactory.createServiceWithDialog(getContext(), "正在签到...", ClockRecordApi.class)
                .addRecord(String.valueOf(place.getLatLonPoint().getLatitude()), place.getTitle(),
                        String.valueOf(place.getLatLonPoint().getLongitude()), remarkEt.getText().toString().trim(),
                        new SimpleDateFormat("yyyyMMddHHmmss").format(now), "3", targetEt.getText().toString().trim())
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) throws Exception {
                        // Clearing the inputs keeps the same texts from going out again with the
                        // next sign-in.
                        targetEt.setText("");
                        remarkEt.setText("");
                        ClockDialog dialog = new ClockDialog(getContext(), "签到成功");
                        dialog.show();
                        dialog.setHighlightText(new SimpleDateFormat("HH:mm ").format(now), place.getTitle());
                        EventBus.getDefault().post("next");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors of type ApiException show their own message in a dialog; any
                        // other error only gets a generic toast.
                        if (throwable instanceof ApiException) {
                            SingleDialog.showMessage(getContext(), throwable.getMessage());
                        } else {
                            ToastUtils.show(getContext(), "网络请求出错");
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new client is made in each onCreateView, so each one is released together with its
        // view.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
