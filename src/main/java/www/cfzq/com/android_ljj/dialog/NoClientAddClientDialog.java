/*
 * A single-button dialog with a fixed layout and no text of its own to set. onCreate inflates and
 * binds it, and a press on the button dismisses the dialog, then hands the button view to the
 * inherited sure listener when one is present.
 */
package www.cfzq.com.android_ljj.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseDialog;

public class NoClientAddClientDialog extends BaseDialog {

    @BindView(R.id.sure)
    TextView mSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_client_no_client);
        ButterKnife.bind(this);
    }

    public NoClientAddClientDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        dismiss();
        if (sureListener != null)
            sureListener.onClick(mSure);
    }
}
