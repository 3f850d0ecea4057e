package www.cfzq.com.android_ljj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.json.util.JsonUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.MessageService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.msessage.TodoMsgBean;
import www.cfzq.com.android_ljj.net.bean.my.ProcessBean;
import www.cfzq.com.android_ljj.ui.flow.FlowManageActivity;
import www.cfzq.com.android_ljj.ui.main.bean.ADviewBean;
import www.cfzq.com.android_ljj.ui.message.MOTSmsActivity;
import www.cfzq.com.android_ljj.ui.my.setting.VersionMsgActivity;
import www.cfzq.com.android_ljj.util.ActivityRouter;
import www.cfzq.com.android_ljj.webview.ShareWebViewActivity;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "TAG";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The empty defaults apply only when there is no bundle; a bundle missing a key replaces
        // them with whatever getString returns.
        String message = "";
        String extras = "";
        String title = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            title = bundle.getString(JPushInterface.EXTRA_TITLE);
            message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        }
        Log.d(TAG, "onReceive() called with: "
                + "JPushInterface.EXTRA_EXTRA = [" + JPushInterface.EXTRA_EXTRA + "], message = [" + message + "]"
                + "extras = [" + extras + "]"
                + "action = [" + action + "]");

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // Sent before the extras are parsed, so lists refresh even when the extras are empty
            // or malformed.
            Intent messageUpdate = new Intent(PushMessage.ACTION_UPDATE_MESSAGE_LIST);
            context.sendBroadcast(messageUpdate);
            Log.i(TAG, "onReceive: 收到通知了...");
            // isEmpty is true for both null and the empty string, so such extras skip parsing.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    // Any parse failure is caught below, so bad JSON only drops the red-dot event.
                    PushMessage pushMessage = JsonUtils.fromJson(extras, PushMessage.class);
                    String msgType = pushMessage.getMsgType();
                    if (PushMessage.TODO.equals(msgType)) {
                        EventBus.getDefault().post(new DataEvent("更新小红点"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            try {
                // No empty check here; any exception while parsing or routing is caught and
                // printed, so the tap then opens nothing.
                PushMessage pushMessage = JsonUtils.fromJson(extras, PushMessage.class);
                // The message is kept on APP only when getNotifyState returns 0; routing below
                // runs either way.
                if (APP.getInstance().getNotifyState() == 0) {
                    APP.getInstance().setPushMessage(pushMessage);
                }
                // The notification title replaces whatever title the JSON held.
                pushMessage.setTitle(title);
                startActivity(context, pushMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.clearToken".equals(action)) {

        }
    }

    /**
     * Needs a context from which a new task can start, hence the NEW_TASK flags below. A null
     * msgType makes the string switch throw NullPointerException, which onReceive catches. Unknown
     * types do nothing.
     */
    public static void startActivity(final Context context, PushMessage pushMessage) {
        switch (pushMessage.getMsgType()) {
            case PushMessage.SYS:
                String bizPara = pushMessage.getBizPara();
                // The detail request runs asynchronously; loUrl runs only on success, and the
                // empty error consumer drops failures without any feedback.
                ServiceFactory.createRxService(MessageService.class)
                        .getSysMsgDetail(bizPara)
                        .subscribe(new Consumer<HttpBean<TodoMsgBean>>() {
                            @Override
                            public void accept(@NonNull HttpBean<TodoMsgBean> rxHttpResponse) throws Exception {
                                TodoMsgBean data = rxHttpResponse.getData();
                                loUrl(context, data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        });
                break;
            case PushMessage.MOT:
                Intent intentMot = new Intent(context, MOTSmsActivity.class);
                // NEW_TASK is required to start an Activity from a non-Activity context such as a
                // receiver's; CLEAR_TOP brings an existing instance forward instead of stacking
                // another.
                intentMot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentMot);
                break;
            case PushMessage.TODO:
                Intent intentTodo = new Intent(context, FlowManageActivity.class);
                intentTodo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only insId is filled, taken from bizPara, and type is set to 1;
                // FlowManageActivity receives no other process fields.
                ProcessBean processBean = new ProcessBean();
                processBean.insId = pushMessage.getBizPara();
                intentTodo.putExtra("bean", processBean);
                intentTodo.putExtra("type", "1");
                context.startActivity(intentTodo);
                break;
            default:
                break;
        }
    }

    // 处理跳转
    private static void loUrl(Context context, TodoMsgBean data) {
        // contentType 1 opens VersionMsgActivity with the popup title and message id. Any other
        // value is routed by contentPageType: 2 opens a web page, 1 follows a JSON route, and 3
        // opens an external link. Other values do nothing.
        String contentType = data.contentType;

        if ("1".equals(contentType)) {
            Intent intent = new Intent(context, VersionMsgActivity.class);
            intent.putExtra("titler", data.popupTitle);
            intent.putExtra("id", data.getMsgId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);

        } else {
            String contentPageType = data.contentPageType;
            if ("2".equals(contentPageType)) {
                String link = data.getContent();
                // Content that starts with { or [ looks like JSON rather than a URL and is
                // skipped; for example, content starting with { opens nothing. The whole bean is
                // passed, not just the link.
                if (!TextUtils.isEmpty(link) && !link.startsWith("{") && !link.startsWith("[")) {
                    //如果是url直接跳转到ShareWebViewActivity
                    Intent intent = new Intent(context, ShareWebViewActivity.class);
                    intent.putExtra("msgBean", data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            } else if ("1".equals(contentPageType)) {
                try {
                    String content = data.getContent();
                    // For page type 1 the content must be JSON for ADviewBean, and its Android
                    // route goes to ActivityRouter; parse failures are caught and printed.
                    ADviewBean adviewBean = JsonUtils.fromJson(content, ADviewBean.class);
                    ActivityRouter.openUrl(context, adviewBean.getAndroid());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("3".equals(contentPageType)) {
                //外链
                Intent intent = new Intent();
                // This string is the value of Intent.ACTION_VIEW, so the system picks an app that
                // can handle the URI.
                intent.setAction("android.intent.action.VIEW");    //动作
                Uri uri = Uri.parse(data.getContent());
                intent.setData(uri);                //设置Uri
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }
}
