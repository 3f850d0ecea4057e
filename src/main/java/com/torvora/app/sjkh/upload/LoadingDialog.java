/*
 * Wraps one ProgressDialog that is made on the first show and reused, so later show calls only
 * change its message.
 */
package com.torvora.app.sjkh.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** A spinning progress dialog with a message. */
public class LoadingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        // While the activity is finishing, nothing is shown and no dialog is created.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            // Not cancelable, so only dismiss closes it.
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
