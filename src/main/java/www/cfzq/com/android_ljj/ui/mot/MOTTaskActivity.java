/*
 * Shows the signed-in user's to-do (MOT) messages as a paged list, narrowed by a fixed status
 * code, an optional client, selected type ids and a date range. The list widget asks for pages
 * through loadPage, which sends every current filter field to the message service and hands the
 * rows to taskAdapter. Picking a client from the search results sets clientId and reloads the
 * list, and clearing the search drops it again. The filter button opens MOTTaskFilterActivity with
 * request code 1, and its result replaces typeId, beginDate and endDate before the list reloads.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.api.MessageApi;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.mot.adapter.MotMsgAdapter;
import www.cfzq.com.android_ljj.ui.search.adapter.SearchResultAdapter;
import www.cfzq.com.android_ljj.ui.search.loader.SearchClientLoader;
import www.cfzq.com.android_ljj.ui.search.view.SearchBookView;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * @explain 待办事项
 **/
public class MOTTaskActivity extends BaseActivity {

    @BindView(R.id.motTitlebar)
    TitleBar mMotTitlebar;
    @BindView(R.id.motSeachbook)
    SearchBookView mMotSeachbook;
    @BindView(R.id.motFlatTv)
    TextView mMotFlatTv;
    @BindView(R.id.motSeachbookLayout)
    LinearLayout mMotSeachbookLayout;
    @BindView(R.id.motTaskRecyclerView)
    MorePageRecyclerView mMotTaskRecyclerView;
    @BindView(R.id.searchList)
    RecyclerViewE mSearchList;

    /**
     * Sent as the status argument of every page request and never reassigned in this class.
     */
    private String statusCode = "0";
    private Integer queryType;
    /**
     * Comma-separated type keys taken from the filter page's "result_string" extra; null until a
     * filter has been confirmed.
     */
    private String typeId;
    /**
     * Set from the chosen search result and reset to null by the search box's clear callback; sent
     * unchanged with each page request.
     */
    private String clientId;
    /**
     * beginDate and endDate come back from the filter page and are passed to it again, so its date
     * fields open on the previous choice.
     */
    private String beginDate;
    private String endDate;
    /**
     * Holds only the latest page request, which onDestroy disposes.
     */
    private Disposable requestDisposable;
    private MotMsgAdapter taskAdapter;

    private SearchClientLoader searchHelper;
    private SearchResultAdapter searchAdapter;

    /**
     * Starts the screen with no extras, so every filter field begins at its default.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MOTTaskActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mottask);
        // Binding has to come before setupViews, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        initHook();
        setupViews();
    }

    private void setupViews() {
        RecyclerView recyclerView = (RecyclerView) mMotTaskRecyclerView.getListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMotTaskRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageNum, int pageSize, BaseMorePageListView.LoadCallback callback) {
                MOTTaskActivity.this.loadPage(pageNum, pageSize, callback);
            }
        });
        // initView creates searchAdapter, which searchClients uses, so it runs before the search
        // callback can fire.
        initView();
        mMotSeachbook.setImmediately(false);
        mMotSeachbook.setLength(3);
        mMotSeachbook.setSearchCallBack(new SearchBookView.SearchCallBack() {
            @Override
            public void onSearch(String kw) {
                // Keywords that are blank after trimming start no search; for example "   " trims
                // to "" and is ignored.
                if (!"".equals(kw.trim())) {
                    mSearchList.showLoading();
                    // The filter button stays disabled while search results are showing, and is
                    // enabled again only when a client is picked or the search is cleared.
                    mMotFlatTv.setClickable(false);
                    mMotFlatTv.setEnabled(false);
                    UiUtils.setVisible(mSearchList, true);
                    searchClients(kw);
                }
            }

            @Override
            public void clear() {
                clientId = null;
                // With clientId reset, the next request no longer carries a client, so the list
                // shows tasks for all clients again.
                mMotTaskRecyclerView.loadPage(null);
                mMotFlatTv.setClickable(true);
                mMotFlatTv.setEnabled(true);
                UiUtils.setVisible(mSearchList, false);
            }
        });
    }

    /**
     * Creates the loader on first use, passes the keyword to both the list and the adapter, and
     * fills the adapter with the matches using type 1.
     */
    private void searchClients(final String kw) {
        if (searchHelper == null)
            searchHelper = new SearchClientLoader();
        mSearchList.setKeyWords(kw);
        searchAdapter.setKeyword(kw);
        searchHelper.search(kw, new SearchClientLoader.ClientListCallback() {
            @Override
            public void onLoaded(List<ClientBean> items) {
                // A null result leaves the adapter's current rows in place.
                if (items != null)
                    searchAdapter.setDataWithType(items, 1);
            }

            @Override
            public void onError() {
                if (mSearchList != null) {
                    // On error the filter button stays disabled and the search list shows its
                    // error state in place of results.
                    mMotFlatTv.setClickable(false);
                    mMotFlatTv.setEnabled(false);
                    mSearchList.showError();
                }
            }
        });
    }

    /**
     * Sends queryType, paging and all filter fields to the service. On success it reports the
     * server's total row count to the list widget, gives the page number and rows to taskAdapter,
     * then calls refreshMessageList. On failure it shows the error text in a toast and calls
     * callback.onFinished(true).
     */
    private void loadPage(final int pageNum, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        requestDisposable = ServiceFactory.createRxService(MessageService.class)
                .getMotMsgsByTypeRange(queryType, pageNum, pageSize, typeId, statusCode, clientId, beginDate, endDate)
                .subscribe(new Consumer<HttpBean<ListDataBean<MOTBean>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull HttpBean<ListDataBean<MOTBean>> motBeanHttpBean) throws Exception {
                        ListDataBean<MOTBean> listDataBean = motBeanHttpBean.getData();
                        // 刷新数据
                        callback.onLoaded(listDataBean.getRowsCount());
                        List<MOTBean> dataList = listDataBean.getPageDatas();
                        // The adapter receives the page number along with the rows, so it can tell
                        // the first page from later ones.
                        taskAdapter.setOrAppendData(pageNum, dataList);
                        //刷新消息列表
                        refreshMessageList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        ToastUtils.show(MOTTaskActivity.this, throwable.getMessage());
                        callback.onFinished(true);
                    }
                });
    }

    private void refreshMessageList() {
        // When readMotMsg succeeds, a broadcast with action "action_update_message_list" goes out
        // to any receiver registered for it; the error consumer does nothing, so a failed call
        // sends no broadcast.
        ServiceFactory.createRxService(MessageApi.class).readMotMsg().subscribe(new Consumer<HttpBean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull HttpBean httpBean) throws Exception {
                Intent intent = new Intent("action_update_message_list");
                sendBroadcast(intent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

            }
        });
    }

    private void initView() {
        //搜索列表初始化
        searchAdapter = new SearchResultAdapter((RecyclerView) mSearchList.getListView());
        mSearchList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object pos, int type) {
                // Only ClientBean rows react to a click; any other item type is ignored.
                if (pos instanceof ClientBean) {
                    //隐藏软键盘
                    KeyboardUtil.hideKeyboard(MOTTaskActivity.this);
                    ClientBean bean = (ClientBean) pos;
                    if (bean != null) {
                        // The chosen client becomes the list filter. Its name is written into the
                        // search box through setTextInternal with false, then the list reloads and
                        // the results panel is hidden.
                        clientId = bean.getClientId();
                        mMotSeachbook.setTextInternal(bean.getClientName(), false);
                        mMotTaskRecyclerView.loadPage(null);
                        UiUtils.setVisible(mSearchList, false);
                        mMotFlatTv.setClickable(true);
                        mMotFlatTv.setEnabled(true);
                        //隐藏软键盘
                        KeyboardUtil.hideKeyboard(MOTTaskActivity.this);
                    }
                }
            }
        });
        //待办消息列表初始化
        taskAdapter = new MotMsgAdapter();
        mMotTaskRecyclerView.setAdapter(taskAdapter);
        ((RecyclerView) mMotTaskRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10dp on top and 15dp on each side.
                outRect.top = UiUtils.dpToPx(10);
                outRect.left = UiUtils.dpToPx(15);
                outRect.right = UiUtils.dpToPx(15);
            }
        });
    }

    private void initHook() {

    }

    /**
     * Request code 1 here is the value onActivityResult checks for.
     */
    @OnClick(R.id.motFlatTv)
    public void onViewClicked() {
        Intent intent = new Intent(this, MOTTaskFilterActivity.class);
        //只有一个类型时补一个逗号，过滤页按逗号拆分
        if (!TextUtils.isEmpty(typeId) && !typeId.contains(",")) {
            typeId = typeId + ",";
        }
        intent.putExtra("typeId", typeId);
        intent.putExtra("begin_date", beginDate);
        intent.putExtra("end_date", endDate);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example after leaving the filter page without confirming, leaves
        // every filter unchanged.
        if (data == null) return;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //拿到typeId
            typeId = data.getStringExtra("result_string");
            //获取开始日期
            beginDate = data.getStringExtra("begin_date");
            //获取结束日期
            endDate = data.getStringExtra("end_date");
            //去请求数据
            mMotTaskRecyclerView.loadPage(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null)
            requestDisposable.dispose();
    }
}
