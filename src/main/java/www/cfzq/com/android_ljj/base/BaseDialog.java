/*
 * Keeps the message and the confirm listener that subclasses read when they build and handle their
 * views. Both are plain fields, so a change made after the view exists only appears if the
 * subclass reads the field again.
 */
package www.cfzq.com.android_ljj.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import www.cfzq.com.android_ljj.R;

/**
 * 对话框基类: 提示文字和确定/取消的监听
 */
public class BaseDialog extends Dialog {
    protected String message;
    protected View.OnClickListener sureListener;
    protected View.OnClickListener cancelListener;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, String message) {
        this(context);
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }
}
