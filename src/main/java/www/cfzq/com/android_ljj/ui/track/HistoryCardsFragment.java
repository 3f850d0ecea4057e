/*
 * Shows one recent month as a CardCalendarView, with a list of one day's records below it. The
 * fragment arguments choose attendance (CARD) or visit-remark (REMARK) mode. init builds the month
 * list and labels, sets up the adapters and the calendar listener, and loads the last month.
 * loadMonth fetches that month's results, and applyRecords turns them into tips and an automatic
 * day selection. That selection, or a tap, calls loadRecords, which fetches the chosen day's
 * records into the list. Picking a month in the popup, a retry, or any String posted on EventBus
 * reloads a month; both requests are held as Disposables and disposed with the view.
 */
package www.cfzq.com.android_ljj.ui.track;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AttendanceQueryApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.attendance.CardsRecordBean;
import www.cfzq.com.android_ljj.net.bean.work.DataClockBean;
import www.cfzq.com.android_ljj.ui.calendar.CalendarHelper;
import www.cfzq.com.android_ljj.ui.clock.bean.ClockWorkBean;
import www.cfzq.com.android_ljj.view.recyclerview.NoMoveRecylerView;
import www.cfzq.com.android_ljj.ui.track.bean.CardCalendarBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.SharePopupMenu;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutCenterE;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 历史考勤 和 历史拜访
 */
@SuppressLint("CheckResult")
public class HistoryCardsFragment extends Fragment {
    @BindView(R.id.list)
    NoMoveRecylerView list;
    @BindView(R.id.selectDateTv)
    TextView selectDateTv;
    @BindView(R.id.calendarView)
    CardCalendarView calendarView;
    Unbinder unbinder;
    @BindView(R.id.dateTv)
    TextView mDateTv;
    @BindView(R.id.loadFrameLayoutCenterE)
    FrameLayoutCenterE mLoadFrameLayoutCenterE;
    @BindView(R.id.clockSpaceView)
    View mClockSpaceView;
    @BindView(R.id.statusLabelTv)
    TextView mStatusLabelTv;
    @BindView(R.id.statusInfoTv)
    TextView mStatusInfoTv;
    @BindView(R.id.statusLayout)
    LinearLayout mStatusLayout;

    /**
     * Stays CARD when the fragment has no arguments.
     */
    private CardMode mode = CardMode.CARD;
    private BaseRecyclerAdapter2 listAdapter;
    /**
     * Each entry holds a year at index 0 and a month at index 1; dateLabels holds the label for
     * the same index, so a popup position picks the matching month.
     */
    private List<int[]> workDays;
    private List<String> dateLabels;
    private Disposable disposable;
    private Disposable recordDisposable;
    /**
     * -1 until a month is picked in the popup; retry and refresh then fall back to the last entry
     * of workDays.
     */
    private int selectedIndex = -1;


    public static HistoryCardsFragment newInstance(CardMode mode) {
        Bundle args = new Bundle();
        // Stored under "type", the key onCreate reads back.
        args.putSerializable("type", mode);
        HistoryCardsFragment fragment = new HistoryCardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = (CardMode) getArguments().getSerializable("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_history_cards, null);
        unbinder = ButterKnife.bind(this, view);
        init();

        return view;
    }

    /**
     * Order matters: the labels come first because loadMonth and the popup index into them; the
     * adapter comes before the calendar listener, whose loadRecords writes to listAdapter; the
     * theme is set before loadMonth so applyRecords uses this mode's tip rule.
     */
    private void init() {
        //注册
        registerEventBus();
        list.setNestedScrollingEnabled(false);
        loadDateLabels();
        //显示当前日期
        showCurrentMonth();
        //显示列表
        initList();
        initCalendarListener();
        loadMonth(workDays.get(dateLabels.size() - 1));
        // Placeholder count until the month response replaces it.
        showWorkDayCount("0");
        initRetryListener();
    }

    private void initRetryListener() {
        mLoadFrameLayoutCenterE.setOnRetryListener(new FrameLayoutCenterE.OnRetryListener() {
            @Override
            public void onRetry() {
                // Reloads the month on screen: the one picked or, before any pick, the last.
                loadMonth(workDays.get((selectedIndex == -1) ? dateLabels.size() - 1 : selectedIndex));
            }
        });
    }

    private void registerEventBus() {
        // onCreateView can run again on the same instance, and EventBus refuses to register a
        // subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showWorkDayCount(String workDays) {
        mDateTv.setText("共" + workDays + "个工作日");
    }

    private void loadDateLabels() {
        workDays = CalendarHelper.getRecentMonths();
        dateLabels = new ArrayList<>();
        for (int[] workDay : workDays) {
            // Year followed by a two-digit month: month 7 gives "07", month 11 stays "11".
            dateLabels.add("" + workDay[0] + (workDay[1] >= 10 ? workDay[1] : ("0" + workDay[1])));
        }
    }

    private void showCurrentMonth() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        // Same yyyyMM form as the dateLabels entries.
        selectDateTv.setText(format.format(date));
    }

    private void initCalendarListener() {
        calendarView.setmOnItemClickListener(new CardCalendarView.DateSelectListener() {
            @Override
            public void onDateSelected(CardCalendarBean card) {
                // Only CARD mode fills the status line; REMARK hides it below.
                if (mode == CardMode.CARD) {
                    mStatusLabelTv.setText(DateUtils.formatDate(card.date, "MM月dd日") + "考勤情况：");
                    mStatusInfoTv.setText(card.tips);
                }
                // Runs on every selection, so each tap or automatic selection fetches that day's
                // records.
                loadRecords(card);
            }
        });
        // REMARK uses RED, so every result day gets a tip; CARD uses YELLOW, which shows tips only
        // for days whose dateType is "1".
        switch (mode) {
            case REMARK:
                UiUtils.setVisible(mStatusLayout, false);
                calendarView.setTheme(CardCalendarView.CalendarTheme.RED);
                break;
            case CARD:
                UiUtils.setVisible(mStatusLayout, true);
                calendarView.setTheme(CardCalendarView.CalendarTheme.YELLOW);
                break;
        }
    }

    private void loadRecords(CardCalendarBean card) {
        // Only the attendance adapter takes the day's tips.
        if (listAdapter instanceof CardAdapter) {
            ((CardAdapter) listAdapter).setTips(card.tips);
        }

        mLoadFrameLayoutCenterE.showLoading();
        // The third query argument is "3" for remarks and "0" for attendance; passing the same
        // date as both bounds asks for a single day.
        String visitStatus = "0";
        switch (mode) {
            case REMARK://拜访备注
                visitStatus = "3";
                break;
            case CARD://考勤情况
                visitStatus = "0";
                break;
        }

        recordDisposable = ServiceFactory.createRxService(AttendanceQueryApi.class)
                .queryRecord(card.date, card.date, visitStatus)
                .subscribe(new Consumer<HttpBean<DataClockBean<ListDataBean<CardsRecordBean>>>>() {
                    @Override
                    public void accept(HttpBean<DataClockBean<ListDataBean<CardsRecordBean>>> dataClockBeanHttpBean) throws Exception {
                        List<CardsRecordBean> remarkRecordBeanList = dataClockBeanHttpBean.getData().getListDataBean().getPageDatas();
                        // An empty day shows the empty state in place of the list; otherwise the
                        // list is shown with the new data.
                        if (ListUtils.isEmpty(remarkRecordBeanList)) {
                            mLoadFrameLayoutCenterE.showEmpty();
                            UiUtils.setVisible(list, false);
                            UiUtils.setVisible(mLoadFrameLayoutCenterE, true);
                        } else {
                            UiUtils.setVisible(mLoadFrameLayoutCenterE, false);
                            UiUtils.setVisible(list, true);
                            listAdapter.setData(remarkRecordBeanList);
                            mLoadFrameLayoutCenterE.showContent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error state replaces the list; its retry reloads the
                        // month rather than the day.
                        mLoadFrameLayoutCenterE.showError();
                        UiUtils.setVisible(mLoadFrameLayoutCenterE, true);
                        UiUtils.setVisible(list, false);
                    }
                });
    }

    private void loadMonth(int[] workDay) {
        // The grid shows the new month at once, before any results arrive.
        calendarView.showMonth(workDay);

        // Start and end strings for the month, sent as the query bounds.
        String[] monthRange = www.cfzq.com.android_ljj.ui.calendar.DateUtils.getMonthRange(workDay);
        // Drops any pending month request, so a slower answer for an earlier month cannot
        // overwrite this one.
        if (disposable != null) {
            disposable.dispose();
        }
        Observable<HttpBean<ClockWorkBean>> observable = null;
        switch (mode) {
            case REMARK:
                observable = ServiceFactory.createRxService(AttendanceQueryApi.class).querySignResult(monthRange[0], monthRange[1]);
                break;
            case CARD:
                observable = ServiceFactory.createRxService(AttendanceQueryApi.class).queryAttendanceResult(monthRange[0], monthRange[1]);
                break;
        }

        disposable = observable.subscribe(new Consumer<HttpBean<ClockWorkBean>>() {
            @Override
            public void accept(HttpBean<ClockWorkBean> cardsResultBeanHttpBean) throws Exception {
                // The work-day count is set first; then the records go to the calendar, which may
                // auto-select a day and start loadRecords.
                showWorkDayCount(cardsResultBeanHttpBean.getData().getWorkDays());
                calendarView.applyRecords(cardsResultBeanHttpBean.getData().getRecords());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mLoadFrameLayoutCenterE.showError();
                UiUtils.setVisible(list, false);
                UiUtils.setVisible(mLoadFrameLayoutCenterE, true);
            }
        });
    }

    private void initList() {
        // The adapter type follows mode, which is what loadRecords checks with instanceof.
        switch (mode) {
            case REMARK:
                listAdapter = new RemarkAdapter();
                break;
            case CARD:
                listAdapter = new CardAdapter();
                break;
        }
        list.setAdapter(listAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing both requests stops their callbacks from touching views that unbind is about
        // to clear.
        if (disposable != null) {
            disposable.dispose();
        }
        if (recordDisposable != null) {
            recordDisposable.dispose();
        }
        // Registration happens in onCreateView, so it is undone here along with the view;
        // onDestroy repeats the same guarded check.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.selectDateTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectDateTv:
                SharePopupMenu popupMenu = new SharePopupMenu(getContext(), SharePopupMenu.Style.LIGHT);
                popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        selectDateTv.setText(dateLabels.get(position));
                        // The new month re-arms auto-selection without notifying the listener, so
                        // the day list and status line stay as they are until the user taps a day.
                        calendarView.setClick(false);
                        calendarView.setFirst(true);
                        loadMonth(workDays.get(position));
                        // Saved so that retry and refresh reload this month.
                        selectedIndex = position;
                    }
                });
                popupMenu.setData(dateLabels);
                popupMenu.showAnchoredAt(view);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the month lists; only init in onCreateView builds them again.
        if (workDays != null) {
            workDays.clear();
            workDays = null;
        }

        if (dateLabels != null) {
            dateLabels.clear();
            dateLabels = null;
        }

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refshDayData(String msg) {
        int index = (selectedIndex == -1) ? dateLabels.size() - 1 : selectedIndex;
        calendarView.setFirst(true);
        loadMonth(workDays.get(index));
    }

    //考勤情况
    private class CardAdapter extends BaseRecyclerAdapter2<CardsRecordBean> {
        private String tips;
        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public void convert(RecyclerViewHolder holder, CardsRecordBean cardsResultBean, int position, int viewType) {
            String info = "";
            // "1" is start of work and "2" is end of work; any other type leaves the text empty.
            switch (cardsResultBean.getSignType()) {
                case "1":
                    info = "上班";
                    break;
                case "2":
                    info = "下班";
                    break;
            }

            // Only the time of day is shown, since the day is already chosen in the calendar.
            holder.setText(R.id.dateTv, DateUtils.formatDate(cardsResultBean.getDate(), "HH:mm"));
            holder.setText(R.id.cardInfoTv, info);
            holder.setText(R.id.locTv, cardsResultBean.getLocation());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.adapter_history_card;
        }
    }

    //拜访备注
    private class RemarkAdapter extends BaseRecyclerAdapter2<CardsRecordBean> {
        @Override
        public void convert(RecyclerViewHolder holder, CardsRecordBean remarkRecordBean, int position, int viewType) {
            // Time, location, visited person and reason each go to their own text view.
            holder.setText(R.id.text, DateUtils.formatDate(remarkRecordBean.getDate(), "HH:mm"));
            holder.setText(R.id.text1, remarkRecordBean.getLocation());
            Log.i("TAG", "onBindView: target" + remarkRecordBean.getTarget());
            Log.i("TAG", "onBindView: remark" + remarkRecordBean.getRemark());
            holder.setText(R.id.text2, "拜访人员：" + remarkRecordBean.getTarget());
            holder.setText(R.id.text3, "拜访事由：" + remarkRecordBean.getRemark());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.adapter_history_cards;
        }
    }

    /**
     * Put in the arguments Bundle by newInstance and read back in onCreate.
     */
    public enum CardMode implements Serializable {
        CARD, REMARK
    }
}
