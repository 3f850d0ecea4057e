/*
 * Lists the clients holding one stock, whose title and code arrive through start. onCreate binds
 * the views, reads the extras, builds the paged list and then attaches listeners. That order is
 * needed because the title bar and the adapter must exist before they are used. Each page request
 * queries the client service by stock code, passes the page to the adapter and rewrites the title
 * with the total row count. Tapping a row opens that client's details. The title bar's right
 * button opens the SMS screen for the same stock-code query.
 */
package www.cfzq.com.android_ljj.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.ClientService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.search.ClientStockBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.client.detail.CustomerDetailsActivty;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.RecyclerViewHolder;

/**
 * 持有某只股票的客户列表
 */

public class StockListActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    MorePageRecyclerView mRecyclerView;
    private String title;
    /**
     * The stock code keys both the paged client query and the query handed to the SMS screen.
     */
    private String code;
    private ClientStockAdapter adapter;

    public static void start(Context context, String title, String code) {
        Intent intent = new Intent(context, StockListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list);
        ButterKnife.bind(this);
        readIntentExtras();
        initView();
        setListeners();

    }

    private void setListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                // The adapter holds ClientStockBean items, so this cast matches the data it was
                // given.
                ClientStockBean bean = (ClientStockBean) o;
                CustomerDetailsActivty.start(StockListActivity.this, bean.getClientId());
            }
        }, false, true);
        mTitlebar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int count, View rightView) {
                // Passes the stock code under "stockCode" with the same service method name the
                // list uses, so the SMS screen targets the same set of clients.
                PClientSmsActivity.start(StockListActivity.this,
                        "https://backend.example/server/", "client", "searchClientListByStockCode", ListUtils.mapOf("stockCode", code));
            }
        });
    }

    private void initView() {
        adapter = new ClientStockAdapter(mRecyclerView.getListView());
        mRecyclerView.getListView().setBackgroundColor(UiUtils.getColor(R.color.white));
        mRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(final int pageNo, int pageSize, final BaseMorePageListView.LoadCallback callback) {

                ServiceFactory.createRxService(ClientService.class)
                        .searchClientListByStockCode(code, pageNo, pageSize)
                        .subscribe(new Consumer<HttpBean<ListDataBean<ClientStockBean>>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull HttpBean<ListDataBean<ClientStockBean>> result) throws Exception {
                                adapter.setOrAppendData(pageNo, result.getData().getPageDatas());
                                // The title shows the server's total, not the number of rows
                                // loaded. For example, title "X" with 45 rows reads "X(45)"
                                // however many pages have arrived.
                                int total = result.getData().getRowsCount();
                                mTitlebar.setTitle(title + "(" + total + ")");
                                // Ends the load by returning the total row count to the list view.
                                callback.onLoaded(IntUtils.getInt(total));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // When the request fails, the load ends with onFinished(true)
                                // instead of onLoaded, so neither the items nor the title change
                                // for that page.
                                callback.onFinished(true);
                            }
                        });
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.getListView().addItemDecoration(
                new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL));

    }


    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        // Shows the bare title until the first page returns and the count is appended.
        mTitlebar.setTitle(title);
    }

    /**
     * Fills item_stock_list for each ClientStockBean. It shows the client name, the client id in
     * parentheses, the total assets after the label 总资产, and the share count followed by 股.
     */
    private class ClientStockAdapter extends BaseRecyclerAdapter<ClientStockBean> {
        public ClientStockAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_stock_list;
        }

        @Override
        public void convert(RecyclerViewHolder holder, ClientStockBean item, int position, int itemViewType) {
            holder.setText(R.id.nameTv, item.getClientName());
            holder.setText(R.id.codeTv, "(" + item.getClientId() + ")");
            holder.setText(R.id.fundTv, "总资产 " + item.getTotalAssets());
            holder.setText(R.id.stockCountTv, item.getTotalStrand() + "股");
        }
    }
}
