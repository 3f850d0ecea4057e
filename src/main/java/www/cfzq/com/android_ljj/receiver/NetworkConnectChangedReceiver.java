/*
 * Listens for Wi-Fi state, Wi-Fi network-state and connectivity broadcasts and logs each one. Only
 * the Wi-Fi network-state broadcast reaches the registered listener, which gets true when the
 * reported NetworkInfo state is CONNECTED and false for any other state. Connectivity broadcasts
 * log a connected line only for Wi-Fi or mobile, and a disconnected line for any network that is
 * not both connected and available. The three checks are separate ifs, but one intent carries one
 * action, so at most one branch runs.
 */
package www.cfzq.com.android_ljj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Null until set; while null, Wi-Fi changes are only logged.
     */
    private OnWifiChangeSucessListener mOnWifiChangeSucessListener;

    public void setOnWifiChangeSucessListener(OnWifiChangeSucessListener onWifiChangeSucessListener) {
        mOnWifiChangeSucessListener = onWifiChangeSucessListener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 网络状态广播接收
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the extra is missing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);

        }
        // 监听wifi的连接状态即是否连上了一个有效无线路由
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // With no NetworkInfo extra, the listener is not called at all.
            if (null != parcelableExtra) {
                // 获取联网状态的NetWorkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                // 获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                // 判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e("TAG", "isConnected:" + isConnected);
                // Called on every Wi-Fi network-state broadcast, so repeated broadcasts can report
                // the same value twice.
                if (mOnWifiChangeSucessListener != null) {
                    mOnWifiChangeSucessListener.onChange(isConnected);
                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != networkInfo) {
                // Needs both CONNECTED and isAvailable. A connected network of another type, such
                // as ethernet, logs nothing, while CONNECTING or DISCONNECTED states go to the
                // else branch.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                    }
                } else {
                    Log.i("TAG", getConnectionType(networkInfo.getType()) + "断开");
                }
            }
        }
    }

    /**
     * 获取网络类型
     */
    private String getConnectionType(int type) {
        // Any type other than mobile or Wi-Fi returns an empty string, so a lost ethernet link
        // logs only the disconnected word.
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    public interface OnWifiChangeSucessListener {
        /**
         * Despite its name, the argument carries whether Wi-Fi is connected, not whether anything
         * changed.
         */
        void onChange(boolean isChange);
    }
}
