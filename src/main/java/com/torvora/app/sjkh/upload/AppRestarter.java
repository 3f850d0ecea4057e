/*
 * Two ways out of a screen: restarting the app from its launcher entry, or a blocking notice whose
 * only button closes the screen.
 */
package com.torvora.app.sjkh.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public class AppRestarter {

    /** Starts the app again from its launcher screen and closes this one. */
    public static void restart(Activity activity) {
        // Null when the package has no launcher activity; then the screen just closes.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            // CLEAR_TASK with NEW_TASK drops the existing task, so the launcher screen starts
            // alone.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }

    /** Tells the user why the screen can't go on; OK closes it. */
    public static void showMessage(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
