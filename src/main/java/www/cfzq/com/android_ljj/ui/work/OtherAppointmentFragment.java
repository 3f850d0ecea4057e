/*
 * Collects an appointment request for a client and submits it to one of two booking calls. The
 * request holds a name, a client number, an id number or product code, an optional remark and a
 * business type picked from a list. onActivityCreated starts the type-list download, sets the
 * remark hint, attaches text watchers and then prefills from the host AppointmentActivity, so the
 * prefilled text also passes through the watchers. validateInput is the shared step: it copies the
 * trimmed field text into the clientName, clientNo, idNo and remark fields and reports 0
 * (complete) or 1 (incomplete) to the ValidityListener. submit sends those captured values, so
 * isInputValid should run just before it.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.annotation.SuppressLint;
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
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.ClientBookApi;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.bean.AppointBean;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.ToastUtils;

public class OtherAppointmentFragment extends BaseFragment {
    private static final String TAG = "OtherAppointmentFragment";
    Unbinder unbinder;
    @BindView(R.id.text_input_other)
    ScollerEditText mTextInputOther;
    @BindView(R.id.ll_select_type)
    LinearLayout mLlSelectType;
    @BindView(R.id.et_client_name)
    EditText mEtClientName;
    @BindView(R.id.et_client_number)
    EditText mEtClientNumber;
    @BindView(R.id.et_client_idcard)
    EditText mEtClientIdcard;
    @BindView(R.id.et_appiont_people)
    TextView mEtAppiontPeople;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.idCardNameTv)
    TextView mIdCardNameTv;
    @BindView(R.id.countTv)
    TextView mCountTv;

    /**
     * Holds the dictionary entries from the server plus an appended "金融产品" entry, in the same
     * order as typeNames, so a position picked in the dialog maps back to its entry here.
     */
    private List<QueryMsgBean> busiTypes;
    private ValidityListener validityListener;
    /**
     * Holds the raw value from the host's getClientSource. It is stored even when prefill skips
     * filling the fields, and validateInput and submit put it in place of the field text.
     */
    private String prefilledIdNo;

    /**
     * Display names shown in the type dialog, index for index with busiTypes.
     */
    private List<String> typeNames = new ArrayList<String> ();

    /**
     * clientName, idNo, clientNo and remark are snapshots that validateInput writes and submit
     * reads. bookBusType is the dictionary key of the chosen type, set by the type dialog or by
     * the first loaded entry.
     */
    private String clientName;
    private String idNo;
    private String clientNo;
    private String remark;
    private String bookBusType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orther_customer_order, container, false);
        unbinder = ButterKnife.bind(this, view);

        // HideReturnsTransformationMethod shows typed characters as they are, so none of these
        // four fields hides its input like a password.
        mEtClientName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEtClientNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEtClientIdcard.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mTextInputOther.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        UserBean userBean = APP.getInstance().getUserBean();
        // Placeholder type text until loadBusiTypes replaces it with the first loaded entry, or
        // with "请选择" if loading fails.
        mTvType.setText("两融业务开发预约");
        // Shows the current user from APP as "name (userId)". The field is for display only;
        // validateInput and submit never read it.
        mEtAppiontPeople.setText(userBean.getName().concat(" (").concat(userBean.getUserId()).concat(")"));
        return view;
    }

    /**
     * Public entry for the host. Besides returning the result it refreshes the snapshot fields and
     * notifies the listener, so calling it right before submit keeps the submitted values current.
     */
    public boolean isInputValid() {
        return validateInput();
    }

    /**
     * The remark is captured but not required. Name, type key, client number and id must all be
     * non-empty after trimming.
     */
    private boolean validateInput() {
        clientNo = mEtClientNumber.getText().toString().trim();
        clientName = mEtClientName.getText().toString().trim();
        idNo = mEtClientIdcard.getText().toString().trim();
        // The id field can show a masked value ending in "****", so the prefilled original is used
        // whenever one exists and the type is not "金融产品".
        if (!"金融产品".equals(bookBusType) && !TextUtils.isEmpty(prefilledIdNo)) {
            idNo = prefilledIdNo;
        }
        remark = mTextInputOther.getText().toString().trim();

        Log.i(TAG, "bookBusType: "+bookBusType);
        // Whitespace counts as empty: a name of "   " trims to "", so this returns false and sends
        // code 1.
        if (!TextUtils.isEmpty(clientName)
                && !TextUtils.isEmpty(bookBusType)
                && !TextUtils.isEmpty(clientNo)
                && !TextUtils.isEmpty(idNo)) {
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

    @SuppressLint("CheckResult")
    public void submit() {
        // Only idNo is read again below; clientName, clientNo and remark come from the latest
        // validateInput run.
        KeyboardUtil.hideKeyboard(getActivity());
        // Re-reads the id field; for "金融产品" this field holds the product code. For the other
        // types a prefilled id wins, as in validateInput, because the field shows it masked.
        idNo = mEtClientIdcard.getText().toString().trim();
        if (!"金融产品".equals(bookBusType) && !TextUtils.isEmpty(prefilledIdNo)) {
            idNo = prefilledIdNo;
        }
        if ("金融产品".equals(bookBusType)) {
            // In this branch any successful response counts as saved and closes the activity; the
            // other branch also checks errno.
            ServiceFactory.createServiceWithDialog(getContext(), "正在提交中...", ClientBookApi.class)
                    .financialProdBook(clientName, clientNo, idNo, remark)
                    .subscribe(new Consumer<HttpBean>() {
                        @Override
                        public void accept(@NonNull HttpBean jsonObject) throws Exception {
                            ToastUtils.show(getContext(), "保存成功");
                            getActivity().finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Only ApiException messages reach the user, in a dialog; any other
                            // failure ends with no feedback.
                            if (throwable instanceof ApiException) {
                                SingleDialog message = new SingleDialog(getContext());
                                message.setMessage(throwable.getMessage());
                                message.show();
                            }
                        }
                    });
        }else {
            ServiceFactory.createServiceWithDialog(getContext(), "正在提交中...", ClientBookApi.class)
                    .otherBook(bookBusType, clientNo, idNo, remark, clientName)
                    .subscribe(new Consumer<HttpBean<AppointBean>>() {
                        @Override
                        public void accept(@NonNull HttpBean<AppointBean> appointBeanHttpBean) throws Exception {
                            // The activity closes only when errno is "0"; any other errno leaves
                            // the form open with no message.
                            if (appointBeanHttpBean.getErrno().equals("0")) {
                                ToastUtils.show(getContext(), "保存成功");
                                getActivity().finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            if (throwable instanceof ApiException) {
                                SingleDialog message = new SingleDialog(getContext());
                                message.setMessage(throwable.getMessage());
                                message.show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dictionary request is asynchronous, and its result can arrive before or after
        // prefillFromActivity below. That is why prefill checks bookBusType before reporting
        // validity.
        loadBusiTypes();
        // The hint has 10 characters: offsets 0–7 cover the seven-character prompt and 7–10 cover
        // the space plus the two-character "选填", each with its own text style.
        SpannableStringBuilder hint = new SpannableStringBuilder("请输入备注信息 选填");
        //字段样式
        hint.setSpan(new TextAppearanceSpan(getContext(), R.style.hint01), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new TextAppearanceSpan(getContext(), R.style.hint02), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextInputOther.setHint(hint);
        // Watchers are attached before prefilling so that the setText calls in prefillFromActivity
        // also run validation.
        addTextWatchers();
        prefillFromActivity();
    }

    private void prefillFromActivity() {
        // Casts the host, so this fragment must live inside AppointmentActivity; any other host
        // throws ClassCastException here.
        AppointmentActivity activityContext = (AppointmentActivity) getActivity();
        // getName's value fills the client-name field, getIdNo's value fills the client-number
        // field, and getClientSource's value is kept as the id.
        String clientNo = activityContext.getName();
        String clientName = activityContext.getIdNo();
        String idNoVal = activityContext.getClientSource();
        prefilledIdNo = idNoVal;

        // The fields are prefilled only when all three values are non-empty. prefilledIdNo is
        // stored above in any case.
        if (!TextUtils.isEmpty(clientName) && !TextUtils.isEmpty(idNoVal) && !TextUtils.isEmpty(clientNo)) {
            mEtClientName.setText(clientNo);
            mEtClientNumber.setText(clientName);
            // Mask the last four characters of long id numbers for display
            String obfuscatedId = idNoVal;
            // Example: an 18-character id keeps its first 14 characters and gets "****" appended,
            // giving 18 characters again. Ids shorter than 15 characters are shown unmasked.
            if (idNoVal.length() >= 15) {
                obfuscatedId = idNoVal.substring(0, idNoVal.length() - 4) + "****";
            }
            mEtClientIdcard.setText(obfuscatedId);
            // Puts the cursor after the last character.
            mEtClientIdcard.setSelection(obfuscatedId.length());
            // Reports complete only once a type key exists; while the dictionary is still loading,
            // the validateInput call in its callback reports instead.
            if (validityListener != null && bookBusType != null) {
                validityListener.onValidityChanged(0);
            }
        }
    }

    private void addTextWatchers() {
        mEtClientNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtClientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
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
                // Validation runs before idNo is set to the raw, untrimmed text here; the next
                // validateInput overwrites it with the trimmed or prefilled value.
                validateInput();
                idNo = s.toString();
                // For ids (label "证件号码") input is capped at 24 characters. Pasting 30 keeps the
                // first 24 and moves the cursor to the end; setText re-enters this watcher, which
                // then sees 24 and stops. Product codes have no cap.
                if (s.length() > 24) {
                    if ("证件号码".equals(mIdCardNameTv.getText().toString())) {
                        String text = s.toString().substring(0, 24);
                        mEtClientIdcard.setText(text);
                        mEtClientIdcard.setSelection(text.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTextInputOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter turns red at 200 or more, as in "200/200", and is grey below that,
                // as in "37/200".
                if (s.length() >= 200) {
                    mCountTv.setTextColor(Color.parseColor("#FF5757"));
                } else {
                    mCountTv.setTextColor(Color.parseColor("#999999"));
                }
                mCountTv.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts anything past 200 characters. The delete edits the same Editable and fires
                // the watcher again, so pasting 230 characters ends with "200/200" shown in red.
                if (s.length() >= 200) {
                    s.delete(200, s.length());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind a second time on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_select_type})
    public void onClick() {
        KeyboardUtil.hideKeyboard(getActivity());
        // Builds the dialog from typeNames, whose positions match busiTypes so that position can
        // index busiTypes below.
        ListDialog<String> dialog = new ListDialog<>(getContext(), typeNames,"");
        dialog.show();
        dialog.setItemSelectListener(new ListDialog.ItemSelectListener<String>() {
            @Override
            public void onItemSelected(View v, String s, String itemData, int position) {
                mTvType.setText(itemData);
                // Choosing "金融产品" relabels the id field for a product code and empties it. Other
                // types restore the id label but keep the current text.
                if ("金融产品".equals(itemData)) {
                    mIdCardNameTv.setText("产品代码");
                    mEtClientIdcard.setHint("请输入产品代码");
                    mEtClientIdcard.setText("");
                } else {
                    mIdCardNameTv.setText("证件号码");
                    mEtClientIdcard.setHint("请输入证件号码");
                }
                // Stores the dictionary key rather than the display text. It then revalidates,
                // because the type is one of the required values.
                bookBusType = busiTypes.get(position).getDdKey();
                validateInput();
                Log.i(TAG, "bookBusType: "+bookBusType);
            }
        });
    }

    /**
     * Receives 0 when the form is complete and 1 when it is not.
     */
    public interface ValidityListener {
        void onValidityChanged(int code);
    }

    public void setValidityListener(ValidityListener validityListener) {
        this.validityListener = validityListener;
    }

    @SuppressLint("CheckResult")
    private void loadBusiTypes() {
        addDisposable(ServiceFactory.createRxService(DictService.class)
                .queryCrmDicts("busi_type_rel",1)
                .subscribe(new Consumer<HttpBean<List<QueryMsgBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<QueryMsgBean>> crmMsgBeanHttpBean) throws Exception {
                        if (busiTypes == null) {
                            busiTypes = new ArrayList<>();
                        }
                        // Takes the server list as is. The "金融产品" entry is then appended to both
                        // lists so they stay the same length.
                        busiTypes = crmMsgBeanHttpBean.getData();
                        typeNames.clear();
                        for (int i = 0; i < busiTypes.size(); i++) {
                            typeNames.add(busiTypes.get(i).getDdValue());
                        }
                        typeNames.add("金融产品");
                        // Both constructor arguments are "金融产品", the same string that
                        // validateInput, submit and onClick compare bookBusType and itemData
                        // against.
                        busiTypes.add(new QueryMsgBean("金融产品", "金融产品"));
                        if (busiTypes != null || busiTypes.size()>=0) {
                            // Preselects the first entry and revalidates with its key. If the
                            // server list was empty, the appended "金融产品" entry is index 0 here.
                            mTvType.setText(busiTypes.get(0).getDdValue());
                            bookBusType = busiTypes.get(0).getDdKey();
                            validateInput();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the dialog offers only "金融产品" and the type text shows "请选择".
                        // bookBusType is not set here, so validateInput reports incomplete until a
                        // type is chosen in the dialog.
                        busiTypes = new ArrayList<> ();
                        busiTypes.add(0, new QueryMsgBean("金融产品", "金融产品"));
                        typeNames.clear();
                        typeNames.add(busiTypes.get(0).getDdValue());
                        mTvType.setText("请选择");
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
