/*
 * Shows one system version message. The launcher puts the popup title and the message id into
 * extras, and onCreate uses the title for the bar when it is not empty. It then fetches the
 * message detail by id and fills in the title, the formatted post date and the content. When the
 * read flag is not "1" it asks MessageReadMarker to mark the message read, and fetch failures
 * appear as a toast.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.notice.MessageReadMarker;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.util.DateUtils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 版本说明: 系统通知中的版本消息 (列表或推送打开), extras "titler" 标题, "id" 消息 id.
 * 读到详情后把该消息设为已读.
 */
public class VersionMsgActivity extends BaseActivity {

    /**
     * Both extras come from the message bean, and the key spelled "titler" must match the one read
     * in onCreate.
     */
    public static void start(Context context, TodoMsgBean msgBean) {
        Intent intent = new Intent(context, VersionMsgActivity.class);
        intent.putExtra("titler", msgBean.popupTitle);
        intent.putExtra("id", msgBean.getMsgId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_msg);
        String titler = getIntent().getStringExtra("titler");
        // A missing or empty title leaves the layout's default title in place.
        if (!TextUtils.isEmpty(titler)) {
            ((TitleBar) findViewById(R.id.versionTitlebar)).setTitle(titler);
        }
        // The id is final because the detail callback reuses it for the mark-read call.
        final String msgId = getIntent().getStringExtra("id");
        ServiceFactory.createRxService(MessageService.class)
                .getSysMsgDetail(msgId)
                .subscribe(new Consumer<HttpBean<TodoMsgBean>>() {
                    @Override
                    public void accept(HttpBean<TodoMsgBean> bean) throws Exception {
                        TodoMsgBean msg = bean.getData();
                        ((TextView) findViewById(R.id.versionTitleTv)).setText(msg.getTitle());
                        ((TextView) findViewById(R.id.versionDateTv)).setText(DateUtils.formatDate(msg.getPostDate(), "yyyy-MM-dd HH:mm"));
                        ((TextView) findViewById(R.id.versionContentTv)).setText(msg.getContent());
                        // The read flag is compared as a string. Any value other than "1",
                        // including null, triggers the mark-read call, while a message already
                        // marked "1" makes no extra request.
                        if (!"1".equals(msg.getIsRead())) {
                            // Both callbacks are empty, so success or failure of marking read
                            // leaves the screen unchanged.
                            MessageReadMarker.markRead(msgId, new MessageReadMarker.ReadCallback() {
                                @Override
                                public void onSuccess(String id) {
                                }

                                @Override
                                public void onError() {
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(VersionMsgActivity.this, throwable.getMessage());
                    }
                });
    }
}
