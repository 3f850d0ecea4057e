/*
 * Pages through the version history for the "android" platform. onCreate builds the adapter on the
 * list's inner RecyclerView, and bindListeners then registers the page loader and attaches the
 * adapter. The list view asks for each page through loadHistory, which reports the total to the
 * list's callback and gives the rows to the adapter. Tapping a row opens VersionHisDetail with
 * that row's id.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.my.HistoryBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.my.setting.adapter.VersionHistoryAdapter;
import www.cfzq.com.android_ljj.ui.my.setting.motclient.VersionHisDetail;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;

/**
 * 历史版本
 */

public class HistoryUpdateActivity extends BaseActivity {
    @BindView(R.id.updateTitler)
    TitleBar mUpdateTitler;
    @BindView(R.id.updataRecyclerView)
    MorePageRecyclerView mUpdataRecyclerView;
    private VersionHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_update);
        ButterKnife.bind(this);
        // The adapter must exist before bindListeners, which attaches it and sets its click
        // listener.
        historyAdapter = new VersionHistoryAdapter((RecyclerView) mUpdataRecyclerView.getListView());
        bindListeners();
    }


    private void bindListeners() {
        mUpdataRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {//加载更多
            @Override
            public void loadPage(int nextPageNo, int pageSize, BaseMorePageListView.LoadCallback callback) {
                // The page number and size come from the list view; this activity does not track
                // pages itself.
                loadHistory(nextPageNo, pageSize, callback);
            }
        });

        // Attached after the load listener is set, so the list has its loader ready when it gets
        // the adapter.
        mUpdataRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int pos) {
                //点击单个item
                String id = ((HistoryBean) data).getId();
                VersionHisDetail.start(itemView.getContext(),id);
            }
        });

    }

    private void loadHistory(final int nextPageNo, final int pageSize, final BaseMorePageListView.LoadCallback callback) {
        ServiceFactory.createRxService(AccountService.class)
                .getHistory(nextPageNo, pageSize,"android")
                .subscribe(new Consumer<HttpBean<ListDataBean<HistoryBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<HistoryBean>> listDataBeanHttpBean) throws Exception {
                        ListDataBean<HistoryBean> dataBean = listDataBeanHttpBean.getData();
                        // The callback gets the server's total row count before the page rows
                        // reach the adapter.
                        callback.onLoaded(dataBean.getRowsCount());
                        List<HistoryBean> datas = dataBean.getPageDatas();
                        // nextPageNo tells setOrAppendData which page these rows belong to.
                        historyAdapter.setOrAppendData(nextPageNo, datas);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the callback is told loading finished, with the flag true,
                        // and the existing rows stay as they were.
                        callback.onFinished(true);

                    }
                });
    }
}
