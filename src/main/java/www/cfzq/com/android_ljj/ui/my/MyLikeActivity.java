/*
 * Shows the user's saved favourites as a paged list and lets them open or remove each one. On
 * create, views are bound, the screen subscribes to EventBus, the adapter is built and listeners
 * are attached. The list view then asks for pages through loadPage, which calls the collects
 * service and appends each returned page into pageDatas before handing it to the adapter. A tap
 * routes the item by its collectType to a product, message or banner screen, while a long press
 * asks for confirmation and cancelCollect deletes it on the server and then removes that row. A
 * matching DataEvent clears the accumulated list and reloads from the start.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.ConfirmDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.DataBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.PageDatasBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.ui.main.bean.ADviewBean;
import www.cfzq.com.android_ljj.ui.my.setting.adapter.AchievementAdapter;
import www.cfzq.com.android_ljj.ui.potential.ProRistActivity;
import www.cfzq.com.android_ljj.ui.potential.ProRistInstructionActivity;
import www.cfzq.com.android_ljj.util.ActivityRouter;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.webview.ShareBannerWebViewActivity;
import www.cfzq.com.android_ljj.webview.ShareWebViewActivity;

/**
 * 我的收藏
 */
public class MyLikeActivity extends BaseActivity implements BaseRecyclerAdapter2.OnItemLongClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate; it drives paging by calling the load listener set in
     * initListeners.
     */
    @BindView(R.id.achmentRecyclerView)
    MorePageRecyclerView mAchmentRecyclerView;
    /**
     * Every loaded page accumulates here and only onDataEvent empties it, so it is the full list
     * the adapter shows.
     */
    private List<PageDatasBean> pageDatas;
    /**
     * Created in initView, which must run before initListeners and setAdapter since both use it.
     */
    private AchievementAdapter adapter;
    /**
     * Built on the first long press and reused afterwards; only its sure listener is replaced each
     * time.
     */
    private ConfirmDialog sureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onDataEvent is only delivered while
        // this screen exists.
        registerEventBus();
        // initView must come first because it creates the adapter that initListeners and the
        // setAdapter call below dereference.
        initView();
        initListeners();
        mAchmentRecyclerView.setAdapter(adapter);
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }


    private void initListeners() {
        mAchmentRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int page, int pageSize, BaseMorePageListView.LoadCallback callback) {
                // Delegates to the outer loadPage; page and pageSize come from the list view,
                // which gets the callback back to learn the row count or a failure.
                MyLikeActivity.this.loadPage(page, pageSize, callback);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {

                if (item instanceof PageDatasBean) {
                    PageDatasBean bean = (PageDatasBean) item;
                    // Types 1 and 2 are products opened by prodType: 1 goes to the instruction
                    // screen, 2 to the risk screen, and any other prodType does nothing.
                    if ("1".equals(bean.collectType)
                            || "2".equals(bean.collectType)) {
                        String prodType = bean.getProdType();
                        if ("1".equals(prodType)) {
                            ProRistInstructionActivity.start(view.getContext(), bean.getCode(), prodType);
                        } else if ("2".equals(prodType)) {
                            ProRistActivity.start(view.getContext(), bean.getCode(), prodType);
                        }
                    } else if ("3".equals(bean.collectType)) {
                        //系统消息详情
                        TodoMsgBean sysMsg = bean.getSysMsg();
                        // Type 3 is a system message dispatched on contentPageType; any value
                        // other than 1, 2 or 3 does nothing.
                        String contentPageType = sysMsg.contentPageType;
                        if ("2".equals(contentPageType)) {
                            //1 跳转到ShareWebViewActivity
                            String content = sysMsg.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                // Content that begins with { or [ is not opened in the web view,
                                // so only non-empty plain text reaches ShareWebViewActivity.
                                if (!content.startsWith("{") && !content.startsWith("[")) {
                                    if (!TextUtils.isEmpty(sysMsg.getContent())) {
                                        ShareWebViewActivity.start(view.getContext(), sysMsg);
                                    }
                                }
                            }
                        } else if ("1".equals(contentPageType)) {
                            //2 跳转到app内部具体页面
                            try {
                                // Here the content is JSON whose android field is the in-app
                                // route; a parse failure or a null result ends in the catch and
                                // the tap does nothing.
                                ADviewBean adBean = JSON.parseObject(sysMsg.getContent(), ADviewBean.class);
                                ActivityRouter.openUrl(view.getContext(), adBean.getAndroid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("3".equals(contentPageType)) {
                            // Type "3" hands the raw content to the system as a URI to view; if
                            // nothing can handle it, the click is ignored.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(sysMsg.getContent());
                            intent.setData(content_url);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        //banner
                        ShareBannerWebViewActivity.start(view.getContext(), bean.getBanner());
                    }
                }
            }
        });

        // The activity itself handles long presses, in onItemLongClick.
        adapter.setOnItemLongClickListener(this);
    }


    private void initView() {
        if (pageDatas == null) {
            pageDatas = new ArrayList<>();
        }

        // The adapter is built around the inner RecyclerView of the paging list rather than the
        // wrapper view.
        RecyclerView recyclerView = (RecyclerView) mAchmentRecyclerView.getListView();
        adapter = new AchievementAdapter(recyclerView);

    }


    @SuppressLint("CheckResult")
    private void loadPage(final int page, final int pageSize, final BaseMorePageListView.LoadCallback callback) {
        // Two empty strings fill the first two arguments of getMyCollects; only page and pageSize
        // vary between calls.
        ServiceFactory.createRxService(AccountService.class)
                .getMyCollects("", "", page, pageSize)
                .subscribe(new Consumer<HttpBean<DataBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<DataBean> dataBean) throws Exception {
                        // The total row count from the response is reported to the list view
                        // before this page's rows are appended.
                        callback.onLoaded(dataBean.getData().getRowsCount());
                        handleResult(dataBean, page);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any request or parse error just finishes the load with true; no rows are
                        // added and no message is shown.
                        callback.onFinished(true);
                    }
                });

    }

    /**
     * page is not consulted and each result is appended, so after pages 1 and 2 of 10 rows each,
     * pageDatas holds 20 items.
     */
    private void handleResult(HttpBean<DataBean> dataBean, int page) {
        List<PageDatasBean> list = dataBean.getData().getPageDatas();
        if (!ListUtils.isEmpty(list)) {
            pageDatas.addAll(list);
        }
        // The adapter is reset to the whole accumulated list even when the page brought no rows.
        adapter.setData(pageDatas);
    }

    @Subscribe
    public void onDataEvent(DataEvent event) {
        Log.i("onDataEvent", "onDataEvent: ssss" + event.getMsg());
        // Only this exact message text triggers a reload; other DataEvents are logged and ignored.
        if (event.getMsg().equals("通知我的收藏页面更新数据")) {
            // Clearing first keeps the reload from appending page one onto the old rows; refresh
            // and loadPage(null) then restart paging.
            pageDatas.clear();
            mAchmentRecyclerView.refresh();
            mAchmentRecyclerView.loadPage(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemLongClick(View view, Object item, final int position) {
        if (item instanceof PageDatasBean) {
            final PageDatasBean bean = (PageDatasBean) item;
            if (sureDialog == null) {
                sureDialog = new ConfirmDialog(view.getContext(), "是否取消收藏");
            }
            // Replaced on every long press so the shared dialog cancels the item just pressed, at
            // the position it had then.
            sureDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollect(bean.collectId, position);
                }
            });
            sureDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    private void cancelCollect(int id, final int position) {
        ServiceFactory.createRxService(MessageService.class)
                .removeCollect(id)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) throws Exception {
                        ToastUtils.show(APP.getInstance(), "取消收藏成功");
                        // The row is removed from the adapter's own list by the position captured
                        // at the long press.
                        List datas = adapter.getData();

                        datas.remove(position);
                        adapter.notifyItemRemoved(position);//刷新被删除的地方
                        // When the last item is gone a full data-set refresh is also issued;
                        // otherwise rows from position onward are rebound so their positions
                        // update.
                        if (ListUtils.isEmpty(datas)) {
                            adapter.notifyItemRangeChanged(position, 1);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeChanged(position, datas.size()); //刷新被删除数据，以及其后面的数据
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only shows and logs the message, and the row stays in place.
                        ToastUtils.show(APP.getInstance(), throwable.getMessage());
                        Log.i("error", "accept: " + throwable.getMessage());
                    }
                });
    }
}
