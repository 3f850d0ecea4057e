/*
 * Collects a client's name, phone, ID type, ID number and an optional remark for a booking, and
 * sends them to ClientBookApi.openBook. After the views are bound in onCreateView,
 * onActivityCreated loads the ID-type dictionary, fills in the booking user's name and attaches
 * text watchers. Every edit to the name, phone or ID field re-reads all four inputs into cached
 * fields and reports validity to an optional listener. submit sends those cached values, so a
 * validity check must have run before it is called.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.codbking.ui.ListDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.api.ClientBookApi;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.bean.AppointBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * The host reaches the form through setValidityListener, checkData and submit.
 */
public class AppointmentFragment extends BaseFragment {
    private static final String TAG = "AppointmentFragment";
    @BindView(R.id.countTv)
    TextView mCountTv;
    @BindView(R.id.text_input)
    ScollerEditText mTextInput;
    @BindView(R.id.ll_select_idcard_type)
    LinearLayout mLlSelectIdcardType;
    @BindView(R.id.et_client_name)
    EditText mEtClientName;
    @BindView(R.id.et_client_phone)
    EditText mEtClientPhone;
    @BindView(R.id.et_client_idcard)
    EditText mEtClientIdcard;
    @BindView(R.id.tv_appoint_people)
    TextView mTvAppointPeople;
    @BindView(R.id.tv_appoint_type)
    TextView mTvAppointType;
    Unbinder unbinder;

    /**
     * These four fields are cached trimmed copies of the inputs. checkInputComplete refreshes
     * them, and submit reads them.
     */
    private String clientName;
    private String mobile;
    private String idNo;
    private String remark;
    /**
     * The default ID kind before the dictionary loads. It also matches the label that submit
     * compares against for the 18-character rule.
     */
    private String idKind = "身份证";
    /**
     * Display names of the ID types, kept in the same order as idTypes. A dialog position
     * therefore indexes both lists.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<QueryMsgBean> idTypes;
    private OnValidityChangedListener validityListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_appointment, container, false);
        unbinder = ButterKnife.bind(this, v);
        // HideReturnsTransformationMethod shows the typed characters as they are, with no masking.
        mEtClientName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEtClientPhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEtClientIdcard.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mTextInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The remark box starts non-focusable. The first tap makes it focusable in
        // setupTextInputFocus.
        mTextInput.setFocusable(false);
        return v;
    }

    /**
     * True until the first tap on the remark box. Later taps skip the focus and keyboard setup.
     */
    private boolean isFirst = true;

    private void setupTextInputFocus() {
        mTextInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first tap the box is focusable, so taps fall through to normal editing
                // without toggling the keyboard again.
                if (isFirst) {
                    mTextInput.setFocusable(true);
                    mTextInput.setFocusableInTouchMode(true);
                    mTextInput.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mTextInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    isFirst = false;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the ID types asynchronously. Until the result arrives, typeNames stays empty and
        // idKind keeps its default.
        loadIdTypes();
        SpannableStringBuilder hint = new SpannableStringBuilder("请输入备注信息 选填");
        // The hint is styled in two parts: characters 0 to 7 use hint01, and characters 7 to 10
        // (the space and the last two characters) use hint02.
        hint.setSpan(new TextAppearanceSpan(this.getContext(), R.style.hint01), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new TextAppearanceSpan(this.getContext(), R.style.hint02), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextInput.setHint(hint);
        initData();
        setupTextInputFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so no view can be touched after this point.
        unbinder.unbind();
    }

    private void initData() {
        UserBean masterInfo = APP.getInstance().getUserBean();
        // Shows the booking user as "name (userId)", for example "Li (1001)".
        mTvAppointPeople.setText(masterInfo.getName().concat(" (").concat(masterInfo.getUserId()).concat(")"));

        mEtClientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the check, so the listener sees validity change at once.
                AppointmentFragment.this.checkInputComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtClientPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInputComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the phone text to 20 characters. The delete fires this watcher again, but
                // the second pass deletes the empty range 20..20 and stops there. A pasted
                // 25-character value is left as its first 20 characters.
                if (s.length() >= 20) {
                    s.delete(20, s.length());
                }
            }
        });
        mEtClientIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppointmentFragment.this.checkInputComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimming as the phone field, capped at 24 characters.
                if (s.length() >= 24) {
                    s.delete(24, s.length());
                }
            }
        });
        // The remark does not affect validity. This watcher only updates the counter and enforces
        // the 200-character cap.
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter turns red once the length reaches 200, for example "200/200", and is
                // grey below that.
                if (s.length() >= 200) {
                    mCountTv.setTextColor(Color.parseColor("#FF5757"));
                } else {
                    mCountTv.setTextColor(Color.parseColor("#999999"));
                }
                mCountTv.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the remark to 200 characters. Text pasted past 200 first shows a count
                // above 200, which the re-fired onTextChanged then corrects to "200/200".
                if (s.length() >= 200) {
                    s.delete(200, s.length());
                }
            }
        });
    }

    /**
     * Refreshes the cached fields from the views. Returns true, and reports 0, only when name,
     * phone and ID number are all non-empty after trimming; otherwise it reports 1 and returns
     * false. The remark is cached but never required.
     */
    private boolean checkInputComplete() {
        clientName = mEtClientName.getText().toString().trim();
        mobile = mEtClientPhone.getText().toString().trim();
        idNo = mEtClientIdcard.getText().toString().trim();
        remark = mTextInput.getText().toString().trim();

        if (!TextUtils.isEmpty(clientName) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(idNo)) {
            if (validityListener != null) {
                validityListener.onValidityChanged(0);
            }
            return true;
        }
        if (validityListener != null) {
            validityListener.onValidityChanged(1);
        }
        return false;
    }

    /**
     * Called from outside to validate. It also refreshes the cached values that submit relies on.
     */
    public boolean checkData() {
        Log.i(TAG, "CheckData: 第一个页面; idKind" + idKind);
        return checkInputComplete();
    }

    /**
     * Uses the cached mobile and idNo, so checkData or a text edit must have run first to fill
     * them.
     */
    public void submit() {
        if (mobile.length() < 11) {
            ToastUtils.show(getContext(), "手机号码位数不足11位");
            return;
        }
        // The 18-character minimum applies only when the displayed type label equals this exact
        // text. Any other ID type needs just a non-empty number.
        if (mTvAppointType.getText().toString().trim().equals("身份证")) {
            if (idNo.length() < 18) {
                ToastUtils.show(getContext(), "身份证位数不足18位");
                return;
            }
        }
        KeyboardUtil.hideKeyboard(getActivity());
        ServiceFactory.createServiceWithDialog(getContext(), "正在提交中...", ClientBookApi.class).openBook(clientName, idKind, idNo, mobile, remark)
                .subscribe(new Consumer<HttpBean<AppointBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<AppointBean> appointBeanHttpBean) throws Exception {
                        // Only errno "0" counts as success: a toast is shown and the host activity
                        // is finished. Any other errno gives no feedback.
                        if (appointBeanHttpBean.getErrno().equals("0")) {
                            ToastUtils.show(getContext(), "保存成功");
                            getActivity().finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only ApiException messages are shown, in a dialog. Other errors are
                        // dropped silently.
                        if (throwable instanceof ApiException) {
                            SingleDialog dialog = new SingleDialog(getContext());
                            dialog.setMessage(throwable.getMessage());
                            dialog.show();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_select_idcard_type)
    public void onClick() {
        KeyboardUtil.hideKeyboard(getActivity());
        // If the dictionary has not loaded yet, the dialog opens with an empty list.
        ListDialog<String> dialog = new ListDialog<>(getContext(), typeNames, "");
        dialog.show();
        dialog.setItemSelectListener(new ListDialog.ItemSelectListener<String>() {
            @Override
            public void onItemSelected(View v, String item, String itemStr, int position) {
                mTvAppointType.setText(itemStr);
                // Uses position into idTypes; this works because typeNames was built from idTypes
                // in the same order. The label shows the display name, while idKind holds the
                // dictionary key that is sent to the server.
                idKind = idTypes.get(position).getDdKey();
                Log.i(TAG, "证件类型: " + idKind);
            }
        });
    }

    public void setValidityListener(OnValidityChangedListener listener) {
        this.validityListener = listener;
    }

    public interface OnValidityChangedListener {
        /**
         * Receives 0 when the three required fields are filled and 1 otherwise.
         */
        void onValidityChanged(int action);  //0:isValid   1:notValid
    }

    private void loadIdTypes() {
        // The subscription is passed to addDisposable. On failure the error handler does nothing,
        // so the form keeps its default type and an empty selection list.
        addDisposable(ServiceFactory.createRxService(DictService.class).queryCrmDicts("zjlx", 0).subscribe(new Consumer<HttpBean<List<QueryMsgBean>>>() {
            @Override
            public void accept(@NonNull HttpBean<List<QueryMsgBean>> listHttpBean) throws Exception {
                AppointmentFragment.this.idTypes = listHttpBean.getData();
                typeNames.clear();
                for (int i = 0; i < idTypes.size(); i++) {
                    // The first dictionary entry becomes the preselected ID type: its key goes
                    // into idKind and its value into the label.
                    if (i == 0) {
                        idKind = idTypes.get(0).getDdKey();
                        mTvAppointType.setText(idTypes.get(0).getDdValue());
                    }
                    typeNames.add(idTypes.get(i).getDdValue());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        }));
    }

}
