/*
 * Wraps an inflated message-editing layout whose views ButterKnife binds into the annotated
 * fields. A TextWatcher on the message box keeps a "length/128" counter, turns it red at 128 or
 * more, and trims anything past 128 characters. Each change is also passed to an optional
 * listener. showCounts and hideAddClient switch which parts of the layout are visible.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class SmsView extends FrameLayout {
    @BindView(R.id.et_msg_body)
    EditText mEtMsgBody;
    @BindView(R.id.tv_qianming)
    TextView mTvQianming;
    @BindView(R.id.tv_text_number)
    TextView mTvTextNumber;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_enable_send)
    TextView mTvEnableSend;
    @BindView(R.id.tv_unable_send)
    TextView mTvUnableSend;
    @BindView(R.id.ll_client_sum)
    LinearLayout mLlClientSum;
    @BindView(R.id.ll_add_client)
    LinearLayout mLlAddClient;

    /**
     * May be null; notifyTextChanged then does nothing.
     */
    private OnTextChangeListener textChangeListener;

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public SmsView(@NonNull Context context) {
        super(context);
        // The layout is inflated without a parent, so its root's layout params are ignored and
        // addView gives it default FrameLayout params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.list_head_send_msg, null));
        // Binding must happen before setupTextWatcher, because the fields stay null until this
        // call.
        ButterKnife.bind(this);
        setupTextWatcher();
    }

    /**
     * Replaces the send label with the client-count row, showing how many can and cannot be sent.
     */
    public void showCounts(int enable, int unable) {
        UiUtils.setVisible(mTvSend, false);
        UiUtils.setVisible(mLlClientSum, true);
        mTvEnableSend.setText(String.valueOf(enable));
        mTvUnableSend.setText(String.valueOf(unable));
    }

    private void setupTextWatcher() {
        mEtMsgBody.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener hears the text before afterTextChanged trims it, so a 200-character
                // paste reaches it first at 200 and then again at 128.
                notifyTextChanged(s);
                if (s.length() < 128) {
                    // Comparing first skips setting a color that is already applied.
                    if (mTvTextNumber.getCurrentTextColor() != getResources().getColor(R.color.c4)) {
                        mTvTextNumber.setTextColor(getResources().getColor(R.color.c4));
                    }
                    mTvTextNumber.setText(s.length() + "/" + "128" + " ");
                } else {
                    mTvTextNumber.setTextColor(Color.RED);
                    mTvTextNumber.setText(s.length() + "/" + "128" + " ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 超出 128 个字符的部分被截掉
                if (s.length() >= 128) {
                    // Deleting fires the watcher again with length 128, and there delete(128, 128)
                    // removes nothing, so the recursion stops after one pass.
                    s.delete(128, s.length());
                }
            }
        });
    }

    public void hideAddClient() {
        UiUtils.setVisible(mLlAddClient, false);
    }

    public String getText() {
        return mEtMsgBody.getText().toString();
    }

    public void notifyTextChanged(CharSequence s) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged2(s);
        }
    }


    /**
     * Receives the current text on every edit, including text not yet trimmed.
     */
    public interface OnTextChangeListener {
        void onTextChanged2(CharSequence s);
    }

}
