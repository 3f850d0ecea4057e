/*
 * Starts screens outside the current page: the in-app QR scanner, which returns its result to the
 * calling activity, and the system app-details page, where the user can grant permissions by hand.
 */
package www.cfzq.com.android_ljj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统或其它模块的页面
 */
public class ActivityHelper {

    // 应用内唯一的二维码扫描页（开户模块的 zxing 扫描页），扫描结果在 Intent extra "result" 中返回
    private static final String SCANNER = "com.mining.app.zxing.MipcaActivityCapture";
    /**
     * The scan result comes back to the calling activity's onActivityResult under this request
     * code.
     */
    private static final int REQUEST_SCAN = 1001;

    /**
     * 打开扫一扫（相机扫描二维码）
     */
    public static void openScanner(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The scanner is addressed by class name in this app's own package, so no intent filter is
        // involved. If the class cannot be resolved, the start call below throws.
        intent.setClassName(activity, SCANNER);
        try {
            activity.startActivityForResult(intent, REQUEST_SCAN);
        } catch (Exception e) {
            LogUtils.e("ActivityHelper", "openScanner", e);
        }
    }

    /**
     * 打开本应用的系统设置页（应用详情），让用户手动开启权限
     */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // A context that is not an Activity has no task to launch into, so the intent has to ask
        // for a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
