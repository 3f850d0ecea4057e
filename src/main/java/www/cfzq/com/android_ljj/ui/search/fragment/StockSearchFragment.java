/*
 * Pages through stock search results for one search key. newInstance stores the key, and
 * onViewCreated reads it, wires up the paging list and then adds the row click handler. For each
 * page the list calls its load listener, which queries the stock search API with the key, page and
 * page size. On success the listener reports the total row count to the list and passes the rows
 * to the adapter; on failure it only ends the load. Tapping a row opens the stock list screen for
 * that name and code, saves a history entry and records a tracking event.
 */
package www.cfzq.com.android_ljj.ui.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.CalendarApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.search.StockSearchBean;
import www.cfzq.com.android_ljj.ui.search.StockListActivity;
import www.cfzq.com.android_ljj.ui.search.history.SearchHistoryHelper;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

public class StockSearchFragment extends Fragment {
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    MorePageRecyclerView mRecyclerView;
    private String searchKey;
    private StockSearchAdapter adapter;

    public static StockSearchFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        StockSearchFragment fragment = new StockSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is read before initView, so the load listener already has it on its first page
        // request.
        if (getArguments() != null) {
            searchKey = getArguments().getString("searchKey");
        }
        initView();
        // Runs after initView, because it attaches the click listener to the adapter created
        // there.
        setListeners();
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The cast holds because the adapter is typed to StockSearchBean rows.
                StockSearchBean stockSearchBean = (StockSearchBean) data;
                StockListActivity.start(getContext(), stockSearchBean.getStockName(),
                        stockSearchBean.getStockCode());
                SearchHistoryHelper.saveHistory("1", stockSearchBean.getStockName(),
                        stockSearchBean.getStockCode());
                EventTracker.trackSearchStockClick();
            }
        });
    }

    private void initView() {
        // The listener is registered before adapter is assigned; it reads the adapter field only
        // when a response arrives.
        mRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(final int page, final int pageSize, final BaseMorePageListView.LoadCallback callback) {
                // The list chooses page and pageSize. searchKey is read at call time, so it is
                // null if the fragment was given no arguments.
                ServiceFactory.createRxService(CalendarApi.class).searchStockList(searchKey, page,
                        pageSize).subscribe(new Consumer<HttpBean<ListDataBean<StockSearchBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<StockSearchBean>> bean) throws Exception {
                        // The total row count is converted with IntUtils.getInt and reported to
                        // the list before the rows reach the adapter.
                        callback.onLoaded(IntUtils.getInt(bean.getData().getRowsCount()));
                        // Receives the page number together with this page's rows.
                        adapter.setOrAppendData(page, bean.getData().getPageDatas());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On any error the list is only told that loading finished, with true; the
                        // adapter keeps the rows it already has.
                        callback.onFinished(true);
                    }
                });
            }
        });
        // The adapter is attached to the inner RecyclerView from getListView and then registered
        // with the paging list.
        adapter = new StockSearchAdapter((RecyclerView) mRecyclerView.getListView());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mRecyclerView to null. The network callbacks touch only adapter and the load
        // callback, not this field.
        unbinder.unbind();
    }

    /**
     * Renders each StockSearchBean with the item_stock_search layout, putting the name and the
     * code in two text views.
     */
    private class StockSearchAdapter extends BaseRecyclerAdapter<StockSearchBean> {
        public StockSearchAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public void convert(RecyclerViewHolder holder, StockSearchBean stockSearchBean, int position, int itemViewType) {
            holder.setText(R.id.nameTv, stockSearchBean.getStockName());
            holder.setText(R.id.codeTv, stockSearchBean.getStockCode());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_stock_search;
        }
    }
}
