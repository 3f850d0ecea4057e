/*
 * Shows a short appointment form with client name, client number, id number and an optional
 * remark, and reports whether it is complete. After the view is bound, initView shows the current
 * user and initHint styles the remark hint. Once the activity exists, watchers are attached and
 * the fields are then prefilled from the host AppointmentActivity. Each edit to one of the three
 * fields calls isInputValid, which sends 0 (complete) or 1 (incomplete) to the ValidityListener
 * when one is set.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.view.ScollerEditText;

public class ProductFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.text_input_other)
    ScollerEditText mTextInputOther;
    @BindView(R.id.et_client_name)
    EditText mEtClientName;
    @BindView(R.id.et_client_number)
    EditText mEtClientNumber;
    @BindView(R.id.et_client_idcard)
    EditText mEtClientIdcard;
    @BindView(R.id.et_appiont_people)
    TextView mEtAppiontPeople;
    /**
     * Null-checked before every call, so with no listener set, validation only returns its result.
     */
    private ValidityListener validityListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_gold, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initHint();
        return view;
    }

    private void initHint() {
        // The hint has 10 characters: offsets 0–7 style the seven-character prompt and 7–10 style
        // the space plus "选填".
        SpannableStringBuilder hint = new SpannableStringBuilder("请输入备注信息 选填");
        //字段样式
        hint.setSpan(new TextAppearanceSpan(getContext(), R.style.hint01), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new TextAppearanceSpan(getContext(), R.style.hint02), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextInputOther.setHint(hint);
    }

    private void initView() {
        UserBean userBean = APP.getInstance().getUserBean();
        // Shows the current user as "name (userId)"; isInputValid does not check this field.
        mEtAppiontPeople.setText(userBean.getName().concat(" (").concat(userBean.getUserId()).concat(")"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Watchers go first so that the prefill setText calls below also trigger isInputValid.
        addTextWatchers();
        prefillFromActivity();
    }

    private void prefillFromActivity() {
        // Throws ClassCastException if the host is any other activity.
        AppointmentActivity activityContext = (AppointmentActivity) getActivity();
        // getName's value fills the client-name field and getIdNo's value the client-number field;
        // the id field is not prefilled.
        String clientNo = activityContext.getName();
        String clientName = activityContext.getIdNo();

        // Trace with both values present and an empty id field: each setText fires a watcher that
        // reports 1, then this block reports 0. It checks only these two values.
        if (!TextUtils.isEmpty(clientName) && !TextUtils.isEmpty(clientNo)) {
            mEtClientName.setText(clientNo);
            mEtClientNumber.setText(clientName);
            if (validityListener != null) {
                validityListener.onValidityChanged(0);
            }
        }
    }

    private void addTextWatchers() {
        mEtClientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtClientNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtClientIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The remark is not required. All three fields must be non-empty after trimming, so a field
     * holding only spaces counts as empty and yields code 1.
     */
    public boolean isInputValid() {
        String clinetName = mEtClientName.getText().toString().trim();
        String phoneNum = mEtClientNumber.getText().toString().trim();
        String clientIdcard = mEtClientIdcard.getText().toString().trim();
        if (!TextUtils.isEmpty(clinetName) && !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(clientIdcard)) {
            //not empty
            if (validityListener != null) {
                validityListener.onValidityChanged(0);
            }
            return true;
        } else {
            if (validityListener != null) {
                validityListener.onValidityChanged(1);
            }
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second call to unbind on the same Unbinder throws IllegalStateException.
        unbinder.unbind();
    }

    public interface ValidityListener {
        void onValidityChanged(int code);
    }
}
