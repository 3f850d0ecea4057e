/*
 * Shows a paged list of system messages and keeps their read state in step with
 * "action_update_message_list" broadcasts. A receiver registered in onCreate and unregistered in
 * onDestroy updates one row, either from a position and isRead extra or from a push message id.
 * Tapping an item opens a version page, a web page, an in-app route parsed from JSON, or an
 * external VIEW intent, chosen by contentType and contentPageType. The native and external cases
 * also mark the message read through MessageReadUtil. initView must create the adapter before
 * setListeners attaches it.
 */
package www.cfzq.com.android_ljj.ui.message;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.util.List;

import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.ListDataBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.ui.main.bean.ADviewBean;
import www.cfzq.com.android_ljj.ui.message.adapter.SystemMsgAdapter;
import www.cfzq.com.android_ljj.ui.my.setting.VersionMsgActivity;
import www.cfzq.com.android_ljj.util.ActivityRouter;
import www.cfzq.com.android_ljj.util.MessageReadUtil;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.listview.api.MorePageRecyclerView;
import www.cfzq.com.android_ljj.view.listview.morepage.BaseMorePageListView;
import www.cfzq.com.android_ljj.view.recyclerview.adapter.BaseRecyclerAdapter2;
import www.cfzq.com.android_ljj.view.recyclerview.decoration.WatermarkDecoration;
import www.cfzq.com.android_ljj.webview.ShareWebViewActivity;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BaseActivity {


    @BindView(R.id.systemRecyclerView)
    MorePageRecyclerView mSystemRecyclerView;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    //消息列表更新
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "postion" extra other than -1 selects the position path; otherwise the push
            // message id path is used.
            if ("action_update_message_list".equals(intent.getAction())) {
                int postion = intent.getIntExtra("postion", -1);
                String push_msgId = intent.getStringExtra("push_msg_id");
                if (postion != -1) {//直接传位置
                    Log.i("SystemMsgActivity", "postion: " + postion);
                    List<TodoMsgBean> items = msgAdapter.getData();
                    // Positions outside the loaded list are ignored, so a stale position cannot
                    // throw.
                    if (items == null || postion < 0 || postion >= items.size()) {
                        return;
                    }
                    //主动更新UI中点击的item中数据的事例
                    String isRead = intent.getStringExtra("isRead");//广播中传递的已读状态
                    TodoMsgBean bean = items.get(postion);
                    bean.setIsRead(isRead);
                    items.set(postion, bean);
                    // Redraws only the changed row instead of the whole list.
                    msgAdapter.notifyItemChanged(postion);
                } else {
                    if (!TextUtils.isEmpty(push_msgId)) {//自动更新UI
                        // Without a usable position or id, the broadcast changes nothing.
                        msgAdapter.markAsRead(push_msgId);
                    }
                }
            }

        }
    };
    /**
     * Created in initView.
     */
    private SystemMsgAdapter msgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);

        // The receiver runs on the main thread, so no broadcast is handled before onCreate returns
        // and msgAdapter exists.
        registerUpdateReceiver();

        // Order matters: setListeners attaches msgAdapter and sets its click listener, so initView
        // must create it first.
        initView();
        setListeners();
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter("action_update_message_list");
        registerReceiver(updateReceiver, filter);
    }

    private void setListeners() {
        mSystemRecyclerView.setOnLoadListerner(new BaseMorePageListView.OnLoadListener() {
            @Override
            public void loadPage(int pageno, int pageSize, BaseMorePageListView.LoadCallback callback) {
                requestPage(pageno, pageSize, callback);
            }
        });
        mSystemRecyclerView.setAdapter(msgAdapter);
        mTitlebar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through backSkip with an intent for MainActivity.
                backSkip(new Intent(SystemMsgActivity.this, MainActivity.class));
            }
        });
        msgAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                TodoMsgBean todoMsgBean = (TodoMsgBean) data;
                // contentType "1" opens the version page whatever the page type is.
                if ("1".equals(todoMsgBean.contentType)) {//version
                    VersionMsgActivity.start(v.getContext(), todoMsgBean);
                } else {
                    String contentPageType = todoMsgBean.contentPageType;
                    if ("2".equals(contentPageType)) {//url
                        String stateContent = todoMsgBean.getContent();

                        // The URL path opens only for non-empty content that does not start with
                        // "{" or "[", so JSON content is skipped. Unlike the native and external
                        // paths, it sends no read mark.
                        if (!TextUtils.isEmpty(stateContent) && !stateContent.startsWith("{") && !stateContent.startsWith("[")) {
                            if (!TextUtils.isEmpty(todoMsgBean.getContent())) {
                                ShareWebViewActivity.start(v.getContext(), todoMsgBean);
                            }
                        }
                    } else if ("1".equals(contentPageType)) {//native
                        try {
                            // The content must be JSON for ADviewBean; its android value is the
                            // route to open. Any exception, such as unparsable content, is
                            // printed, and since markMessageRead comes after openUrl the message
                            // then stays unread.
                            ADviewBean adviewBean = JSON.parseObject(todoMsgBean
                                    .getContent(), ADviewBean.class);
                            ActivityRouter.openUrl(v.getContext(), adviewBean.getAndroid());
                            MessageReadUtil.markMessageRead(todoMsgBean.getMsgId(), position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("3".equals(contentPageType)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(todoMsgBean.getContent());
                        intent.setData(content_url);
                        // The message is marked read only if some activity accepted the VIEW
                        // intent; ActivityNotFoundException skips the mark.
                        try {
                            startActivity(intent);
                            MessageReadUtil.markMessageRead(todoMsgBean.getMsgId(), position);//设已读
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }, false, true);
    }

    @SuppressLint("CheckResult")
    private void requestPage(final int pageno, int pageSize, final BaseMorePageListView.LoadCallback callback) {
        ServiceFactory.createRxService(MessageService.class)
                .getSysMsgList("",pageno,pageSize)
                .subscribe(new Consumer<HttpBean<ListDataBean<TodoMsgBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<ListDataBean<TodoMsgBean>> bean) throws Exception {
                        ListDataBean<TodoMsgBean> data = bean.getData();
                        callback.onLoaded(data.getRowsCount());
                        List<TodoMsgBean> pageDatas = data.getPageDatas();
                        msgAdapter.setOrAppendData(pageno, pageDatas);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFinished(true);
                    }
                });
    }

    private void initView() {
        // The adapter is built on the inner RecyclerView returned by getListView.
        msgAdapter = new SystemMsgAdapter((RecyclerView) mSystemRecyclerView.getListView());
        mSystemRecyclerView.getListView().setBackgroundColor(UiUtils.getColor(R.color.white));
        mSystemRecyclerView.getListView().addItemDecoration(new WatermarkDecoration((RecyclerView) mSystemRecyclerView.getListView()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to pair with registerUpdateReceiver in onCreate; the field is then set
        // to null.
        unregisterReceiver(updateReceiver);
        updateReceiver = null;
    }
}
