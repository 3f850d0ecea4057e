/*
 * Shows a paged client list in one of two modes, chosen by the "titler" argument. "在途客户" queries
 * unfinished clients, and "预约客户" queries pre-booked clients. onAttach reads the arguments.
 * onActivityCreated then sets the filter labels, dictionary keys and adapter for the mode, wires
 * the paging and filter-confirm listeners, and registers on EventBus. Confirming the filter copies
 * the selections into the request fields, sets refreshing, and reloads. loadPage sends those
 * fields to ClientApi, adds each page to pageDataList, and posts a TitleEvent carrying the row
 * count.
 */
package www.cfzq.com.android_ljj.ui.client;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseCustomerFragment;
import www.cfzq.com.android_ljj.event.ScrollEvent;
import www.cfzq.com.android_ljj.event.TitleEvent;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.bean.DataBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.ui.client.adapter.ClientListAdapter2;
import www.cfzq.com.android_ljj.ui.work.view.SequenceMoreListView;
import www.cfzq.com.android_ljj.view.FilterView;
import www.cfzq.com.android_ljj.view.SequenceListView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

/**
 * 预约客户和在途客户页面
 */

public class OrderCustomerFragment extends BaseCustomerFragment {
    private static final String TAG = "OrderCustomerFragment";

    @BindView(R.id.filterView)
    FilterView mFilterView;
    @BindView(R.id.loadList)
    SequenceMoreListView mLoadList;
    private Unbinder unbinder;
    /**
     * The filter fields start as empty strings, so requests made before any filter confirm send
     * empty filters.
     */
    private String applyDate = "";
    private String clientStatus = "";
    private String status = "";
    private String bookingType = "";
    /**
     * Set by the filter confirm button and cleared by the next successful response, which also
     * empties pageDataList so results restart instead of appending.
     */
    private boolean refreshing;
    /**
     * Created lazily on the first response. It gathers rows across pages and is handed to the
     * adapter after every load.
     */
    private List<PageDatasBean> pageDataList;
    private ClientListAdapter2 adapter;
    private String URL;
    private String title;
    private String headText;
    private String leftDictKey;
    private String rightDictKey;

    /**
     * The keys "url", "titler" and "head" must match the ones onAttach reads.
     */
    public static OrderCustomerFragment newInstance(String url, String titler, String head) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("titler", titler);
        args.putString("head", head);
        OrderCustomerFragment fragment = new OrderCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, title stays null. Every mode check calls title.equals without a null
        // check, so the "titler" argument is required.
        if (getArguments() != null) {
            URL = getArguments().getString("url");
            title = getArguments().getString("titler");
            headText = getArguments().getString("head");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlaceholder();

        ((SequenceListView) mLoadList.getListView()).setBackgroundColor(0);
        // Any title other than "在途客户" takes the else branch. However, reloadData and loadPage only
        // request data when the title is exactly "预约客户".
        if (title.equals("在途客户")) {
            mFilterView.setLabels("开户状态","申请日期");
            leftDictKey = "";
            rightDictKey = "";
            adapter = new ClientListAdapter2("THE_WAY", getActivity());
        } else {
            mFilterView.setLabels("匹配状态","预约类型");
            leftDictKey = "GXGL_YYZT";
            rightDictKey = "busi_type_rel";
            adapter = new ClientListAdapter2("ORDER", getActivity());
        }

        // initFilterItems, called from here, reads leftDictKey and rightDictKey, so both must be
        // assigned first, as the branches above do.
        initListeners();
        mLoadList.setAdapter(adapter);
        // This pairs with the unregister in onDestroyView, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().register(this);
    }

    private void initListeners() {
        initFilterItems();
        mLoadList.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNum, int pageSize, final BaseMorePageListView.LoadCallback callback) {
                OrderCustomerFragment.this.loadPage(pageNum, pageSize, callback);
            }
        });

        mFilterView.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshing must be set before the reload, so that the first response clears the
                // old rows rather than adding to them.
                refreshing = true;
                reloadData();
            }
        });
    }

    private void initFilterItems() {
        if (title.equals("在途客户")) {
            mFilterView.addLeftFilter("", "LATENT_CLIENT_STATUS");
            mFilterView.addRightFilterItem("", "APPLY_DATE", true);
        } else {
            // Only the pre-booked mode turns on CRM dictionaries and uses the dictionary keys for
            // both filters.
            mFilterView.setIsCrmDicts(true);
            mFilterView.addLeftFilter("", leftDictKey);
            mFilterView.addRightFilter("", rightDictKey);
        }
    }

    private void reloadData() {
        if (title.equals("在途客户")) {
            HashMap<String, String> LeftFilterData = mFilterView.getLeftSelectData();
            // A missing selection becomes "" rather than null, so the request always sends a
            // string for clientStatus and applyDate.
            clientStatus = LeftFilterData.get("LATENT_CLIENT_STATUS") == null ? "" : LeftFilterData.get("LATENT_CLIENT_STATUS");
            HashMap<String, String> RightFilterData = mFilterView.getRightSelectData();
            applyDate = RightFilterData.get("APPLY_DATE") == null ? "" : RightFilterData.get("APPLY_DATE");
            Log.i(TAG, "postData: 开户状态: " + clientStatus + "---- 开户日期: " + applyDate);
        } else if (title.equals("预约客户")) {
            HashMap<String, String> LeftFilterData = mFilterView.getLeftSelectData();
            // In this mode, the selections are keyed by the dictionary keys themselves: GXGL_YYZT
            // for status and busi_type_rel for bookingType.
            status = LeftFilterData.get(leftDictKey) == null ? "" : LeftFilterData.get(leftDictKey);
            HashMap<String, String> RightFilterData = mFilterView.getRightSelectData();
            bookingType = RightFilterData.get(rightDictKey) == null ? "" : RightFilterData.get(rightDictKey);
            Log.i(TAG, "postData: 匹配状态: " + status + "---- 预约类型: " + bookingType);
        }

        mLoadList.showLoading();
        mLoadList.loadPage(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus is unregistered before the views are released, because onScrollerTop reads
        // mLoadList.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void loadPage(int pageNum, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        // A new ClientApi service is created for every page request.
        ClientApi clientApi = ServiceFactory.createRxService(ClientApi.class);
        if (title.equals("在途客户")) {
            // The two APIs take their filters in different orders: applyDate then clientStatus
            // here, and bookingType then status for getPreClientList.
            clientApi.getUnfinishedClientList(pageNum, pageSize,applyDate,clientStatus)
                    .subscribe(new Consumer<HttpBean<DataBean>>() {
                        @Override
                        public void accept(@NonNull HttpBean<DataBean> proDataHttpBean) throws Exception {
                            // The paging callback receives the server's total row count before the
                            // title count is posted and the rows are merged.
                            callback.onLoaded(proDataHttpBean.getData().getRowsCount());
                            postRowsCount(proDataHttpBean.getData());

                            if (pageDataList == null) {
                                pageDataList = new ArrayList<>();
                            }
                            // Example: after a filter confirm, the page 1 response clears the old
                            // rows and flips refreshing to false, so the page 2 response adds to
                            // page 1.
                            if (refreshing) {
                                refreshing = !refreshing;
                                pageDataList.clear();
                            }
                            List<PageDatasBean> pageDatas = proDataHttpBean.getData().getPageDatas();
                            if (pageDatas != null) {
                                pageDataList.addAll(pageDatas);
                            }
                            // The same list instance is passed on every load, holding all pages
                            // received since the last refresh.
                            adapter.setData(pageDataList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            Log.i(TAG, "accept: " + throwable.getMessage());
                            // On failure, paging ends and the title shows "( - )" instead of a
                            // count.
                            callback.onFinished(true);
                            postEmptyCount();
                        }
                    });
        } else if (title.equals("预约客户")) {
            clientApi.getPreClientList(pageNum, pageSize,bookingType,status)
                    .subscribe(new Consumer<HttpBean<DataBean>>() {
                        @Override
                        public void accept(@NonNull HttpBean<DataBean> proDataHttpBean) throws Exception {
                            callback.onLoaded(proDataHttpBean.getData().getRowsCount());
                            postRowsCount(proDataHttpBean.getData());

                            if (pageDataList == null) {
                                pageDataList = new ArrayList<>();
                            }
                            if (refreshing) {
                                refreshing = !refreshing;
                                pageDataList.clear();
                            }
                            List<PageDatasBean> pageDatas = proDataHttpBean.getData().getPageDatas();
                            if (pageDatas != null) {
                                pageDataList.addAll(pageDatas);
                            }
                            adapter.setData(pageDataList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // This has the same failure handling as the unfinished-client branch,
                            // but does not log.
                            callback.onFinished(true);
                            postEmptyCount();
                        }
                    });
        }
    }

    private void postEmptyCount() {
        EventBus.getDefault().post(new TitleEvent(title + "( - )"));
    }

    private void postRowsCount(DataBean data) {
        // Example: a row count of 25 with title "预约客户" posts the TitleEvent "预约客户(25)".
        String totalCount = data.getRowsCount() + "";
        if (!TextUtils.isEmpty(totalCount)) {
            EventBus.getDefault().post(new TitleEvent(title + "(" + totalCount + ")"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollerTop(ScrollEvent e) {
        // Only ScrollEvent type 1 scrolls the list back to its first row; other types are ignored.
        if (e.getType() == 1) {
            ((SequenceListView) mLoadList.getListView()).smoothScrollToPosition(0);
        }
    }

    private void initPlaceholder() {

    }

}
