/*
 * Screen that builds the current month's grid, then makes two kinds of requests: one for the days
 * with events, which only marks grid cells, and one for each selected day, which fills three
 * lists. onCreate must run initGrid first because the other steps read days, yearMonth or
 * dateAdapter, and initLists must come before selectDay because selectDay and showEvents use the
 * detail adapters. selectedDate is the state shared by the day request, the no-data cards and the
 * detail launcher; it holds the most recently selected day.
 */
package www.cfzq.com.android_ljj.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.CalendarApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.calendar.CalendarEventBean;
import www.cfzq.com.android_ljj.net.bean.calendar.CalendarEventBeanEventObject;
import www.cfzq.com.android_ljj.net.bean.calendar.EventCalendarBean;
import www.cfzq.com.android_ljj.ui.calendar.adapter.CalendarDateAdapter;
import www.cfzq.com.android_ljj.ui.calendar.adapter.CalendarDetailAdapter;
import www.cfzq.com.android_ljj.ui.calendar.adapter.CalendarProDetailAdapter;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 新股日历: 本月的日历 (有事件的日子带圈, 今天带点), 选中一天后显示这天的新股、可转债和理财产品.
 * 新股或可转债的列表打开其详情 (StockDesActivity); 没有时的卡片打开可分享的无数据卡片.
 */
public class CalendarActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.stockTagTv)
    TextView mStockTagTv;
    @BindView(R.id.stockDateTv)
    TextView mStockDateTv;
    @BindView(R.id.stockRecyclerView)
    RecyclerView mStockRecyclerView;
    @BindView(R.id.stockLinearLayout)
    LinearLayout mStockLinearLayout;
    @BindView(R.id.stockClickLayout)
    FrameLayout mStockClickLayout;
    @BindView(R.id.stockLayout)
    FrameLayout mStockLayout;
    @BindView(R.id.proRecyclerView)
    RecyclerView mProRecyclerView;
    @BindView(R.id.proLayout)
    LinearLayout mProLayout;
    @BindView(R.id.loadView)
    ProgressBar mLoadView;
    @BindView(R.id.contentLayout)
    RelativeLayout mContentLayout;
    @BindView(R.id.bondTagTv)
    TextView mBondTagTv;
    @BindView(R.id.bondDateTv)
    TextView mBondDateTv;
    @BindView(R.id.bondRecyclerView)
    RecyclerView mBondRecyclerView;
    @BindView(R.id.bondLinearLayout)
    LinearLayout mBondLinearLayout;
    @BindView(R.id.sbondClickLayout)
    FrameLayout mSbondClickLayout;
    @BindView(R.id.bondLayout)
    FrameLayout mBondLayout;
    @BindView(R.id.bussicTagTv)
    TextView mBussicTagTv;
    @BindView(R.id.stockValueTv)
    TextView mStockValueTv;
    @BindView(R.id.stockNoDataLayout)
    LinearLayout mStockNoDataLayout;
    @BindView(R.id.bondValueTv)
    TextView mBondValueTv;
    @BindView(R.id.bondNoDataLayout)
    LinearLayout mBondNoDataLayout;
    @BindView(R.id.proDateTv)
    TextView mProDateTv;
    @BindView(R.id.proValueTv)
    TextView mProValueTv;
    @BindView(R.id.proNoDataLayout)
    LinearLayout mProNoDataLayout;

    private CalendarDateAdapter dateAdapter;
    private CalendarDetailAdapter stockAdapter;
    private CalendarDetailAdapter bondAdapter;
    private CalendarProDetailAdapter proAdapter;
    /**
     * Year and month of the shown grid as [year, month]; set once in initGrid.
     */
    private int[] yearMonth;
    /**
     * Grid cells in display order; a list position equals the adapter position, which selectDay
     * relies on.
     */
    private List<CalendarDay> days;
    /**
     * Date key of the selected day; set before its request is sent, so it reflects the latest
     * selection even while that request is still loading.
     */
    private String selectedDate;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Binding must follow setContentView and precede initGrid, which uses mRecyclerView.
        ButterKnife.bind(this);
        int todayIndex = initGrid();
        initLists();
        // Event marks and the day's details load independently, so either reply may arrive first.
        loadEventDays();
        selectDay(todayIndex);
    }

    /** This month's 6x7 grid with today marked; returns today's position. */
    private int initGrid() {
        // The result is used as year, month and day in that order.
        int[] ymd = DateUtils.getYearMonthDay(new Date());
        yearMonth = new int[]{ymd[0], ymd[1]};
        String today = DateUtils.formatDate(ymd[0], ymd[1], ymd[2]);
        days = CalendarHelper.getMonthDays(ymd[0], ymd[1]);
        // Stays 0 if no cell matches today, so the first cell is selected instead.
        int todayIndex = 0;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            // the grid is shared through CalendarHelper's cache: marks of an earlier visit are reset
            day.hasEvent = false;
            // Only cells whose monthOffset is 0 can be marked today, the same cells that respond
            // to taps.
            day.isToday = day.monthOffset == 0 && today.equals(day.getDateKey());
            if (day.isToday) {
                todayIndex = i;
            }
        }
        // Seven columns per row, matching the 6x7 layout of days.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        dateAdapter = new CalendarDateAdapter();
        dateAdapter.setData(days);
        dateAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Cells with non-zero monthOffset ignore taps, so taps never select them.
                if (((CalendarDay) item).monthOffset == 0) {
                    selectDay(position);
                }
            }
        });
        mRecyclerView.setAdapter(dateAdapter);
        return todayIndex;
    }

    private void initLists() {
        // Unlike the product list, the stock and bond lists get no layout manager here; their
        // adapters receive the RecyclerView instead.
        stockAdapter = new CalendarDetailAdapter(mStockRecyclerView);
        mStockRecyclerView.setAdapter(stockAdapter);
        bondAdapter = new CalendarDetailAdapter(mBondRecyclerView);
        mBondRecyclerView.setAdapter(bondAdapter);
        proAdapter = new CalendarProDetailAdapter();
        mProRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProRecyclerView.setAdapter(proAdapter);
        mStockClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's data at click time, so it opens whatever the last showEvents
                // put there.
                openDetails(stockAdapter.getData());
            }
        });
        mSbondClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails(bondAdapter.getData());
            }
        });
        mStockNoDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses selectedDate at click time; the last argument is false for stocks and true
                // for bonds.
                TheNewShareNotDataActivity.start(v.getContext(), "今日新股", selectedDate, false);
            }
        });
        mBondNoDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TheNewShareNotDataActivity.start(v.getContext(), "今日可转债", selectedDate, true);
            }
        });
    }

    /**
     * Marks the days of the shown month that have events; it changes only hasEvent flags and never
     * the selection.
     */
    private void loadEventDays() {
        // A two-element result used as the start and end of the query.
        String[] range = DateUtils.getMonthRange(yearMonth);
        ServiceFactory.createRxService(CalendarApi.class)
                .queryHasEventCalendar(range[0], range[1])
                .subscribe(new Consumer<HttpBean<List<EventCalendarBean>>>() {
                    @Override
                    public void accept(HttpBean<List<EventCalendarBean>> bean) throws Exception {
                        // A null data list throws here, and RxJava routes that to the error
                        // consumer, which shows the failure toast.
                        for (EventCalendarBean event : bean.getData()) {
                            // Every event is checked against all cells, about 42 per event; only
                            // current-month cells can be marked.
                            for (CalendarDay day : days) {
                                if (day.monthOffset == 0 && day.getDateKey().equals(event.getDate())) {
                                    day.hasEvent = true;
                                }
                            }
                        }
                        // One full refresh after all marks are set, instead of one per cell.
                        dateAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(CalendarActivity.this, "新股日历加载失败");
                    }
                });
    }

    /**
     * Highlights the cell, updates the three date labels and requests that day's events; position
     * must be a valid index into days.
     */
    private void selectDay(int position) {
        dateAdapter.setSelectedPosition(position);
        CalendarDay day = days.get(position);
        // Set before the request so the no-data cards and openDetails use the new day even while
        // it loads.
        selectedDate = day.getDateKey();
        String label = DateUtils.padTwoDigits(day.moth) + "月" + DateUtils.padTwoDigits(day.day) + "日";
        mStockDateTv.setText(label);
        mBondDateTv.setText(label);
        mProDateTv.setText(label);
        // The product adapter keeps the date itself, separate from the item list set later in
        // showEvents.
        proAdapter.setDate(selectedDate);
        UiUtils.setVisible(mLoadView, true);
        ServiceFactory.createRxService(CalendarApi.class)
                .getCalendarEvent(selectedDate)
                .subscribe(new Consumer<HttpBean<List<CalendarEventBean>>>() {
                    @Override
                    public void accept(HttpBean<List<CalendarEventBean>> bean) throws Exception {
                        // The loader is hidden on both success and error, so it never stays
                        // visible after a reply.
                        UiUtils.setVisible(mLoadView, false);
                        showEvents(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UiUtils.setVisible(mLoadView, false);
                        ToastUtils.show(CalendarActivity.this, "网络请求出错");
                    }
                });
    }

    /**
     * Splits one day's groups into three lists and shows, for each category, either its list or
     * its no-data card, never both.
     */
    private void showEvents(List<CalendarEventBean> events) {
        List<CalendarEventBeanEventObject> stocks = new ArrayList<>();
        List<CalendarEventBeanEventObject> bonds = new ArrayList<>();
        List<CalendarEventBeanEventObject> products = new ArrayList<>();
        // Groups of the same type are concatenated in reply order, so a day may fill one list from
        // several groups.
        for (CalendarEventBean event : events) {
            // Type "2" goes to bonds; a type such as "4" gives null and its group is dropped.
            List<CalendarEventBeanEventObject> target = "1".equals(event.getType()) ? stocks
                    : "2".equals(event.getType()) ? bonds : "3".equals(event.getType()) ? products : null;
            if (target != null && event.getEventObject() != null) {
                target.addAll(event.getEventObject());
            }
        }
        stockAdapter.setData(stocks);
        UiUtils.setVisible(mStockLinearLayout, !stocks.isEmpty());
        UiUtils.setVisible(mStockNoDataLayout, stocks.isEmpty());
        bondAdapter.setData(bonds);
        UiUtils.setVisible(mBondLinearLayout, !bonds.isEmpty());
        UiUtils.setVisible(mBondNoDataLayout, bonds.isEmpty());
        proAdapter.setData(products);
        UiUtils.setVisible(mProRecyclerView, !products.isEmpty());
        UiUtils.setVisible(mProNoDataLayout, products.isEmpty());
    }

    /**
     * Opens the detail screen for every entry in one list at once.
     */
    private void openDetails(List<CalendarEventBeanEventObject> items) {
        StringBuilder codes = new StringBuilder();
        for (CalendarEventBeanEventObject item : items) {
            // The separator is added only after the first code, so codes "A" and "B" give "A,B";
            // an empty list gives an empty string.
            codes.append(codes.length() == 0 ? "" : ",").append(item.getCode());
        }
        // Passes the day shown at click time, tying the details to the current selection.
        StockDesActivity.start(this, codes.toString(), selectedDate);
    }
}
