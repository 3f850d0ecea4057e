/*
 * A one-button message dialog whose text sits inside a view capped through setMaxHeight at two
 * thirds of the screen height. The message comes from the constructor or from setMessage before
 * the dialog is shown. onCreate applies it, and a press dismisses the dialog and then notifies the
 * inherited sure listener.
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
import www.cfzq.com.android_ljj.util.DisplayUtil;
import www.cfzq.com.android_ljj.view.FixHightScollerView;

public class SingleDialog extends BaseDialog {

    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.maxHightView)
    FixHightScollerView mMaxHightView;

    private String sureText;

    public SingleDialog(@NonNull Context context) {
        super(context);
    }

    public SingleDialog(@NonNull Context context, String mes) {
        super(context, mes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single);
        ButterKnife.bind(this);
        mText.setText(message);
        if (!TextUtils.isEmpty(sureText))
            mSure.setText(sureText);
        // Multiplying before dividing keeps the integer result closer: a 1001 px screen gives 2002
        // / 3 = 667, where dividing first would give 666.
        mMaxHightView.setMaxHeight(DisplayUtil.getScreenHeight(getContext()) * 2 / 3);
    }

    /**
     * The message is set before show so that onCreate, which runs on the first show, finds it.
     */
    public static void showMessage(Context context, String message) {
        SingleDialog singleDialog = new SingleDialog(context);
        singleDialog.setMessage(message);
        singleDialog.show();
    }

    @OnClick(R.id.sure)
    public void onClick() {
        dismiss();
        if (sureListener != null)
            sureListener.onClick(mSure);
    }
}
