/*
 * Wires OtherAppointmentFragment to its layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it, and sends clicks on the type-selector row to the
 * fragment's onClick. unbind undoes all of this, after which the fragment's view fields are null.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ScollerEditText;

public class OtherAppointmentFragment_ViewBinding implements Unbinder {
    private OtherAppointmentFragment target;

    /**
     * Kept so that unbind can detach the click listener attached to it.
     */
    private View typeClickView;

    @UiThread
    public OtherAppointmentFragment_ViewBinding(OtherAppointmentFragment target, View source) {
        this.target = target;

        target.mTextInputOther = Utils.findRequiredViewAsType(source, R.id.text_input_other, "field 'mTextInputOther'", ScollerEditText.class);
        // Looked up without a type first because the same view serves as a field and as a click
        // source. The description string names both if the id is missing.
        View llSelectType = Utils.findRequiredView(source, R.id.ll_select_type, "field 'mLlSelectType' and method 'onClick'");
        target.mLlSelectType = Utils.castView(llSelectType, R.id.ll_select_type, "field 'mLlSelectType'", LinearLayout.class);
        typeClickView = llSelectType;
        // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a
        // burst of taps opens the type dialog once.
        llSelectType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mEtClientName = Utils.findRequiredViewAsType(source, R.id.et_client_name, "field 'mEtClientName'", EditText.class);
        target.mEtClientNumber = Utils.findRequiredViewAsType(source, R.id.et_client_number, "field 'mEtClientNumber'", EditText.class);
        target.mEtClientIdcard = Utils.findRequiredViewAsType(source, R.id.et_client_idcard, "field 'mEtClientIdcard'", EditText.class);
        target.mEtAppiontPeople = Utils.findRequiredViewAsType(source, R.id.et_appiont_people, "field 'mEtAppiontPeople'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mIdCardNameTv = Utils.findRequiredViewAsType(source, R.id.idCardNameTv, "field 'mIdCardNameTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OtherAppointmentFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextInputOther = null;
        target.mLlSelectType = null;
        target.mEtClientName = null;
        target.mEtClientNumber = null;
        target.mEtClientIdcard = null;
        target.mEtAppiontPeople = null;
        target.mTvType = null;
        target.mIdCardNameTv = null;
        target.mCountTv = null;

        // Removing the listener stops the row from calling onClick on a fragment whose view fields
        // are already null.
        typeClickView.setOnClickListener(null);
        typeClickView = null;
    }
}
