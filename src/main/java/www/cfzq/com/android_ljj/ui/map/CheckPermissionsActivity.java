/*
 * Base activity that, on each resume, asks for whichever of five location, storage and phone-state
 * permissions are not yet granted. The first permission result ends the checking for the life of
 * this instance, and any denial in that result produces one toast.
 */
package www.cfzq.com.android_ljj.ui.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 定位页面的基类: 回到页面时申请定位、存储和手机状态权限 (拒绝后不再追问, 只提示一次)
 */
public class CheckPermissionsActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Set false by the first result for this request code, granted or not, so a denied permission
     * is not asked for again until the activity is recreated.
     */
    private boolean needCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (needCheck) {
            List<String> missing = new ArrayList<>();
            for (String permission : NEEDED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // When everything is already granted no dialog appears and needCheck stays true, so
            // the check repeats on later resumes.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            needCheck = false;
            // An empty result array, as when the request is interrupted, shows no toast; the
            // return after the first denial keeps it to one toast.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(this, "缺少定位所需的权限，请在设置中打开");
                    return;
                }
            }
        }
    }
}
