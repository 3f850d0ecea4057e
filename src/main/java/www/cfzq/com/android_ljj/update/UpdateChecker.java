/*
 * Decides whether to offer an update and shows the prompt. showUpdateIfNeeded parses the server
 * version as an integer build and compares it with the installed version code. It shows a
 * non-cancelable dialog and returns true only when showing is requested and the server build is
 * larger. The dialog reports back only through EventBus, posting either the update info or the
 * cancel action string.
 */
package www.cfzq.com.android_ljj.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.AppUtils;

/**
 * 比较服务器上的构建号和已安装的 versionCode, 有新版本时弹出更新提示.
 * "立即更新" 把 UpdateInfo 发到 EventBus, 由同一页面的 UpdateManager 下载安装;
 * 非强制更新点 "以后再说" 时发出 "action_update_cancle", 等待中的启动页继续.
 */
public class UpdateChecker {
    /**
     * 用户放弃了这次更新 (拼写沿用启动页的订阅)
     */
    static final String ACTION_UPDATE_CANCEL = "action_update_cancle";

    private Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param showDialog 是否弹出更新提示
     * @return 弹出了更新提示时为 true, 这时调用方等用户的选择
     */
    public boolean showUpdateIfNeeded(boolean showDialog, UpdateInfo info) {
        // The version must be an integer string, and a non-numeric value throws
        // NumberFormatException. For example, "25" against an installed 24 shows the dialog, while
        // "24" or lower returns false.
        int build = Integer.parseInt(info.getVersion());
        if (!showDialog || build <= AppUtils.getVersionCode(activity)) {
            return false;
        }
        showDialog(info);
        return true;
    }

    private void showDialog(final UpdateInfo info) {
        // Because it is not cancelable, back and outside taps do not dismiss the dialog, and a
        // button must be pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle("发现新版本 " + info.getVersionName())
                .setMessage(info.getNote())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The UpdateInfo object itself is posted, so subscribers receive it by its
                        // type.
                        EventBus.getDefault().post(info);
                    }
                });
        // 强制更新没有取消按钮
        if (!info.isForce()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(ACTION_UPDATE_CANCEL);
                }
            });
        }
        builder.show();
    }
}
