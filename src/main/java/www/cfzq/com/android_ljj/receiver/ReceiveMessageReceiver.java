/*
 * Subclass of JPush's message receiver that overrides only the alias-operation callback, passing
 * it to the parent first and then logging the context and result.
 */
package www.cfzq.com.android_ljj.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class ReceiveMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "ReceiveMessageReceiver";

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Calling super first keeps the library's default handling before the log line.
        super.onAliasOperatorResult(context, jPushMessage);
        Log.d(TAG, "onAliasOperatorResult() called with: context = [" + context + "], jPushMessage = [" + jPushMessage + "]");
    }

}
