/*
 * Broadcast receiver whose onReceive is empty, so any broadcast delivered to it has no effect.
 */
package www.cfzq.com.android_ljj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepLiveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
