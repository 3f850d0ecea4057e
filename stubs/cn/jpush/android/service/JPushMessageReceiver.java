/*
 * Stand-in for the JPush push SDK, which is not served: the receiver base class whose callbacks
 * the push service calls. The stand-in JPushInterface answers an alias operation with a broadcast
 * to this receiver, which hands it to onAliasOperatorResult as the SDK does.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
            // This always reports error code 0, whereas JPush passes on the server's result code.
            onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra("alias"), 0));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
