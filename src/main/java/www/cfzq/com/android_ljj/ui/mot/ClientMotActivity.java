/*
 * Lists MOT reminders in a paged recycler view, in one of two modes chosen from the launch intent.
 * A clientName extra selects one client's paged reminders, with page size 20 and a title showing
 * the name and count. Without that extra the screen shows real-time MOT, fetched as a single list
 * with page size 9999. The title text set in initTitle is later read by loadMotData to pick the
 * service call, and the paging view requests pages through loadMotData and its LoadCallback.
 */
package www.cfzq.com.android_ljj.ui.mot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.msessage.mot.MOTBean;
import www.cfzq.com.android_ljj.ui.message.adapter.MotMsgDelegate;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;

public class ClientMotActivity extends BaseActivity {
    private TitleBar titleBar;
    private MorePageRecyclerView morePageRecyclerView;
    private MotMsgDelegate motAdapter;
    private String clientId;

    /**
     * The total is passed as a string and is shown as-is in the title. It is not used for paging.
     */
    public static void start(Context context,String clientId,String clientName,String total) {
        Intent intent = new Intent(context, ClientMotActivity.class);
        intent.putExtra("clientId",clientId);
        intent.putExtra("clientName",clientName);
        intent.putExtra("count",total);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.activity_client_mot, null);
        setContentView(contentView);
        // The paging recycler view is found by its tag rather than by id.
        morePageRecyclerView = (MorePageRecyclerView) contentView.findViewWithTag("clientMotRecyclerView");
        titleBar = (TitleBar)this.findViewById(R.id.clientMotTitler);
        // initTitle runs first so clientId and the page size are set before the loader and adapter
        // are attached. initView must precede initLoadListener, which attaches the adapter that
        // initView creates.
        initTitle();
        initView();
        initLoadListener();
    }



    private void initView() {
        motAdapter = new MotMsgDelegate();
        ((RecyclerView)morePageRecyclerView.getListView()).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView)morePageRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10 units of top offset and 5 on each side, converted through
                // UiUtils.px.
                outRect.top = UiUtils.px(10);
                outRect.left = UiUtils.px(5);
                outRect.right = UiUtils.px(5);
            }
        });
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        // Any exception thrown while restoring saved view state is caught and discarded, so
        // onCreate's freshly built views stay in use.
        try{
            super.onRestoreInstanceState(savedInstanceState);
        }catch (Exception e){}
    }

    private void initLoadListener() {

        // The paging view drives loading: each page request is forwarded to loadMotData together
        // with its callback.
        morePageRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int page, int pageSize, BaseMorePageListView.LoadCallback callback) {
                loadMotData(page, pageSize, callback);
            }
        });

        morePageRecyclerView.setAdapter(motAdapter);
    }

    private void loadMotData(final int page, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        //没有clientId时标题为实时MOT
        if ("实时MOT".equals(titleBar.getTitle())){
            ServiceFactory.createRxService(MessageService.class).getActualTimeMotMsgs()
                    .subscribe(new Consumer<HttpBean<List<MOTBean>>>(){
                        @Override
                        public void accept(@NonNull HttpBean<List<MOTBean>> httpBean) throws Exception {
                            List<MOTBean> motlist = httpBean.getData();
                            // This call sends no page or page size. The list length is reported as
                            // the total, and the 9999 page size set in initTitle lets one request
                            // cover the whole list.
                            callback.onLoaded(ListUtils.size(motlist));
                            motAdapter.setOrAppendData(page, motlist);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Errors in either mode end the load by calling onFinished(true).
                            // Nothing is added to the adapter.
                            callback.onFinished(true);
                        }
                    });
        } else {
            ServiceFactory.createRxService(MessageService.class).getMotMsgsByClientId(clientId,page,pageSize)
                    .subscribe(new Consumer<HttpBean<ListDataBean<MOTBean>>>() {
                        @Override
                        public void accept(@NonNull HttpBean<ListDataBean<MOTBean>> currencyMOTBeanHttpBean) throws Exception {
                            ListDataBean<MOTBean> currencyMOTBean = currencyMOTBeanHttpBean.getData();
                            // The server's row count is reported as the total, while only this
                            // page's items are handed to the adapter along with the page number.
                            callback.onLoaded(currencyMOTBean.getRowsCount());
                            motAdapter.setOrAppendData(page, currencyMOTBean.getPageDatas());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            callback.onFinished(true);
                        }
                    });
        }
    }

    private void initTitle() {
        // The branch depends on the clientName extra alone, so clientId stays null without it.
        // With name "A" and count "3", the title becomes "AMOT提醒(3)".
        if(getIntent()!=null&&getIntent().getStringExtra("clientName")!=null){
            clientId = getIntent().getStringExtra("clientId");
            String clientName = getIntent().getStringExtra("clientName");
            String total = getIntent().getStringExtra("count");
            titleBar.setTitle(clientName+"MOT提醒("+total+")");
            morePageRecyclerView.setPageSize(20);
        } else{
            titleBar.setTitle("实时MOT");
            morePageRecyclerView.setPageSize(9999);
        }
    }
}
