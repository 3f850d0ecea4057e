/*
 * Produces a device id string: the IMEI from TelephonyManager when READ_PHONE_STATE is granted,
 * otherwise ANDROID_ID joined with Build.SERIAL. Both values are read through the APP singleton's
 * application context.
 */
package www.cfzq.com.android_ljj.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import www.cfzq.com.android_ljj.APP;

public class DeviceIdUtils {

    public static String getDeviceId(){
        String id = getIMEI(APP.getInstance().getApplicationContext());
        Log.i("tag", "getDeviceId: imei: "+id);
        // The fallback also runs when the permission is held but getDeviceId returns null or
        // empty.
        if(TextUtils.isEmpty(id))
            id = Settings.Secure.getString(APP.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
        return id;
    }

    private static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Without the permission this returns null rather than calling getDeviceId.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            return tm.getDeviceId();
        }
        return null;
    }
}
