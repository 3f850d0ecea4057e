/*
 * Gathers phone-related helpers: dialing a number behind a runtime permission check, describing
 * the device and app version, and giving the file path for a downloaded APK. callPhone needs a
 * live Activity for the permission request and the denial dialog. The dial intent and the version
 * lookups go through the APP singleton.
 */
package www.cfzq.com.android_ljj.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.dialog.SingleDialog;

public class PhoneHelper {

    public static void callPhone(final String phone, final Activity activity) {
        // RxPermissions reports the CALL_PHONE result asynchronously, so callPhone returns before
        // anything is dialed.
        new RxPermissions(activity)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean dialOrPrompt) throws Exception {
                        if(dialOrPrompt) {
                            // ACTION_DIAL opens the dialer with the number filled in.
                            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from
                            // the application context rather than an Activity.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            APP.getInstance().startActivity(intent);
                        }else{
                            new SingleDialog(activity,"请您确定开启拨打电话的权限").show();
                        }
                    }

                });

    }

    public static String getDeviceInfo() {
        // Result layout:
        // MANUFACTURER_DEVICE_DISPLAY,Android_RELEASE_API_SDK,versionName.versionCode,versionName.versionCode.
        // Each part has its own try, so a failing part leaves its separators in place and the rest
        // still appear.
        StringBuilder builder = new StringBuilder();
        //厂商
        try {
                builder.append(Build.MANUFACTURER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        builder.append("_");
        //设备型号
        try {
            builder.append(Build.DEVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append("_");
        try {
            builder.append(Build.DISPLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append(",");
        //操作系统
        try {
            builder.append("Android_" + Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append("_API_");
        //API版本
        try {
            builder.append(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append(",");
        try {
            builder.append(AppUtils.getVersionName(APP.getInstance())+"."+AppUtils.getVersionCode(APP.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append(",");
        try {
            builder.append(AppUtils.getVersionName(APP.getInstance())+"."+AppUtils.getVersionCode(APP.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }


    public static String getApkSavePath(Context context) {
        // Joins the public Downloads directory with "/ljj.apk".
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ "/ljj.apk";
        return dir;
    }

}
