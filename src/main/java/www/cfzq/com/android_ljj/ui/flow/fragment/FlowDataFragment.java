/*
 * Shows one tab of a workflow form. Created through newInstance with an instance id and a tab id
 * kept in its arguments, it reads them in onCreate. In onCreateView it attaches a FlowListAdapter
 * to a RecyclerViewE and requests the tab's rows through FlowApi.getTabFlowMainForm. The
 * response's detail list goes to the adapter. A failure switches the list to its error state,
 * whose retry listener sends the same request again.
 */
package www.cfzq.com.android_ljj.ui.flow.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.api.FlowApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.flow.FlowDataBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.flow.adapter.FlowListAdapter;
import www.cfzq.com.android_ljj.ui.flow.bean.FlowBean;
import www.cfzq.com.android_ljj.view.listview.BaseListView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/**
 * 工作流数据
 */
public class FlowDataFragment extends Fragment {


    RecyclerViewE mRecyclerView;

    private FlowListAdapter adapter;

    private String insId, tabId;


    /**
     * The ids travel in the argument Bundle, which Android restores when it re-creates the
     * fragment; plain fields would be lost.
     */
    public static FlowDataFragment newInstance(String insId, String tabId) {
        Bundle args = new Bundle();
        args.putString("insId", insId);
        args.putString("tabId", tabId);
        FlowDataFragment fragment = new FlowDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            insId = getArguments().getString("insId");
            tabId = getArguments().getString("tabId");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_flow_data, container, false);
        // The list is found by tag, not by id, so the view in fragment_flow_data must carry the
        // tag 'recyclerView'.
        mRecyclerView = (RecyclerViewE) v.findViewWithTag("recyclerView");

        // initView must run before initData because the success callback writes into the adapter
        // that initView creates.
        initView();
        initData();
        setupRetry();

        return v;
    }

    /**
     * 设置重试
     */
    private void setupRetry() {
        mRecyclerView.setOnRetryListener(new BaseListView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry reuses the insId and tabId read in onCreate, so it repeats exactly the
                // request that failed.
                initData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {

        ServiceFactory.createRxService(FlowApi.class)
                .getTabFlowMainForm(insId, tabId)
                .subscribe(new Consumer<HttpBean<FlowDataBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<FlowDataBean> httpBean) throws Exception {

                        List<FlowBean> detailData = httpBean.getData().getDetailData();
                        adapter.setData(detailData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        throwable.printStackTrace();
                        mRecyclerView.showError();
                    }
                });

    }

    private void initView() {
        // The inner list of RecyclerViewE is cast to RecyclerView only to give it a
        // LinearLayoutManager; the adapter is set through the wrapper.
        RecyclerView recyclerView = (RecyclerView) mRecyclerView.getListView();
        //set layout manager to recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FlowListAdapter();
        mRecyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
