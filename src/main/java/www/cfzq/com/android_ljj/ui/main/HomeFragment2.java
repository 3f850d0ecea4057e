/*
 * Builds the home screen: a collapsing app bar over an ad banner, a function pager with page dots,
 * a four-cell work statistics grid, a flipper of real-time fund-movement notices and a horizontal
 * list of clients. onViewCreated wires the views, creates the adapters and starts the network
 * loads. Each load is an Rx subscription stored in the requests map under a fixed key, so a reload
 * first disposes the previous subscription with that key, and view or fragment teardown disposes
 * them all. pageVisible is set by the lifecycle and visibility callbacks and gates the header
 * recoloring while the app bar scrolls. Pull-to-refresh reruns initData plus loadWorkData, and the
 * ad and work loads stop the spinner.
 */
package www.cfzq.com.android_ljj.ui.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.event.ClientChangedEvent;
import www.cfzq.com.android_ljj.event.HomeRefreshEvent;
import www.cfzq.com.android_ljj.net.api.WorkApi;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.api.AdvertisementApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.MapBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.net.bean.StatisticWorkBean;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.net.bean.work.AdBean;
import www.cfzq.com.android_ljj.ui.VpSwipeRefreshLayout;
import www.cfzq.com.android_ljj.ui.main.adapter.MotAdapter;
import www.cfzq.com.android_ljj.ui.main.adapter.ClientAdapter;
import www.cfzq.com.android_ljj.ui.main.adapter.WorkSummaryAdapter;
import www.cfzq.com.android_ljj.ui.main.adapter.HomePagerAdapter;
import www.cfzq.com.android_ljj.ui.main.bean.ADviewBean;
import www.cfzq.com.android_ljj.ui.main.view.HomeOnOrderView;
import www.cfzq.com.android_ljj.ui.main.view.MainHeadView;
import www.cfzq.com.android_ljj.ui.mot.ClientMotActivity;
import www.cfzq.com.android_ljj.ui.mot.MOTClientCountActivity;
import www.cfzq.com.android_ljj.ui.work.WorkSummaryActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.ActivityRouter;
import www.cfzq.com.android_ljj.view.AutoHightViewPager;
import www.cfzq.com.android_ljj.view.ad.AdViewPager;
import www.cfzq.com.android_ljj.view.recyclerview.CatchRecyclerView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.webview.ShareBannerWebViewActivity;

/**
 * Views are bound by ButterKnife and are only usable between onCreateView and onDestroyView.
 */
public class HomeFragment2 extends BaseFragment {


    /**
     * Created in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    //我的统计
    @BindView(R.id.moerWorkLayout)
    LinearLayout mMoerWorkLayout;
    @BindView(R.id.workDataTagTv)
    TextView mWorkDataTagTv;
    @BindView(R.id.workDateTv)
    TextView mWorkDateTv;
    @BindView(R.id.workRecyclerView)
    CatchRecyclerView mWorkRecyclerView;
    @BindView(R.id.spaceView)
    View mSpaceView;
    //客户名下资金变动
    @BindView(R.id.motIv)
    ImageView mMotIv;
    @BindView(R.id.motRecyclerView)
    AdapterViewFlipper mMotRecyclerView;
    @BindView(R.id.motLayout)
    FrameLayout mMotLayout;
    //MOT客户
    @BindView(R.id.motClientLayout)
    LinearLayout mMotClientLayout;
    @BindView(R.id.motClientRecyclerView)
    CatchRecyclerView mMotClientRecyclerView;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.refreshLayout)
    VpSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    @BindView(R.id.myheadView)
    MainHeadView myheadView;

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.adView)
    AdViewPager mAdView;
    @BindView(R.id.defaultAdIv)
    ImageView mDefaultAdIv;
    @BindView(R.id.functionViewPager)
    AutoHightViewPager mFunctionViewPager;
    @BindView(R.id.homeOnOrderView)
    HomeOnOrderView mHomeOnOrderView;
    @BindView(R.id.tipsContainer)
    LinearLayout tipsContainer;

    /**
     * 我的统计 数据控制
     */
    private WorkSummaryAdapter workDataAdapter;

    /**
     * MOT 数据监听滚动
     */
    private MotAdapter motAdapter = new MotAdapter();
    /**
     * mot客户数据控制
     */
    private ClientAdapter motClientAdapter;

    /**
     * Maps a load's key to its latest subscription. The keys are "initWorkData",
     * "initMotClinetData", "initMotData" and "initAdData". A put replaces the entry that
     * cancelRequest has just disposed.
     */
    private HashMap<String, Disposable> requests = new HashMap<>();
    /**
     * True from onResume until onPause, and while the fragment is the visible pager page. Only the
     * app bar listener reads it.
     */
    boolean pageVisible = false;
    private boolean dataLoaded = false;


    /**
     * Arguments are an empty Bundle, so the fragment reads no parameters.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();

        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initView creates workDataAdapter and motClientAdapter, and the loads
        // started by initData and later by onResume write into them, so initView must come first.
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        initView();
        setupRecyclerViews();
        initData();
        // 检测AppBarLayout变化:
        setupAppBarListener();

    }

    private void setupAppBarListener() {
        // 设置AppBarLayout
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Header recoloring is skipped while the page is not shown; the colors keep their
                // last value until the next offset change.
                if (pageVisible) {
                    // 计算alpha（0~255）:
                    float r = appBarLayout.getTotalScrollRange();
                    float h = r - Math.abs(verticalOffset);
                    int i = (int) (255f - h / r * 255f);
                    int c = Color.argb(i, 200, 33, 39);
                    myheadView.setBackgroundColor(c);
                    mFakeStatusBar.setBackgroundColor(c);
                    // The enabled state is left alone while a refresh runs. Otherwise
                    // swipe-to-refresh is enabled only when the scroll position equals the offset.
                    // The offset is zero or negative and the scroll position is zero or positive,
                    // so in practice this means both are at the top (0).
                    if (!mRefreshLayout.isRefreshing()) {
                        boolean b = mNestedScrollView.getScrollY() == verticalOffset;
                        mRefreshLayout.setEnabled(b);
                    }
                }
            }
        });
    }

    private void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // Header and fake status bar start transparent, matching alpha 0 for a fully expanded app
        // bar.
        myheadView.setBackgroundColor(Color.TRANSPARENT);
        myheadView.setSoildBackgroundColor(Color.argb(178, 255, 255, 255));
        mFakeStatusBar.setBackgroundColor(Color.TRANSPARENT);

        // Both calls set the spinner's end position, so the later value of 200 is the one in
        // effect, with a start of 0.
        mRefreshLayout.setProgressViewEndTarget(false, 400);
        mRefreshLayout.setProgressViewOffset(false, 0, 200);
        mRefreshLayout.setColorSchemeResources(R.color.refresh_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Besides initData, loadWorkData must also run here because work statistics are
                // otherwise loaded only in onResume.
                mRefreshLayout.setRefreshing(true);
                initData();
                loadWorkData();

            }
        });
        // Each setup creates the adapter or listener that later loads and clicks rely on.
        setupAdBanner();

        setupMotFlipper();
        setupWorkGrid();
        setupMotClientList();
        setupTipDots();
    }

    private void registerEventBus() {
        // EventBus throws when a subscriber registers twice. The view can be recreated while this
        // instance stays registered until onDestroy, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reloads ads, the client list, real-time notices and the order view. Work statistics are not
     * included here.
     */
    private void initData() {
        loadAdData();
        loadMotClientData();
        loadMotData();
        mHomeOnOrderView.initData();
    }


    private void loadWorkData() {
        // Disposes any earlier work request so a slower older response cannot overwrite newer
        // rows.
        cancelRequest("initWorkData");
        Disposable disposable = ServiceFactory.createRxService(WorkApi.class)
                .queryStatisticWorks()
                .subscribe(new Consumer<HttpBean<StatisticWorkBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<StatisticWorkBean> statisticWorkBeanHttpBean) throws Exception {
                        // When statisticItems is null the grid keeps its previous rows (the "- -"
                        // placeholders on first load), but the spinner still stops.
                        StatisticWorkBean.StatisticItems statisticItems = statisticWorkBeanHttpBean.getData().statisticItems;
                        List<MapBean> datas = new ArrayList<>();
                        // The datas list is built but never handed to the adapter; the rows passed
                        // to setDataArray are what get displayed.
                        if (statisticItems != null) {
                            datas.add(new MapBean("预约", statisticItems.bookNum));
                            datas.add(new MapBean("电话", statisticItems.telNum));
                            datas.add(new MapBean("短信", statisticItems.smsNum));
                            datas.add(new MapBean("当面沟通", statisticItems.ftfNum));
                            // Row order defines the click positions 0 to 3 handled in
                            // setupWorkGrid.
                            workDataAdapter.setDataArray(new Object[][]{
                                    {"预约", statisticItems.bookNum},
                                    {"电话", statisticItems.telNum},
                                    {"短信", statisticItems.smsNum},
                                    {"当面沟通", statisticItems.ftfNum},
                            });
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The null check covers a response arriving after onDestroyView has
                        // unbound the views.
                        if (mRefreshLayout!=null)
                            mRefreshLayout.setRefreshing(false);
                    }
                });
        // Stored under the same key cancelled at the top, so the next call can dispose it.
        requests.put("initWorkData", disposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work statistics reload on every resume, not only on first display, and a
        // HomeRefreshEvent is broadcast each time.
        pageVisible = true;
        mAdView.onResume();

        loadWorkData();
        EventBus.getDefault().post(new HomeRefreshEvent());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown as a pager page, this posts the same HomeRefreshEvent as onResume and enables
        // header recoloring. When hidden, recoloring is turned off.
        if (isVisibleToUser) {
            Log.i("HomeFragment", "setUserVisibleHint: " + isVisibleToUser);
            EventBus.getDefault().post(new HomeRefreshEvent());
            pageVisible = true;
        } else {
            pageVisible = false;
        }
    }

    @Override
    public void onPause() {
        // Cleared before super so no offset callback recolors the header during pause.
        pageVisible = false;
        super.onPause();
        mAdView.onPause();
    }

    private void setupMotClientList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal list. Nested scrolling is turned off in configureRecyclerView so the outer
        // scroll view handles vertical scrolling.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        motClientAdapter = new ClientAdapter();
        mMotClientRecyclerView.setLayoutManager(layoutManager);
        mMotClientRecyclerView.setAdapter(motClientAdapter);
        mMotClientRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 15 left and 5 top and bottom spacing; only the last one also
                // gets 15 on the right. For example, with 3 clients only position 2 has right
                // spacing, so the list ends with the same margin it starts with.
                int position = parent.getChildViewHolder(view).getAdapterPosition();
                if (position == parent.getAdapter().getItemCount() - 1) {
                    //是最后一项
                    outRect.right = UiUtils.px(15);
                }
                outRect.left = UiUtils.px(15);
                outRect.top = UiUtils.px(5);
                outRect.bottom = UiUtils.px(5);
            }
        });
        motClientAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Items are PageDatasBean, so the cast holds for data set by loadMotClientData.
                PageDatasBean pageDatasBean = (PageDatasBean) data;
                ClientMotActivity.start(view.getContext(), pageDatasBean.getClientId(), pageDatasBean.getClientName(), pageDatasBean.getMotCount());
            }
        }, false);
    }


    /**
     * 获取动显示mot客户数据
     */
    private void loadMotClientData() {
        // The key keeps this exact spelling and must match the one used in put below.
        cancelRequest("initMotClinetData");
        Disposable disposable = ServiceFactory.createRxService(ClientApi.class)
                .getMyMOTRankEditionCusts("0", 1, 20)
                .subscribe(new Consumer<HttpBean<ListDataBean<PageDatasBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<PageDatasBean>> listDataBeanHttpBean) throws Exception {
                        ArrayList<PageDatasBean> datas = new ArrayList<>();
                        List<PageDatasBean> pageDatas = listDataBeanHttpBean.getData().getPageDatas();
                        // With no clients, the section and its spacer are hidden and the adapter
                        // keeps whatever data it had.
                        if (ListUtils.isEmpty(pageDatas)
                                || ListUtils.size(pageDatas) == 0) {
                            UiUtils.setVisible(mMotClientLayout, false);
                            UiUtils.setVisible(mSpaceView, false);
                            return;
                        }
                        UiUtils.setVisible(mMotClientLayout, true);
                        UiUtils.setVisible(mSpaceView, true);
                        // The response is copied into a new list before the flags are set. Beans
                        // with a non-empty subId are marked as sub; the others keep their existing
                        // flag rather than being reset to false.
                        datas.addAll(pageDatas);
                        for (PageDatasBean datasBean : datas) {
                            if (!TextUtils.isEmpty(datasBean.getSubId())) {
                                datasBean.setSub(true);
                            }
                        }
                        motClientAdapter.setData(datas);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the section keeps its current visibility and data.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
        requests.put("initMotClinetData", disposable);
    }


    private void setupRecyclerViews() {
        setupFunctionPager();
        configureRecyclerView(mWorkRecyclerView);
        configureRecyclerView(mMotClientRecyclerView);
    }


    private void setupFunctionPager() {
        // Two function pages when the user has platforms, otherwise one. setupTipDots makes the
        // same test to decide whether to show the dots.
        int pageCount = TextUtils.isEmpty(APP.getInstance().getUserBean().getPlatforms()) ? 1 : 2;
        mFunctionViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), pageCount));
    }

    private void configureRecyclerView(RecyclerView recyclerView) {
        // Nested scrolling is disabled so these lists do not consume scroll events inside the
        // NestedScrollView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }


    private void setupWorkGrid() {
        // Four columns hold the four statistic rows as a single line of cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        workDataAdapter = new WorkSummaryAdapter();
        // Placeholders shown until loadWorkData replaces them with real counts.
        workDataAdapter.setDataArray(new Object[][]{
                {"预约", "- -"},
                {"电话", "- -"},
                {"短信", "- -"},
                {"当面沟通", "- -"},
        });
        mWorkRecyclerView.setLayoutManager(layoutManager);
        mWorkRecyclerView.setAdapter(workDataAdapter);
        mWorkRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Skips the first child and draws a 1-pixel vertical divider on the left edge of
                // each other cell, inset 14 from the top and bottom. Four cells therefore get
                // three dividers between them. The view's translation is added so the line follows
                // animated cells.
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (i == 0) continue;
                    View childView = parent.getChildAt(i);
                    Rect rect = new Rect();
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(childView, rect);
                    Paint paint = new Paint();
                    paint.setColor(UiUtils.getColor(R.color.line));
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    int startX = rect.left + Math.round(ViewCompat.getTranslationX(childView));
                    int startY = rect.top + UiUtils.px(14);
                    int endX = startX + 1;
                    int endY = rect.bottom - UiUtils.px(14);
                    c.drawLine(startX, startY, endX, endY, paint);
                }
            }
        });
        workDataAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Positions follow the row order given to setDataArray: booking, phone, SMS,
                // face-to-face.
                switch (position) {
                    case 0:
                        //预约
                        EventTracker.trackWorkSummaryReservateClick();
                        break;
                    case 1:
                        //电话
                        EventTracker.trackWorkSummaryPhoneClick();
                        break;
                    case 2:
                        //短信
                        EventTracker.trackWorkSummaryMessageClick();
                        break;
                    case 3:
                        //当面沟通
                        EventTracker.trackWorkSummaryContactClick();
                        break;
                }
                // The screen is opened with position + 1, for example the phone cell (1) opens
                // with 2. The "more" header in onViewClicked opens with 0.
                WorkSummaryActivity.start(getContext(), position + 1);

            }
        }, true);
    }


    private void setupMotFlipper() {
        // Targets are null because the flipper applies them to its child views. The incoming view
        // moves its y from 50 up to 0, and the outgoing view from 0 up to -50, so notices scroll
        // upward.
        ObjectAnimator inObjectAnimator = ObjectAnimator.ofFloat(null, "y", 0, -UiUtils.px(50));
        ObjectAnimator outObjectAnimator = ObjectAnimator.ofFloat(null, "y", UiUtils.px(50), 0);
        mMotRecyclerView.setAdapter(motAdapter);
        mMotRecyclerView.setInAnimation(outObjectAnimator);
        mMotRecyclerView.setOutAnimation(inObjectAnimator);

        // Two placeholder notices sit at index 0 (type 9001) and index 1 (type 9002). loadMotData
        // replaces them by these indices.
        MOTBean bean1 = new MOTBean();
        bean1.setContent("您名下客户暂无资金转入");
        bean1.setTypeId("9001");
        bean1.setTypeName("资金转入");
        MOTBean bean2 = new MOTBean();
        bean2.setContent("您名下客户暂无资金转出");
        bean2.setTypeId("9002");
        bean2.setTypeName("资金转出");
        // After this call getData() holds at least two items, which the single-item branch in
        // loadMotData relies on.
        motAdapter.setItems(new MOTBean[]{bean1, bean2});
    }


    private void loadMotData() {
        cancelRequest("initMotData");

        Disposable disposable = ServiceFactory.createRxService(MessageService.class)
                .getActualTimeMotMsgs()
                .subscribe(new Consumer<HttpBean<List<MOTBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<MOTBean>> listHttpBean) throws Exception {
                        // 实时 MOT消息列表（资金转入、资金转出）
                        List<MOTBean> data = listHttpBean.getData();
                        // Two or more notices replace the whole list. Exactly one replaces a slot:
                        // type "9002" goes to index 1 and anything else to index 0. For example, a
                        // lone 9001 notice keeps the outflow placeholder at index 1. An empty or
                        // null list leaves the flipper unchanged.
                        if (!ListUtils.isEmpty(data)
                                && data.size() >= 2) {
                            motAdapter.setData(data);
                        } else if (!ListUtils.isEmpty(data)) {
                            MOTBean motBean = data.get(0);
                            if("9002".equals(motBean.getTypeId())){
                                motAdapter.getData().set(1,motBean);
                            }else{
                                motAdapter.getData().set(0,motBean);
                            }
                            // The replacement was made directly on the adapter's list, so the
                            // flipper must be told to redraw.
                            motAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
        requests.put("initMotData", disposable);
    }


    private void setupAdBanner() {
        // The default image shows until loadAdData decides from the response size.
        UiUtils.setVisible(mDefaultAdIv, true);
        mAdView.setOnItemClickListener(new AdViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(ViewPager vp, Object data, int position) {
                // Only AdBean data is handled; any other object or null is ignored.
                if (data == null) return;
                if (data instanceof AdBean) {
                    AdBean adBean = (AdBean) data;
                    // Redirect type "2" opens the web view only for a non-empty URL that does not
                    // start with "{" or "["; for example, a URL of "{...}" is skipped.
                    if ("2".equals(adBean.getRedirectType())) {
                        String url = adBean.getUrl();
                        boolean valid = !TextUtils.isEmpty(url) && !url.startsWith("{") && !url.startsWith("[");
                        if (valid) {
                            ShareBannerWebViewActivity.start(getContext(), adBean);
                        }
                    } else if ("1".equals(adBean.getRedirectType())) {
                        try {
                            // Redirect type "1" parses the original content as JSON and routes its
                            // Android target. A parse or routing exception is caught and only
                            // logged.
                            ADviewBean adviewBean = JSON.parseObject(adBean.getOriginalContent(), ADviewBean.class);
                            ActivityRouter.openUrl(getContext(), adviewBean.getAndroid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("3".equals(adBean.getRedirectType())) {
                        try {
                            // Redirect type "3" hands the URL to the system view intent. Any
                            // exception here, such as no app able to open it, is caught.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(adBean.getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The banner click is tracked for every AdBean, including unknown redirect
                    // types and skipped URLs.
                    EventTracker.trackBannerClick();
                }
            }
        });
    }

    private void loadAdData() {
        cancelRequest("initAdData");
        // The page size is Integer.MAX_VALUE, so all valid ads are requested in one page.
        Disposable disposable = ServiceFactory.createRxService(AdvertisementApi.class)
                .getAllValidAdvertisements(1, Integer.MAX_VALUE)
                .subscribe(new Consumer<HttpBean<ListDataBean<AdBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<AdBean>> listDataBeanHttpBean) throws Exception {
                        // "imageUrl" is passed to the pager along with the list. The default image
                        // shows only when the list size is 0.
                        mAdView.setAdData(listDataBeanHttpBean.getData().getPageDatas(),"imageUrl");
                        UiUtils.setVisible(mDefaultAdIv
                                ,ListUtils.size(listDataBeanHttpBean.getData().getPageDatas()) == 0);
                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the default image is hidden and the spinner stops.
                        UiUtils.setVisible(mDefaultAdIv, false);
                        mRefreshLayout.setRefreshing(false);
                    }
                });
        requests.put("initAdData", disposable);
    }

    private void cancelRequest(String taskKey) {
        // Disposes without removing the entry. The caller's put then overwrites it with the new
        // subscription.
        Disposable disposable = requests.get(taskKey);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are disposed before unbinding so callbacks stop before the bound view
        // fields are cleared.
        for (Disposable value : requests.values()) {
            if (value != null && !value.isDisposed()) {
                value.dispose();
            }
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregistration waits until onDestroy, so ClientChangedEvent can still arrive between
        // onDestroyView and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // All outstanding requests are disposed at view destruction and again at destroy.
        for (Disposable value : requests.values()) {
            if (value != null && !value.isDisposed()) {
                value.dispose();
            }
        }
    }

    @OnClick({R.id.moerWorkLayout, R.id.motClientLayout, R.id.motLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.moerWorkLayout:
                //跳转到客户工作统计界面
                EventTracker.trackWorkSummaryAllClick();
                // 0 opens the summary without a preselected cell, unlike the grid cells, which
                // pass 1 to 4.
                WorkSummaryActivity.start(getContext(), 0);
                break;
            case R.id.motClientLayout:
                //我的MOT客户
                EventTracker.trackHomeMotCustomerClick();
                startActivity(new Intent(getContext(), MOTClientCountActivity.class));
                break;
            case R.id.motLayout:
                //  MOT详情
                EventTracker.trackHomeRealtimeMotClick();
                // Opened without extras, unlike the client list click, which passes client id,
                // name and count.
                startActivity(new Intent(getContext(), ClientMotActivity.class));
                break;
        }
    }

    @Subscribe
    public void onHomeFragmentLoadMOTClinet(ClientChangedEvent event) {
        Log.i("HomeFragment", "onHomeFragmentLoadMOTClinet:测试");
        // Updates the first list entry with the event's clientId: sub is true when the event
        // carries a non-empty subId. The loop stops at the first match, and the list is redrawn
        // even when nothing matched.
        String clientId = event.getClientId();
        boolean sub = !TextUtils.isEmpty(event.getSubId());
        List<PageDatasBean> data = motClientAdapter.getData();
        for (PageDatasBean bean : data) {
            if (clientId.equals(bean.getClientId())) {
                bean.setSub(sub);
                break;
            }
        }
        motClientAdapter.notifyDataSetChanged();
    }

    private void setupTipDots(){
        //为空表示只有我的工作台
        if(TextUtils.isEmpty(APP.getInstance().getUserBean().getPlatforms())){
            tipsContainer.setVisibility(View.GONE);
            return;
        }else{
            // Existing dots are cleared before two new ones are added, so repeated setup never
            // stacks extra dots.
            tipsContainer.removeAllViews();

            for (int i = 0; i < 2; i++) {
                View view = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.px(7),UiUtils.px(7));
                params.leftMargin = UiUtils.px(5);
                tipsContainer.addView(view,params);
                // Each 7 by 7 dot uses a selector: full-alpha pink when selected and alpha 125
                // otherwise. The first dot starts selected.
                view.setBackgroundDrawable(UiUtils.createSelectorDrawable(createDotDrawable(Color.argb(255,253,91,120)),
                        createDotDrawable(Color.argb(125, 253, 91, 120))));
                view.setSelected(i == 0);
            }
            mFunctionViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < tipsContainer.getChildCount(); i++) {
                        // The position is reduced modulo 2, so page 1 selects the second dot and
                        // any higher position maps back onto the two dots.
                        position = position%2;
                        tipsContainer.getChildAt(i).setSelected(i == position);
                    }
                }
            });
        }
    }

    /**
     * Filled oval with no fixed size, so it takes the bounds of the view it is set on.
     */
    public Drawable createDotDrawable(int color){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
