/*
 * Shows a workflow instance's main form. It binds its views with ButterKnife and asks
 * FlowApi.getFlowMainFormPageInfo for the instance id held by the host FlowManageActivity. A
 * response made of a single 'pageTitleTab' row is expanded into a TitleViewPager with one
 * FlowDataFragment per tab. Any other response fills a RecyclerView through FlowListAdapter. A
 * failure puts the FrameLayoutE load layout into its error state, and its retry runs the request
 * again; onDestroyView releases the request's Disposable and the ButterKnife Unbinder.
 */
package www.cfzq.com.android_ljj.ui.flow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.api.FlowApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.flow.FlowDataBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.flow.FlowManageActivity;
import www.cfzq.com.android_ljj.ui.flow.adapter.FlowListAdapter;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * 工作流详情
 */
public class FlowManageFragment extends Fragment {

    Unbinder unbinder;

    /**
     * ButterKnife assigns these fields from its generated binding class, so they must not be
     * private.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.pager)
    TitleViewPager mPager;

    @BindView(R.id.loadLayout)
    FrameLayoutE mLoadLayout;

    private FlowListAdapter adapter;

    /**
     * Holds only the latest request. A retry overwrites it, and onDestroyView disposes whichever
     * request is current.
     */
    private Disposable mDisposable;


    public FlowManageFragment() {
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_flow_manage, container, false);
        // Binding must come before initView, which uses the bound fields.
        unbinder = ButterKnife.bind(this, v);

        initView();
        initData();
        setupRetry();

        return v;
    }

    /**
     * 设置重试
     */
    private void setupRetry() {
        mLoadLayout.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
    }

    private void initView() {
        //set layout manager to recyclerView
        adapter = new FlowListAdapter();

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 获取数据
     */
    private void initData() {

        // This cast is unchecked, so the host must be a FlowManageActivity; showPageTabs uses an
        // instanceof check instead.
        FlowManageActivity activity = (FlowManageActivity) getActivity();
        String insId = activity.getInsId();

        mDisposable = ServiceFactory.createRxService(FlowApi.class)
                .getFlowMainFormPageInfo(insId)
                .subscribe(new Consumer<HttpBean<FlowDataBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<FlowDataBean> httpBean) throws Exception {
                        mLoadLayout.showContent();

                        List<FlowBean> detailData = httpBean.getData().getDetailData();
                        // Tab mode needs exactly one row, and that row's enKey must equal
                        // 'pageTitleTab'. Two rows, or one row with another enKey, go to the plain
                        // list.
                        if (ListUtils.size(detailData) == 1 && "pageTitleTab".equals(detailData.get(0).getEnKey())) {
                            //显示tab数据
                            UiUtils.setVisible(mRecyclerView, false);
                            UiUtils.setVisible(mPager, true);

                            showPageTabs(detailData.get(0));
                        } else {
                            //其它类型则不显示tab,
                            UiUtils.setVisible(mRecyclerView, true);
                            UiUtils.setVisible(mPager, false);

                            adapter.setData(httpBean.getData().getDetailData());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mLoadLayout.showError();
                    }
                });

    }

    /**
     * 显示tab
     */
    private void showPageTabs(FlowBean flowBean) {

        // The tab row's showValue is itself a JSON array of FlowBeans. Each element's showKey
        // becomes a page title, and its showValue is passed to FlowDataFragment as the tab id. For
        // example, [{showKey:'A',showValue:'t1'}] gives one page 'A' that loads tab 't1'.
        List<FlowBean> flowBeans = JSON.parseArray(flowBean.getShowValue(), FlowBean.class);
        String insId = "";
        if(getActivity() instanceof FlowManageActivity){
            insId = ((FlowManageActivity) getActivity()).getInsId();
        }
        for (FlowBean mFlowBean : flowBeans) {
            mPager.addPage(mFlowBean.getShowKey(), FlowDataFragment.newInstance(insId, mFlowBean.getShowValue()));
        }
        mPager.commit();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending request first so no late network callback reaches the cleared views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        unbinder.unbind();
    }


}
