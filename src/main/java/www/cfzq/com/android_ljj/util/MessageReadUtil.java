/*
 * Tells the server that one system message has been read and, on success, broadcasts an app-wide
 * intent that a message list can use to update the row at the given position. Nothing is sent for
 * an empty id.
 */
package www.cfzq.com.android_ljj.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;

/**
 * 系统消息设为已读
 */
public class MessageReadUtil {

    /**
     * 通知服务器该消息已读，成功后广播 "action_update_message_list"，
     * 带上列表位置 "postion" 和已读状态 "isRead"="1"，消息列表据此刷新该条
     */
    @SuppressLint("CheckResult")
    public static void markMessageRead(String msgId, final int position) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // The Disposable returned by subscribe is not kept, so this request cannot be cancelled
        // from here; that is why the CheckResult lint is suppressed.
        ServiceFactory.createRxService(MessageService.class)
                .readSysMsg(msgId)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) throws Exception {
                        // The broadcast goes out for any HttpBean, without looking at its content.
                        Intent intent = new Intent("action_update_message_list");
                        // Receivers have to read the position under exactly this key spelling.
                        intent.putExtra("postion", position);
                        intent.putExtra("isRead", "1");
                        APP.getInstance().sendBroadcast(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged, so the list keeps showing the message
                        // as unread.
                        LogUtils.e("MessageReadUtil", "markMessageRead " + msgId, throwable);
                    }
                });
    }
}
