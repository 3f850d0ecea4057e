/*
 * Shows a paged list of process tasks filtered by the "taskType" argument. onViewCreated reads the
 * argument, builds the layout and adapter, binds listeners and then attaches the adapter, so the
 * list view can start asking for pages. Each page request goes through loadTasks, which passes the
 * total count to the list's callback and hands the rows to the adapter. For task type "1" each
 * loaded page also updates the host ProcessActivity title with that total. Tapping a row opens
 * FlowManageActivity with the row and the task type.
 */
package www.cfzq.com.android_ljj.ui.my.process.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.flow.FlowManageActivity;
import www.cfzq.com.android_ljj.ui.my.process.ProcessActivity;
import www.cfzq.com.android_ljj.ui.my.process.adapter.ProcessListAdapter;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 流程
 */

public class ProcessFragment extends BaseFragment {
    private static final String TAG = "ProcessFragment";
    @BindView(R.id.recyclerE)
    MorePageRecyclerView mRecyclerE;
    /**
     * Created in initRecyclerView, so it is null until onViewCreated has run that step.
     */
    private ProcessListAdapter processAdapter;
    /**
     * Stays null when the fragment has no arguments; the same value goes to the request, the
     * adapter and the detail screen.
     */
    private String taskType;
    /**
     * Keeps the type in the arguments bundle rather than a field, so Android can restore it when
     * it recreates the fragment.
     */
    public static ProcessFragment newInstance(String taskType){
        Bundle bundle=new Bundle();
        bundle.putString("taskType",taskType);
        ProcessFragment processFragment=new ProcessFragment();
        processFragment.setArguments(bundle);
        return processFragment;
    }
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_process, container, false);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: taskType must be read before initRecyclerView builds the adapter with it,
        // and the adapter must exist before bindListeners sets its click listener.
        initTaskType();
        initRecyclerView();
        bindListeners();
        mRecyclerE.setAdapter(processAdapter);
    }

    /**
     * The page number goes both to the request and to setOrAppendData, so the adapter can place
     * the rows for that page; the subscription is handed to BaseFragment through addDisposable.
     */
    private void loadTasks(final int page, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        addDisposable(ServiceFactory.createRxService(AccountService.class)
                .queryAllMyTask(taskType,page, pageSize)
                .subscribe(new Consumer<HttpBean<ListDataBean<ProcessBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<ProcessBean>> listDataBeanHttpBean) throws Exception {
                        ListDataBean<ProcessBean> data = listDataBeanHttpBean.getData();
                        // The list callback gets the server's total row count before the rows
                        // reach the adapter.
                        callback.onLoaded(data.getRowsCount());
                        processAdapter.setOrAppendData(page,data.getPageDatas());
                        // Only the "1" type changes the title. For example, a total of 12 gives
                        // "待办流程(12)", and a total of 0 gives the bare title. The cast assumes the
                        // host activity is a ProcessActivity.
                        if ("1".equals(taskType) ){
                            ProcessActivity activity = (ProcessActivity) getActivity();
                            int count = data.getRowsCount();
                            if (count !=0){
                                activity.setTitleText("待办流程("+count+")");
                            }else {
                                activity.setTitleText("待办流程");
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.i("", "错误了: " + throwable.getMessage());
                        // On failure the callback is told loading finished, with the flag true,
                        // and the adapter's rows are left as they were.
                        callback.onFinished(true);
                    }
                }));
    }
    private void initTaskType() {
        if (getArguments()!=null){
            taskType = getArguments().getString("taskType");
        }
    }

    private void bindListeners() {
        // The list view calls loadPage whenever it needs a page, including the first one.
        mRecyclerE.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int page, int pageSize, BaseMorePageListView.LoadCallback callback) {
                ProcessFragment.this.loadTasks(page,pageSize,callback);
            }
        });
        processAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int pos) {
                // The row object is cast to ProcessBean, so the adapter must hold only ProcessBean
                // rows.
                FlowManageActivity.start(getContext(), (ProcessBean) data,taskType);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        ((RecyclerView) mRecyclerE.getListView()).setLayoutManager(linearLayoutManager);
        ((RecyclerView) mRecyclerE.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 5 dp gap above it, converted to pixels for the current screen
                // density.
                outRect.top = UiUtils.dpToPx(5);
            }
        });
        processAdapter = new ProcessListAdapter(taskType);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field. Code that runs after this must not use mRecyclerE.
        unbinder.unbind();
    }

    /**
     * Starts the list over: the loading view shows until the first page, asked for again, replaces
     * the rows.
     */
    public void resetRecyclerView() {
        // refresh comes first so the list is in its loading state before the first page is
        // requested again.
        mRecyclerE.refresh();
        mRecyclerE.loadPage(null);
    }
}
