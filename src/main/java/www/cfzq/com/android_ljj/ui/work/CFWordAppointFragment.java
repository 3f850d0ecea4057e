/*
 * Drives a client-appointment form that can be filled in four ways, tracked in `type`: typed name
 * and phone, clients picked from a list, client groups or packs, or one chosen client. The
 * EventBus handlers switch the mode, update the views and preset the request fields
 * (`contactsJson`, `groupIds`, `packIds`, `singleClientId`, `skipPhoneCheck`). `submitAppointment`
 * fills in whatever the current mode still needs, checks the phone when exactly one contact is
 * sent, and posts everything to `regBook`. The user's default QR code is loaded when the view is
 * created, and every validity check fails without it. The submit button lives on the host
 * `AppointmentActivity` and is switched through `setSubmitEnabled`.
 */
package www.cfzq.com.android_ljj.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.ClientSelectedEvent;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseFragment;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.CFAppiontDialog;
import www.cfzq.com.android_ljj.net.api.ClientBookApi;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.bean.client.ClientGroupBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.ui.customer.SelectClientGPPActivty;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.ui.customer.event.ClientGroupSelectEvent;
import www.cfzq.com.android_ljj.ui.customer.event.ClientSelectEvent;
import www.cfzq.com.android_ljj.ui.my.SelectQRCodeActivity;
import www.cfzq.com.android_ljj.ui.work.adapter.ClientNameAdapter;
import www.cfzq.com.android_ljj.ui.work.bean.ContactBean;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.custom.CustomEditText;
import www.cfzq.com.android_ljj.view.listview.api.RecyclerViewE;

/**
 * 客户预约
 */
public class CFWordAppointFragment extends BaseFragment {
    /**
     * Returned by `ButterKnife.bind` in `onCreateView` and released in `onDestroyView`, which
     * nulls every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.et_client_name)
    CustomEditText mEtClientName;
    @BindView(R.id.selectPhoneIv)
    ImageView mSelectPhoneIv;
    @BindView(R.id.et_client_phone)
    CustomEditText mEtClientPhone;
    @BindView(R.id.tv_client_qycode)
    TextView mTvClientQycode;
    @BindView(R.id.tv_appoint_people)
    TextView mTvAppointPeople;
    @BindView(R.id.text_input)
    ScollerEditText mTextInput;
    @BindView(R.id.countTv)
    TextView mCountTv;
    @BindView(R.id.contantsRecyclerView)
    RecyclerViewE mContantsRecyclerView;
    @BindView(R.id.ll_set_default_qrCode)
    LinearLayout mLlSetDefaultQrCode;
    @BindView(R.id.phoneLine)
    View mPhoneLine;
    @BindView(R.id.phoneLl)
    LinearLayout mPhoneLl;
    /**
     * Horizontal manager for the selection list; the selection handlers turn reverse layout on
     * when exactly one item is shown and off otherwise.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Value 3 is set by `onSelectSingleClient`; `submitAppointment` and `isSubmitEnabled` both
     * switch on this field, and `resetForm` puts it back to 0.
     */
    private int type = 0;// 0表示手动输入  1 通过客户名称  2 通过客户来源

    private ClientNameAdapter contactAdapter;


    /**
     * JSON array of name/phone pairs sent to `regBook`; it is null in group/pack mode and
     * single-client mode, and in those modes the phone check is skipped.
     */
    private String contactsJson;
    /**
     * Comma-joined ids of the selected groups or packs; after `onSelectPackOrGroup` at most one of
     * these two fields is non-null.
     */
    private String groupIds;
    private String packIds;
    /**
     * Id of the default QR code, set only when the user info reports one; it is passed unchanged
     * with every submission.
     */
    private String qrCodeId;

    /**
     * False until `loadDefaultQrCode` succeeds with a non-empty code, so submit stays disabled
     * while loading or after a failed load.
     */
    private boolean hasDefaultQrCode;
    /**
     * True only after a single-client selection; modes 0, 1 and 2 reset it to false at submit
     * time.
     */
    private boolean skipPhoneCheck;
    private String singleClientId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cfword_appoint, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Registered here and unregistered in `onDestroyView`, so a re-created view registers
        // again; `onDataEvent2` needs this to reload the QR code.
        registerEventBus();
        // 加载默认的二维码
        loadDefaultQrCode();

        return rootView;
    }

    @SuppressLint("CheckResult")
    private void loadDefaultQrCode() {
        // On success, stores whether a default code exists. With no code, the row shows a prompt
        // and becomes clickable to pick one. With a code, it stores its id and shows its name. The
        // subscription is handed to `addDisposable` from `BaseFragment`.
        addDisposable(ServiceFactory.createRxService(AccountService.class)
                .getUserBaseInfo()
                .subscribe(new Consumer<HttpBean<UserBean>>() {
                    @Override
                    public void accept(HttpBean<UserBean> userBean) throws Exception {
                        // 加载数据
                        UserBean userBeanData = userBean.getData();
                        // 判断是否有默认的二维码
                        hasDefaultQrCode = !TextUtils.isEmpty(userBeanData.getDefaultQrcode());
                        // 显示是否存在二维码
                        if (TextUtils.isEmpty(userBeanData.getDefaultQrcode())) {
                            mTvClientQycode.setText("请设置二维码");
                            bindQrCodeClick();
                        } else {
                            qrCodeId = userBeanData.getCodeId();
                            mTvClientQycode.setText(userBeanData.getDefaultQrcodeName());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // `hasDefaultQrCode` keeps its previous value here, which is false on the
                        // first load.
                        mTvClientQycode.setText("二维码查询失败");
                    }
                }));
    }

    /**
     * Bound only when no default code exists; the row opens the QR code picker with an empty
     * argument.
     */
    private void bindQrCodeClick() {
        mLlSetDefaultQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectQRCodeActivity.start(v.getContext(), "");
            }
        });
    }

    private void registerEventBus() {
        // Greenrobot EventBus throws when the same subscriber registers twice, so the flag is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // `initRecyclerView` creates `contactAdapter` and `layoutManager`, which the selection
        // handlers and the list validity checks use directly.
        initViews();
        initRecyclerView();
        bindTextListeners();

    }

    private void initViews() {
        UiUtils.setVisible(mEtClientName, true);
        UiUtils.setVisible(mContantsRecyclerView, false);

        UserBean userBean = APP.getInstance().getUserBean();
        // Shows the signed-in user as name followed by id in parentheses, e.g. "Li (1001)".
        mTvAppointPeople.setText(userBean.getName()
                .concat(" (")
                .concat(userBean.getUserId())
                .concat(")")
        );

        // The span offsets depend on the hint text: 0–7 covers the seven-character prompt, and
        // 7–10 covers the space plus the two-character "选填". Editing the text means moving these
        // bounds.
        SpannableStringBuilder hintBuilder = new SpannableStringBuilder("请输入备注信息 选填");
        hintBuilder.setSpan(new TextAppearanceSpan(getContext(), R.style.hint01), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintBuilder.setSpan(new TextAppearanceSpan(getContext(), R.style.hint02), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextInput.setHint(hintBuilder);

    }

    private void bindTextListeners() {
        mSelectPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectClientGPPActivty.start(v.getContext());
            }
        });
        // Both the phone and name watchers re-check manual-input validity on every change,
        // whatever the mode. Because of this, each `setText` call made by the selection handlers
        // also updates the submit button.
        mEtClientPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitEnabled(isManualInputValid());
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
                setSubmitEnabled(isManualInputValid());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter turns red at 200 or more characters and reads "N/200".
                if (s.length() >= 200) {
                    mCountTv.setTextColor(Color.parseColor("#FF5757"));
                } else {
                    mCountTv.setTextColor(Color.parseColor("#999999"));
                }
                mCountTv.setText(s.length() + "" + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncating the `Editable` inside `afterTextChanged` fires the watcher again. For
                // example, pasting up to 205 characters briefly shows "205/200", then the text is
                // cut to 200 and the counter reads "200/200".
                if (s.length() >= 200) {
                    s.delete(200, s.length());
                }
            }
        });
    }


    /**
     * Called from outside the fragment. Each case leaves exactly the request fields its mode
     * needs. Mode 2 relies on the ids stored by `onSelectPackOrGroup`. Mode 3 keeps
     * `skipPhoneCheck` and `singleClientId` from `onSelectSingleClient` and sends no contacts or
     * ids.
     */
    @SuppressLint("CheckResult")
    public void submitAppointment() {
        // 获取请求数据
        switch (type) {
            case 0:
                // 手动输入
                String clientName = mEtClientName.getText().toString();
                String clientPhone = mEtClientPhone.getText().toString();
                List<ContactBean> contactBeans = new ArrayList<>();
                contactBeans.add(new ContactBean(clientName, clientPhone));
                contactsJson = JSON.toJSONString(contactBeans);
                groupIds = null;
                packIds = null;
                skipPhoneCheck = false;
                singleClientId = null;
                break;
            case 1:
                // 通过单个客户名称或者多个客户名称
                generateContactsJson();
                skipPhoneCheck = false;
                singleClientId = null;
                break;
            case 2:
                // 通过客户来源（分组或客户池）
                skipPhoneCheck = false;
                singleClientId = null;
                break;

            case 3:
                // 通过单个客户来源（这里相当于单个客户）
                contactsJson = null;
                groupIds = null;
                packIds = null;
                break;
        }
        KeyboardUtil.hideKeyboard(getActivity());
        String remark = mTextInput.getText().toString().trim();
        // A blank remark is sent as null rather than an empty string.
        remark = TextUtils.isEmpty(remark) ? null : remark;

        // Phone format is checked only when exactly one contact is sent and the mode did not set
        // `skipPhoneCheck`. For example, three clients chosen in mode 1 are submitted without any
        // phone check.
        if (!TextUtils.isEmpty(contactsJson)) {
            // 电话校验
            List<ContactBean> contactBeans = JSON.parseArray(contactsJson, ContactBean.class);
            if (!ListUtils.isEmpty(contactBeans) && contactBeans.size() == 1) {
                String phone = contactBeans.get(0).phone;
                if (!skipPhoneCheck) {
                    if (!Md5Utils.isValidPhone(phone)) {
                        ToastUtils.show(getContext(), "手机号码非法");
                        return;
                    }
                }
            }
        }
        // 调用接口提交客户数据
        ServiceFactory.createServiceWithDialog(getContext(), "正在提交中...", ClientBookApi.class)
                .regBook(contactsJson, groupIds, packIds, qrCodeId, singleClientId, remark)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) throws Exception {
                        // 数据提交完成提示
                        ToastUtils.show(getContext(), httpBean.getErrmsg());

                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // 预约失败后的处理
                        // 弹出提交预约失败的提示
                        CFAppiontDialog.showWithText(getContext(), e.getMessage())
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // 弹窗关闭后重置表单数据
                                        resetForm();
                                    }
                                });
                    }
                });
    }

    /**
     * Returns to manual mode. Clearing the texts fires the name and phone watchers, which disable
     * submit. The stale request fields are not cleared, because case 0 of `submitAppointment`
     * overwrites all of them.
     */
    private void resetForm() {
        type = 0;
        mEtClientName.setText("");
        mEtClientPhone.setText("");
        mTextInput.setText("");

        UiUtils.setVisible(mEtClientName, true);
        UiUtils.setVisible(mEtClientPhone, true);
        UiUtils.setVisible(mContantsRecyclerView, false);
        setPhoneVisible(true);

        mEtClientName.setFocusable(true);
        mEtClientName.setFocusableInTouchMode(true);

        mEtClientPhone.setFocusable(true);
        mEtClientPhone.setFocusableInTouchMode(true);
    }

    /**
     * Any `type` outside 0–3 counts as invalid.
     */
    public boolean isSubmitEnabled() {
        switch (type) {
            case 0:
                // 手动输入客户的姓名和电话号码
                return isManualInputValid();
            case 1:
                // 通过单个客户名称或者多个客户名称
                return isContactsValid();
            case 2:
                // 通过客户来源（分组或客户池）
                return isGroupValid();
            case 3:
                // 通过单个客户
                return isSingleClientValid();
        }
        return false;
    }


    /**
     * Same rules as manual input: trimmed name and phone must be non-empty and a default QR code
     * must exist. Unlike the list checks, it does not push the result to the button.
     */
    private boolean isSingleClientValid() {
        // 获取名称和客户电话
        String clientName = mEtClientName.getText().toString().trim();
        String phoneNumber = mEtClientPhone.getText().toString().trim();

        // 校验数据的合法性
        if (TextUtils.isEmpty(clientName)) {
            return false;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        if (!hasDefaultQrCode) {
            return false;
        }
        return true;
    }

    /**
     * 校验通过客户来源选择的数据
     */
    private boolean isGroupValid() {
        // When valid, it also re-enables the button, undoing the disable fired by the
        // `setText("")` calls in the handler. When invalid, it leaves the button as it was.
        if (contactAdapter.getItemCount() == 0) {
            return false;
        }
        if (!hasDefaultQrCode) {
            return false;
        }
        setSubmitEnabled(true);
        return true;
    }

    /**
     * 校验通过客户列表选择的数据
     */
    private boolean isContactsValid() {
        // Same side effect as `isGroupValid`: a non-empty list plus a default QR code turns the
        // button on, and failure does not turn it off.
        if (contactAdapter.getItemCount() == 0) {
            return false;
        }
        if (!hasDefaultQrCode) {
            return false;
        }
        setSubmitEnabled(true);
        return true;
    }

    /**
     * 校验手动输入的数据是否有效
     */
    private boolean isManualInputValid() {
        String clientName = mEtClientName.getText().toString().trim();
        String clientPhone = mEtClientPhone.getText().toString().trim();
        if (TextUtils.isEmpty(clientName) || TextUtils.isEmpty(clientPhone)) {
            return false;
        }
        if (!hasDefaultQrCode) {
            return false;
        }
        return true;
    }

    /**
     * Requires the fragment to be attached to an `AppointmentActivity`; any other host makes the
     * cast fail.
     */
    private void setSubmitEnabled(boolean enabled) {
        ((AppointmentActivity) getActivity()).setRightEnabled(enabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // 移除事件总线订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 处理通过客户名称选择客户的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectClientData(ClientSelectEvent event) {
        // An empty selection is ignored. Otherwise the set is copied into a list for the adapter,
        // the mode becomes 1, and phone editing is locked.
        Set<ClientBean> clientBeans = event.clients;
        if (!ListUtils.isEmpty(clientBeans)) {
            List<ClientBean> clientBeanList = new ArrayList(clientBeans);
            Log.i("list", "onSelectClientData: " + clientBeanList.size());
            //显示客户数据列表
            UiUtils.setVisible(mEtClientName, false);
            UiUtils.setVisible(mContantsRecyclerView, true);
            setPhoneVisible(true);
            contactAdapter.setData(clientBeanList);
            // Only the phone field loses focusability here; the name field keeps whatever state it
            // had.
            mEtClientPhone.setFocusable(false);
            mEtClientName.setText("");
            mEtClientPhone.setText("");
            type = 1;
            // A single client is shown in the name and phone fields, while the list stays hidden.
            if (1 == clientBeanList.size()) {
                //如果只选中了一个，要设置反向翻转
                layoutManager.setReverseLayout(true);
                UiUtils.setVisible(mEtClientName, true);
                UiUtils.setVisible(mContantsRecyclerView, false);
                // Setting phone and then name fires both manual-input watchers; `isContactsValid`
                // below then re-applies the enabled state.
                mEtClientPhone.setText(clientBeanList.get(0).getPhone());
                mEtClientName.setText(clientBeanList.get(0).getClientName());
            } else {
                // With several clients, the list replaces both fields, so the phone row is hidden
                // as well.
                setPhoneVisible(false);
                layoutManager.setReverseLayout(false);
            }
            isContactsValid();
        }
    }

    /**
     * The phone divider and the phone row are always shown or hidden together.
     */
    private void setPhoneVisible(boolean visible) {
        UiUtils.setVisible(mPhoneLine, visible);
        UiUtils.setVisible(mPhoneLl, visible);
    }

    /**
     * Maps each adapter item to a name/phone pair. For example, two selected clients become a JSON
     * array of two contact objects. The group and pack ids are cleared so that only contacts are
     * submitted.
     */
    private void generateContactsJson() {
        List<ClientBean> clientBeans = contactAdapter.getData();
        List<ContactBean> list = new ArrayList<>();
        for (ClientBean clientBean : clientBeans) {
            list.add(new ContactBean(clientBean.getClientName(), clientBean.getPhone()));
        }
        contactsJson = JSON.toJSONString(list);
        groupIds = null;
        packIds = null;
        Log.i("tag", "generateRequestParms: jsonString: " + contactsJson);
    }

    /**
     * 处理客户来源选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPackOrGroup(ClientGroupSelectEvent event) {
        //显示客户组或客户包的数据
        List<ClientGroupBean> selectedList = event.getGroups();
        List<ClientBean> clientBeans = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Each selection becomes a checked `ClientBean` chip that carries the package or group
        // name and id for display. The request ids, however, are collected from `getId()`.
        for (ClientGroupBean clientGroupBean : selectedList) {
            ClientBean clientBean = new ClientBean();
            if (event.isPack()) {
                clientBean.setClientName(clientGroupBean.getPackageName());
                clientBean.setClientId(clientGroupBean.getPackageId());
            } else {
                clientBean.setClientName(clientGroupBean.getGroupName());
                clientBean.setClientId(clientGroupBean.getGroupId());
            }
            clientBean.setCheck(true);
            clientBeans.add(clientBean);
            builder.append(clientGroupBean.getId())
                    .append(",");
        }
        UiUtils.setVisible(mEtClientName, false);
        UiUtils.setVisible(mContantsRecyclerView, true);
        setPhoneVisible(false);
        // Reverse layout follows the same one-item rule as `onSelectClientData`.
        if (selectedList.size() == 1) {
            layoutManager.setReverseLayout(true);
        } else {
            layoutManager.setReverseLayout(false);
        }
        contactAdapter.setData(clientBeans);

        mEtClientName.setText("");
        mEtClientPhone.setText("");

        mEtClientName.setFocusable(false);
        mEtClientPhone.setFocusable(false);

        // This runs after the `setText("")` calls above, which disabled submit through the manual
        // watchers, so a valid selection turns it back on.
        isGroupValid();
        type = 2;
        // Drops the trailing comma: ids 3 and 8 build "3,8," and become "3,8"; an empty selection
        // gives "".
        String clientSourceIds = builder.toString().length() > 0 ? builder.toString().substring(0, builder.toString().length() - 1) : "";
        if (event.isPack()) {
            packIds = clientSourceIds;
            groupIds = null;
        } else {
            groupIds = clientSourceIds;
            packIds = null;
        }
        // Without contacts, submission sends only the ids and skips the phone check.
        contactsJson = null;
    }

    /**
     * 处理单个客户选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSingleClient(ClientSelectedEvent event) {
        //显示单个客户来源的数据

        type = 3;

        // The name field is locked and the phone field stays editable. The `setText` calls fire
        // the manual-input watchers, which decide whether submit is enabled.
        String name = event.getName();
        String phone = event.getPhone();

        UiUtils.setVisible(mEtClientName, true);
        UiUtils.setVisible(mContantsRecyclerView, false);
        setPhoneVisible(true);

        mEtClientName.setFocusable(false);
        mEtClientPhone.setFocusable(true);
        mEtClientPhone.setFocusableInTouchMode(true);

        mEtClientName.setText(name);
        mEtClientPhone.setText(phone);

        groupIds = null;
        packIds = null;
        // The phone format is not checked in this mode, and submission sends `singleClientId`
        // instead of contacts.
        skipPhoneCheck = true;
        singleClientId = event.getClientId();
    }

    /**
     * Only the message "更新二维码" triggers a reload of the default QR code; any other `DataEvent` is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent2(DataEvent event) {
        // 二维码更新后重新加载
        if ("更新二维码".equals(event.getMsg())) {
            Log.i("MeFragment", "onDataEvent: " + "更新二维码");
            loadDefaultQrCode();
        }

    }

    private void initRecyclerView() {
        // Starts horizontal and not reversed; the selection handlers flip reverse layout later.
        layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
        ((RecyclerView) mContantsRecyclerView.getListView()).setLayoutManager(layoutManager);
        contactAdapter = new ClientNameAdapter();

        ((RecyclerView) mContantsRecyclerView.getListView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap to the left of every item except the one at adapter position 0.
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    outRect.left = UiUtils.dpToPx(10);
                }
            }
        });

        mContantsRecyclerView.setAdapter(contactAdapter);
    }
}
