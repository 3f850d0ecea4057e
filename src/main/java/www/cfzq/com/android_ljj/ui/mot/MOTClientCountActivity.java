/*
 * Shows a paged list of subscribed clients with their MOT reminder counts. While the screen is in
 * the background, it keeps each row's subscription state in step with ClientChangedEvent posts.
 * Pages come from getMyMOTRankEditionCusts through the paging view's load listener. The title
 * bar's right button opens PClientSmsActivity for the same data source. A resumed flag, maintained
 * in onResume and onPause, decides whether incoming events are applied.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.event.ClientChangedEvent;
import www.cfzq.com.android_ljj.net.api.ClientApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.ui.mot.adapter.ClientSubscribeAdapter;
import www.cfzq.com.android_ljj.ui.potential.PClientSmsActivity;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

/**
 * 描述 ：订阅客户MOT提醒次数界面
 */

public class MOTClientCountActivity extends BaseActivity {

    @BindView(R.id.motRecyclerView)
    MorePageRecyclerView mMotRecyclerView;

    @BindView(R.id.motTitlerbar)
    TitleBar mMotTitlerbar;

    private ClientSubscribeAdapter motAdapter;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motclient_count);
        ButterKnife.bind(this);
        // Registration in onCreate is paired with unregistration in onDestroy, so events arrive
        // for the whole lifetime of the activity.
        registerEventBus();

        // The adapter is constructed with the inner RecyclerView of the paging view, which must
        // already be bound by ButterKnife.
        motAdapter = new ClientSubscribeAdapter((RecyclerView) mMotRecyclerView.getListView());
        initListeners();
        mMotRecyclerView.setAdapter(motAdapter);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }


    private void initListeners() {
        // initListeners runs before setAdapter, so the load listener is in place when the adapter
        // is attached.
        mMotRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener(){

            @Override
            public void loadPage(int page, int pageSize, BaseMorePageListView.LoadCallback callback) {
                MOTClientCountActivity.this.loadPage(page, pageSize, callback);
            }

        });
        mMotTitlerbar.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener(){
            @Override
            public void onRightBtnClick(int pos, View view) {
                LinkedHashMap<String,String> paramMap = new LinkedHashMap<>();
                // The parameters ask for page 1 with a page size of Integer.MAX_VALUE, sent as
                // "2147483647", so one request covers all rows. disFlag is "1" here, while
                // loadPage passes "0".
                paramMap.put("disFlag", "1");
                paramMap.put("pageNo", "1");
                paramMap.put("pageSize", String.valueOf(Integer.MAX_VALUE));

                String url = "https://server.example/appserver/";
                PClientSmsActivity.start(view.getContext(), url, "client", "myMOTRankEditionCusts", paramMap);
            }
        });
    }

    private void loadPage(int page, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        ClientApi service = ServiceFactory.createRxService(ClientApi.class);
        service.getMyMOTRankEditionCusts("0",page,pageSize)
                .subscribe(new Consumer<HttpBean<ListDataBean<PageDatasBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<PageDatasBean>> datasBeanHttpBean) throws Exception {
                        ListDataBean<PageDatasBean> listDataBean = datasBeanHttpBean.getData();
                        // The total row count from the server goes to the callback, and then the
                        // current page's items go to the adapter with the page number.
                        callback.onLoaded(listDataBean.getRowsCount());
                        List<PageDatasBean> datasBeen = listDataBean.getPageDatas();
                        motAdapter.setOrAppendData(page, datasBeen);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the load is ended with onFinished(true) and the adapter is
                        // left as it was.
                        callback.onFinished(true);
                    }
                });
    }

    @Override
    public void onResume(){
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause(){
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(ClientChangedEvent event) {
        // Events are applied only while the activity is not resumed. A change made while this
        // screen is in front is ignored here.
        if(resumed) return;

        String clientId = event.getClientId();
        // A non-empty subId counts as subscribed, and an empty or null one as unsubscribed.
        boolean isSub = !TextUtils.isEmpty(event.getSubId());
        List<PageDatasBean> beans = motAdapter.getData();
        for (PageDatasBean b:beans) {
            // Only the first row with the event's clientId is updated, but the whole list is
            // redrawn even when no row matched.
            if(clientId.equals(b.getClientId())) {
                b.setSub(isSub);
                break;
            }
        }
        motAdapter.notifyDataSetChanged();
    }
}
