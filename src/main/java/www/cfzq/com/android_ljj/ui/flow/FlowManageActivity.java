/*
 * Shows a single process instance: a management fragment for its id plus the instance's form
 * content fetched from FlowApi. After the response arrives, the content is placed in the root
 * layout either as a tabbed pager, when the data is one "pageTitleTab" item, or as a plain list.
 * The type extra decides whether the title bar offers a review button. The page registers with
 * EventBus in onCreate and unregisters in onDestroy, and it closes itself when a DataEvent reports
 * "流程完成". A failed request shows an error view whose retry runs the same request again.
 */
package www.cfzq.com.android_ljj.ui.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.FlowApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.flow.FlowDataBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.ui.flow.adapter.FlowListAdapter;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.ui.flow.fragment.FlowDataFragment;
import www.cfzq.com.android_ljj.ui.my.process.ProcessActivity;
import www.cfzq.com.android_ljj.ui.my.process.ProcessMagerFragment;
import www.cfzq.com.android_ljj.ui.my.process.ReviewActivity;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * 流程管理页面
 * FlowManageActivity
 */
public class FlowManageActivity extends BaseActivity {

    @BindView(R.id.manageFragment)
    FrameLayout mManageFragment;
    @BindView(R.id.rootLayout)
    CoordinatorLayout mRootLayout;
    @BindView(R.id.reviewTitleBar)
    TitleBar mReviewTitleBar;

    @BindView(R.id.loadLayout)
    FrameLayoutE mLoadLayout;
    /**
     * The adapter, pager and list are created once in initView and are not bound by id; addChild
     * swaps whichever one fits the data into mRootLayout.
     */
    private FlowListAdapter adapter;
    TitleViewPager mPager;
    RecyclerView mRecyclerView;

    /**
     * processBean supplies the instance id; mType is "1" when review is allowed and "2" when it is
     * not.
     */
    private ProcessBean processBean;
    private String mType;

    public static void start(Context context, ProcessBean bean, String type) {
        Intent intent = new Intent(context, FlowManageActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens first so events arriving during setup are received; onDestroy pairs
        // it with unregister.
        registerEventBus();
        // Extras are read before initView and initListeners, because both compare mType.
        loadIntentExtras();
        setContentView(R.layout.activity_flow_manage);
        ButterKnife.bind(this);

        // The management fragment gets the same instance id that the content request uses.
        getSupportFragmentManager().beginTransaction().replace(R.id.manageFragment, ProcessMagerFragment.newInstance(getInsId())).commit();

        initView();
        initData();
        initListeners();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void initListeners() {
        // 流程审核按钮
        mReviewTitleBar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int i, View v) {
                // Only type "1" opens the review page; for any other type the right button does
                // nothing.
                if (mType.equals("1")) {
                    ReviewActivity.start(v.getContext(), getInsId());
                }
            }
        });
        // 返回
        mReviewTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back passes an intent for ProcessActivity to backSkip instead of only finishing
                // the page.
                backSkip(new Intent(FlowManageActivity.this, ProcessActivity.class));
            }
        });

        // 重试
        mLoadLayout.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retrying reruns the whole request; addChild replaces earlier content, so
                // repeated loads don't stack views.
                initData();
            }
        });
    }

    private void initView() {
        adapter = new FlowListAdapter();

        // Both views are inflated with no parent, so their layout params come from addChild
        // instead of the layout files.
        mPager = (TitleViewPager) LayoutInflater.from(this).inflate(R.layout.item_flow_pager, null);

        mRecyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.item_flow_recyclerview, null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A type other than "1" or "2" leaves the title bar's right button as the layout defines
        // it.
        if (mType.equals("1")) {
            mReviewTitleBar.setRightIconText("审核");
            mReviewTitleBar.setRightIconTextViewEnable(true);
        } else if (mType.equals("2")) {
            mReviewTitleBar.setRightIconText("");
            mReviewTitleBar.setRightIconTextViewEnable(false);
        }
    }

    private void initData() {
        ServiceFactory.createRxService(FlowApi.class)
                .getFlowMainFormPageInfo(getInsId())
                .subscribe(new Consumer<HttpBean<FlowDataBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<FlowDataBean> flowDataBeanHttpBean) throws Exception {
                        // The loading view switches to content before the response is inspected,
                        // so both branches below start from a visible content area.
                        mLoadLayout.showContent();

                        List<FlowBean> detailData = flowDataBeanHttpBean.getData().getDetailData();
                        // Exactly one item whose enKey is "pageTitleTab" means its showValue holds
                        // the tab list; any other count or key is shown as a flat list.
                        if (ListUtils.size(detailData) == 1
                                && "pageTitleTab".equals(detailData.get(0).getEnKey())) {
                            addChild(mPager);
                            addFlowTabs(detailData.get(0));
                        } else {
                            addChild(mRecyclerView);
                            adapter.setData(flowDataBeanHttpBean.getData().getDetailData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error view offers the retry wired in initListeners.
                        mLoadLayout.showError();
                    }
                });
    }

    private void addChild(View mRecyclerView) {
        // 移除之前添加的内容视图
        if (mRootLayout.getChildCount() == 2) {
            mRootLayout.removeViewAt(1);
        }
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // ScrollingViewBehavior places the content below the AppBarLayout in the CoordinatorLayout
        // and links their scrolling.
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        mRootLayout.addView(mRecyclerView, layoutParams);
    }

    private void addFlowTabs(FlowBean bean) {

        // showValue is parsed as a JSON array of FlowBean; a null result leaves the pager without
        // pages.
        List<FlowBean> list = JSON.parseArray(bean.getShowValue(), FlowBean.class);
        if (list == null) {
            return;
        }
        final String insId = getInsId();
        for (FlowBean flowBean : list) {
            // Each element's showKey becomes the tab title, and its showValue goes to a
            // FlowDataFragment together with the instance id.
            mPager.addPage(flowBean.getShowKey(), FlowDataFragment.newInstance(insId, flowBean.getShowValue()));
        }
        mPager.commit();
        // The offscreen limit equals the tab count so every tab's fragment stays alive; with 3
        // tabs the limit is 3 and switching tabs doesn't rebuild any page.
        mPager.getViewPager().setOffscreenPageLimit(ListUtils.size(list));
    }

    private void loadIntentExtras() {
        processBean = (ProcessBean) getIntent().getSerializableExtra("bean");
        mType = getIntent().getStringExtra("type");
    }

    public String getInsId() {
        // Any exception, such as a missing process bean, is logged and yields "", so callers
        // receive an empty id instead of a crash.
        try {
            return processBean.insId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void sholudFinish(DataEvent event) {
        // Only the "流程完成" message closes the page; any other DataEvent is ignored.
        if ("流程完成".equals(event.getMsg())) {
            finish();
        }
    }
}
