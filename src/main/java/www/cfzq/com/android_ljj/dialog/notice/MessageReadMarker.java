/*
 * Reports one message as read to the server, broadcasts its id so message lists can refresh, and
 * then hands the id to the caller's callback. Any request failure ends in onError.
 */
package www.cfzq.com.android_ljj.dialog.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;

public class MessageReadMarker {
    @SuppressLint("CheckResult")
    public static void markRead(String id, final ReadCallback callback) {
        // An empty or null id never reaches the server. The caller gets onError at once, on the
        // calling thread.
        if (TextUtils.isEmpty(id)) {
            callback.onError();
            return;
        }

        ServiceFactory.createRxService(MessageService.class)
                .readSysMsg(id)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {
                        // The broadcast is sent before onSuccess, so receivers of
                        // action_update_message_list get the push_msg_id extra before the caller's
                        // callback runs.
                        Intent intent = new Intent("action_update_message_list");
                        intent.putExtra("push_msg_id", id);
                        APP.getInstance().sendBroadcast(intent);
                        callback.onSuccess(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onError();
                    }
                });

    }

    public interface ReadCallback {
        void onSuccess(String id);

        void onError();
    }
}
