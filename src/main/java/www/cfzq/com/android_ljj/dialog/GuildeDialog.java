/*
 * Full-screen guide overlay: onCreate inflates mark_view, sizes it to fill the window, binds its
 * views, formats the guide text and makes the close image dismiss the dialog. The back key is
 * swallowed, so that image is the only dismissal path this class sets up.
 */
package www.cfzq.com.android_ljj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.MyFrontTextView;

public class GuildeDialog extends Dialog {


    @BindView(R.id.guildeTv)
    MyFrontTextView mGuildeTv;

    @BindView(R.id.iv)
    ImageView mIv;

    @BindView(R.id.dissmissIv)
    ImageView mDissmissIv;

    @BindView(R.id.groupOpen)
    LinearLayout mGroupOpen;

    @BindView(R.id.ivgroupOpen)
    ImageView mIvgroupOpen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.mark_view, null);
        // Inflating with a null root drops the layout's own root size, so match-parent params are
        // passed explicitly to fill the window.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binds against the inflated view, since the fields live inside it.
        ButterKnife.bind(this, view);
        initView();
        setupDismissListener();
    }

    private void initView() {
        mGuildeTv.setFormattedHtmlText();
    }

    private void setupDismissListener() {
        mDissmissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key, so pressing it never closes the guide; other keys
        // go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public GuildeDialog(Context context) {
        super(context);
    }
}
