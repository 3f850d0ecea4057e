/*
 * Shows today's clock records and sends clock-ins. onCreateView wires the adapter's head click to
 * a new clock-in and a row click to an update of that row, then starts location and loads today's
 * records. Location callbacks keep the latest good result, and clock() needs one before it sends
 * anything. Each successful clock shows a dialog and reloads the records, so the rows and the next
 * sign type follow the server.
 */
package www.cfzq.com.android_ljj.ui.clock;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClockRecordApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.work.DataClockBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.clock.adapter.ClockAdapter;
import www.cfzq.com.android_ljj.ui.clock.bean.ClocksBean;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 今日打卡: 今天的上下班记录 (ClockAdapter: 头部, 记录, 带服务器时间的打卡按钮).
 * 打卡地点取自定位; 没有记录时打上班卡, 有一条时打下班卡, 最后一条记录可以重新打卡 (更新).
 */
public class TodayClockFragment extends BaseFragment implements AMapLocationListener {
    private RecyclerView recyclerView;
    private ClockAdapter adapter;
    private AMapLocationClient locationClient;
    /**
     * The latest good location; it is null until the first one arrives and is replaced by every
     * later good one.
     */
    private AMapLocation location;

    /** The two texts are not used; the host passes placeholders. */
    public static TodayClockFragment newInstance(String param1, String param2) {
        return new TodayClockFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_clock, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.clockRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClockAdapter();
        adapter.setHeadClickListener(new ClockAdapter.OnHeadClickListener() {
            @Override
            public void onClick(View v) {
                clock(null);
            }
        });
        adapter.setOnItemClickListener(new ClockAdapter.OnClockItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                clock(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // Location starts before the records load, but clock() refuses to send anything until a
        // location has arrived.
        startLocation();
        loadRecords();
        return view;
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(getContext().getApplicationContext());
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /** The location SDK's callback: keeps the last good fix as the place of the next clock-in. */
    @Override
    public void onLocationChanged(AMapLocation fix) {
        // Results with an error are ignored, so the last good place stays in use.
        if (fix != null && fix.getErrorCode() == 0) {
            location = fix;
        }
    }

    private void loadRecords() {
        // Today as yyyyMMdd, passed as both ends of the queried range.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // No progress dialog here, unlike in clock(); a failed load only shows a toast and leaves
        // the list as it was.
        addDisposable(ServiceFactory.createRxService(ClockRecordApi.class)
                .queryClockRecords(today, today, "0")
                .subscribe(new Consumer<HttpBean<DataClockBean<ListDataBean<ClocksBean>>>>() {
                    @Override
                    public void accept(HttpBean<DataClockBean<ListDataBean<ClocksBean>>> bean) throws Exception {
                        showRecords(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(getContext(), "打卡记录加载失败");
                    }
                }));
    }

    private void showRecords(DataClockBean<ListDataBean<ClocksBean>> data) {
        // A missing list bean or missing page data is treated the same as having no records.
        List<ClocksBean> records = data.getListDataBean() == null ? null : data.getListDataBean().getPageDatas();
        List<ClocksBean> rows = new ArrayList<>();
        // An empty bean serves as the head row, then come the records, then a footer bean that
        // carries only the server time; with n records the adapter gets n + 2 rows.
        rows.add(new ClocksBean());
        if (records != null) {
            rows.addAll(records);
        }
        ClocksBean footer = new ClocksBean();
        footer.setSysDate(data.getSysDate());
        rows.add(footer);
        // Tells the adapter whether today has no records at all, with null and empty treated
        // alike.
        adapter.setEmptyHead(records == null || records.isEmpty());
        adapter.setData(rows);
    }

    /** A new clock-in when record is null, otherwise a new time and place for that record. */
    private void clock(ClocksBean record) {
        // Without a location there is no place to send, so nothing goes out until the first good
        // result.
        if (location == null) {
            ToastUtils.show(getContext(), "正在定位，请稍后再试");
            return;
        }
        // Address, time and coordinates are read once here, so the dialog shows the same address
        // and time that were sent.
        final String address = location.getAddress();
        final Date now = new Date();
        String signTime = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
        String lat = String.valueOf(location.getLatitude());
        String lon = String.valueOf(location.getLongitude());
        ClockRecordApi api = ServiceFactory.createServiceWithDialog(getContext(), "正在打卡...", ClockRecordApi.class);
        Observable<HttpBean> call;
        // Example: no records gives 2 rows and signType "1"; one record gives 3 rows and "2"; two
        // or more records also give "2".
        if (record == null) {
            // head, footer and the records between them: with no record yet this is the clock-in
            String signType = adapter.getItemCount() > 2 ? "2" : "1";
            call = api.addRecord(lat, address, lon, null, signTime, signType, null);
        } else {
            // An update reuses the record's id and its own sign type and replaces only the time
            // and the place. Remark and target are null in both calls.
            call = api.updateRecord(record.getId(), lat, address, lon, null, signTime, record.getSignType(), null);
        }
        final String title = record == null ? "打卡成功" : "更新打卡成功";
        addDisposable(call.subscribe(new Consumer<HttpBean>() {
            @Override
            public void accept(HttpBean httpBean) throws Exception {
                ClockDialog dialog = new ClockDialog(getContext(), title);
                dialog.show();
                dialog.setHighlightText(new SimpleDateFormat("HH:mm ").format(now), address);
                // Reloading refreshes the rows and the server time, and with them the row count
                // that picks the next sign type.
                loadRecords();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Same split as in sign-in: server messages appear in a dialog, and other failures
                // get a generic toast.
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
        // Releases the client made in startLocation; a rebuilt view starts a new one.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /** ClockActivity, the host, implements it; it asks nothing of the host. */
    public interface OnFragmentInteractionListener {
    }
}
