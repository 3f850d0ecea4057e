/*
 * Shows a message with confirm and cancel buttons. onCreate inflates the layout, fills in the
 * message and the custom confirm text, and routes both buttons to onClick. onClick closes the
 * dialog and then runs the matching listener. The message and both listeners are inherited fields
 * from BaseDialog.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;

/**
 * 带确定和取消按钮的提示框
 */

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private TextView sureView;
    private TextView cancelView;
    private String sureText, sureLabel;
    private TextView mTitle;
    private LinearLayout mTitleLayout;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, String message) {
        super(context, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_sure_message, null);
        this.sureView = (TextView) contentView.findViewById(R.id.sure);
        this.cancelView = (TextView) contentView.findViewById(R.id.cancel);
        this.mTitle = (TextView) contentView.findViewById(R.id.title);
        this.mTitleLayout = (LinearLayout) contentView.findViewById(R.id.titleLayout1);
        TextView textView = (TextView) contentView.findViewById(R.id.text);
        setContentView(contentView);
        // message is the inherited field, filled by the two-argument constructor; it is set after
        // setContentView, once the inflated views are attached.
        textView.setText(message);

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // sureText and sureLabel are checked in turn, and each replaces the layout's default
        // confirm text; if both are non-empty, sureLabel wins because it is applied last.
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(sureLabel)) {
            sureView.setText(sureLabel);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog without overlap; a null listener just closes the dialog.
                dismiss();
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
                break;
            case R.id.cancel:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
        }
    }
}
