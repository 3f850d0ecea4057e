/*
 * Connects SmsView's annotated fields to views found by id in a source view;
 * ButterKnife.bind(this) in SmsView locates this class by name. The constructor fills all eight
 * fields, and unbind nulls them again and can run only once.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class SmsView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private SmsView target;

    @UiThread
    public SmsView_ViewBinding(SmsView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // field name is passed so the error message can name it.
        target.mEtMsgBody = Utils.findRequiredViewAsType(source, R.id.et_msg_body, "field 'mEtMsgBody'", EditText.class);
        target.mTvQianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'mTvQianming'", TextView.class);
        target.mTvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'mTvTextNumber'", TextView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
        target.mTvEnableSend = Utils.findRequiredViewAsType(source, R.id.tv_enable_send, "field 'mTvEnableSend'", TextView.class);
        target.mTvUnableSend = Utils.findRequiredViewAsType(source, R.id.tv_unable_send, "field 'mTvUnableSend'", TextView.class);
        target.mLlClientSum = Utils.findRequiredViewAsType(source, R.id.ll_client_sum, "field 'mLlClientSum'", LinearLayout.class);
        target.mLlAddClient = Utils.findRequiredViewAsType(source, R.id.ll_add_client, "field 'mLlAddClient'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsView target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so any later call sees the cleared
        // state.
        this.target = null;

        target.mEtMsgBody = null;
        target.mTvQianming = null;
        target.mTvTextNumber = null;
        target.mTvSend = null;
        target.mTvEnableSend = null;
        target.mTvUnableSend = null;
        target.mLlClientSum = null;
        target.mLlAddClient = null;
    }
}
