/*
 * Reacts to an UpdateInfo event by downloading the package behind a horizontal progress dialog,
 * then showing one result dialog that offers install or retry. The constructor registers with the
 * default EventBus, and release() undoes that, so each manager must be released exactly once when
 * its activity goes away. The dialogs, the download helper and the released flag are shared
 * between download(), the listener callbacks and release(). Because callbacks can still arrive
 * after release(), every UI step after the start checks the flag.
 */
package www.cfzq.com.android_ljj.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.FileDownloadHelper;
import www.cfzq.com.android_ljj.util.PhoneHelper;

/**
 * 下载并安装新版本: 收到 UpdateChecker 发出的 UpdateInfo 后下载安装包 (显示进度),
 * 下载完成后提示安装, 失败时提示重试. 非强制更新在这两步都可以取消, 取消时发出 "action_update_cancle".
 * 页面销毁时调用 release().
 */
public class UpdateManager {
    private Activity activity;
    private FileDownloadHelper downloadHelper;
    private ProgressDialog progressDialog;
    private AlertDialog resultDialog;
    /**
     * Set only by release() and never cleared, so a released manager stays inert even if a late
     * download callback fires.
     */
    private boolean released;

    public UpdateManager(Activity activity) {
        this.activity = activity;
        // EventBus now holds this object and, through it, the activity until release() unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * No thread mode is given, so this runs on whatever thread posts the UpdateInfo; since it
     * builds dialogs, the event should be posted from the main thread.
     */
    @Subscribe
    public void onUpdate(UpdateInfo info) {
        download(info);
    }

    private void download(final UpdateInfo info) {
        // Every call, including a retry, creates a new dialog and helper and overwrites the
        // fields, so release() only reaches the most recent download.
        progressDialog = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        // With a maximum of 100, the values passed to onProgress are treated as percentages.
        progressDialog.setMax(100);
        // The back key cannot close the progress dialog, so the download can only end in success,
        // error or release().
        progressDialog.setCancelable(false);

        downloadHelper = new FileDownloadHelper();
        downloadHelper.setListener(new FileDownloadHelper.DownloadListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onProgress(int progress) {
                if (!released) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(final String path) {
                if (released) {
                    return;
                }
                progressDialog.dismiss();
                // The dialog dismisses itself after this listener runs, which is the non-forced
                // behaviour.
                showResultDialog(info, "下载完成，是否安装新版本？", "安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        install(path);
                    }
                });
                if (info.isForce()) {
                    // getButton works here because showResultDialog has already shown the dialog.
                    // Setting the button's own View listener bypasses the dialog's auto-dismiss,
                    // so in forced mode the install prompt stays up and can be pressed again.
                    resultDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            install(path);
                        }
                    });
                }
            }

            @Override
            public void onError() {
                if (released) {
                    return;
                }
                progressDialog.dismiss();
                // A retry reuses the same UpdateInfo and restarts the whole flow, including a
                // fresh progress dialog.
                showResultDialog(info, "下载失败", "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
            }
        });
        // The package goes to the path chosen by PhoneHelper, and that same path is what onSuccess
        // later hands to install().
        downloadHelper.requestDownload(activity, info.getDownloadUrl(), PhoneHelper.getApkSavePath(activity));
    }

    /**
     * 强制更新时只有 positive 按钮
     */
    private void showResultDialog(UpdateInfo info, String message, String positive, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, listener);
        // Only non-forced updates get a cancel button. Pressing it dismisses the dialog and posts
        // the cancel action so other parts of the app can continue.
        if (!info.isForce()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(UpdateChecker.ACTION_UPDATE_CANCEL);
                }
            });
        }
        // The shown dialog is kept so that release() can dismiss it and so the forced branch can
        // reach its button.
        resultDialog = builder.show();
    }

    private void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type routes the view intent to the system package installer for the downloaded
        // file.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 停止下载, 关掉对话框, 不再接收更新
     */
    public void release() {
        // The flag is raised first, so a callback that arrives while release() is running skips
        // its UI work.
        released = true;
        EventBus.getDefault().unregister(this);
        if (downloadHelper != null) {
            // This stops only the helper currently held in the field.
            downloadHelper.setCancelled(true);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}
