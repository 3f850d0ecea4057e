/*
 * Stand-in for the JPush push SDK, which is not served: the constants the app's receivers read, and
 * setAlias, which answers as the push service does, through the app's JPushMessageReceiver
 * (declared in the manifest with the RECEIVE_MESSAGE action). On this machine a push is a
 * broadcast that a test or a try sends with these actions and extras, as the push service would.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Binds this device to the alias; the result reaches the app's JPushMessageReceiver. */
    public static void setAlias(Context context, int sequence, String alias) {
        // The sequence argument is ignored and the answer is broadcast at once. JPush answers
        // asynchronously and returns the sequence in the JPushMessage.
        Intent answer = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        answer.setPackage(context.getPackageName());
        answer.putExtra("alias", alias);
        context.sendBroadcast(answer);
    }
}
