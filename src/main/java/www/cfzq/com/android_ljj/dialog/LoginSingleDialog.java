/*
 * A one-button notice dialog. onCreate shows the inherited message and swaps the button label when
 * sureText is non-empty. Pressing the button dismisses the dialog, then passes the button view to
 * the inherited sure listener if one is set.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;

public class LoginSingleDialog extends BaseDialog {

    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.sure)
    TextView mSure;

    private String sureText;
    public LoginSingleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_single);
        ButterKnife.bind(this);
        mText.setText(message);
        // An empty or null sureText leaves the label from the layout in place.
        if (!TextUtils.isEmpty(sureText))
            mSure.setText(sureText);
    }

    @OnClick(R.id.sure)
    public void onClick() {
        dismiss();
        if (sureListener != null)
            sureListener.onClick(mSure);
    }
}
