/*
 * Collects one client service record and submits it. The client comes either from the clientName
 * and clientId extras, which also hide the add button, or from SingleSelectClientActivity, whose
 * result arrives in onActivityResult under request code 0; both paths set orderClientId. Service
 * types are loaded from the dictionary service into queryMsgs and a parallel list of display
 * names, and picking a name stores that entry's key in serviceType. Field changes call
 * updateSubmitButton to set the title bar's right button. submitOrder checks the fields again
 * before posting, and closes only when the reply's errno is "0".
 */
package www.cfzq.com.android_ljj.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codbking.ui.ListDialog;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.DictService;
import www.cfzq.com.android_ljj.net.api.ServiceRecordApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.QueryMsgBean;
import www.cfzq.com.android_ljj.net.bean.ServiceRecordBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.customer.SingleSelectClientActivity;
import www.cfzq.com.android_ljj.ui.customer.bean.ClientBean;
import www.cfzq.com.android_ljj.view.ScollerEditText;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 发起客户服务登记
 */
public class ServiceOrderActivity extends BaseActivity {
    @BindView(R.id.ll_add_server_client)//添加服务客户
            LinearLayout mLlAddServerClient;


    @BindView(R.id.ll_select_server_type)//选择服务类型
            LinearLayout mLlSelectServerType;
    @BindView(R.id.titlebar_service_order)//标题栏
            TitleBar mTitlebarServiceOrder;
    @BindView(R.id.tv_client_name)//客户经理
            TextView mTvClientName;

    @BindView(R.id.fl_add_client) //添加按钮
            FrameLayout mFlAddClient;

    @BindView(R.id.tv_service_client)//服务客户
            TextView mTvServiceClient;

    @BindView(R.id.tv_service_channel)//服务渠道
            TextView mTvServiceChannel;

    @BindView(R.id.tv_service_type)//服务类型
            TextView mTvServiceType;

    @BindView(R.id.tv_service_date)//服务日期
            TextView mTvServiceDate;

    @BindView(R.id.fl_select_date)//日期选择
            FrameLayout mFlSelectDate;
    @BindView(R.id.et_text)//服务简述
            EditText mEtText;

    @BindView(R.id.et_service_content)//服务内容
            ScollerEditText mEtServiceContent;
    //启动参数传入的客户
    private  String clientId;
    /**
     * Holds the dictionary key of the chosen type, not its shown name; it is null until a type is
     * picked.
     */
    private String serviceType;
    private String clientName;
    private static final String TAG = ServiceOrderActivity.class.getSimpleName();
    /**
     * Dictionary entries; index i here matches index i of serviceTypeNames.
     */
    private List<QueryMsgBean> queryMsgs;

    private List<String> serviceTypeNames = new ArrayList<>();//服务类型集合
    private ClientBean selectedClient; //客户选择界面选中的客户
    /**
     * Filled from the start extra or from the picker result; submitOrder sends this value, not
     * clientId.
     */
    private String orderClientId;//提交用的服务客户ID


    /**
     * A non-null clientName fixes the client. clientId must then also be non-null, because
     * onCreate concatenates it.
     */
    public static void start(Context context,String clientName,String id){
        Intent intent = new Intent(context, ServiceOrderActivity.class);
        intent.putExtra("clientName", clientName);
        intent.putExtra("clientId", id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_register);

        ButterKnife.bind(this);
        // The request is asynchronous, so the type list may still be empty when the picker first
        // opens.
        loadServiceTypes();

        // Only clientName decides the mode. With a fixed client the add button is hidden, because
        // there is nothing to choose.
        if (getIntent().getStringExtra("clientName") != null) {
            clientName = getIntent().getStringExtra("clientName");
            clientId = getIntent().getStringExtra("clientId");
            mTvServiceClient.setText(clientName.concat(" ( ").concat(clientId).concat(" )"));
            mFlAddClient.setVisibility(View.GONE);
            orderClientId = clientId;
        } else {
            mFlAddClient.setVisibility(View.VISIBLE);
        }

        mEtText.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //输入框输入正常显示文本
        mEtServiceContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        long millis = System.currentTimeMillis();
        // The date text starts at the current time, in the same pattern the date picker writes.
        mTvServiceDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)));//服务日期设置为当前时间

        UserBean userBean = APP.getInstance().getUserBean();
        mTvClientName.setText(userBean.getName().concat(" (").concat(userBean.getUserId()).concat(") "));//客户经理设置为当前登录账户

        // A placeholder in a light color until a type is chosen; the picker then switches the
        // color to #333333.
        mTvServiceType.setText("\u8bf7\u9009\u62e9");
        mTvServiceType.setTextColor(Color.parseColor("#8dd6ff"));

        // The hint has ten characters. The first seven use style hint01, and the last three (a
        // space and two characters) use hint02, so changing the text means moving these offsets.
        SpannableStringBuilder mStr = new SpannableStringBuilder("\u8bf7\u8f93\u5165\u670d\u52a1\u5185\u5bb9 \u9009\u586b");
        mStr.setSpan(new TextAppearanceSpan(this, R.style.hint01), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //此处是偷懒写法，没写在常量里面
        mStr.setSpan(new TextAppearanceSpan(this, R.style.hint02), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtServiceContent.setHint(mStr);
        // Disabled until updateSubmitButton finds the required fields filled.
        mTitlebarServiceOrder.setRightIconTextViewEnable(false);
        //输入框监听
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit of the short description; the content watcher below
                // does not re-check the button.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
               // Caps the text at 14 characters, so pasting 20 deletes the last 6. The delete
               // triggers this watcher again, but the text is now 14 long, so the nested call
               // removes nothing more.
               int i = s.length();
               if (i>=14){
                   s.delete(14,s.length());
               }

            }
        });
        mEtServiceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cap at 200 characters for the optional content.
                int i = s.length();
                if (i>=200){
                    s.delete(200,s.length());
                }

            }
        });


        mTitlebarServiceOrder.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int i, View view) {
                submitOrder();

            }
        });


    }

    //获取服务类型列表
    private void loadServiceTypes() {
        // Adds entries to queryMsgs and serviceTypeNames in the same order, so the picker can map
        // a chosen name back to its key.
        ServiceFactory.createRxService(DictService.class)
                .queryCrmDicts("CF_fwlx", 0)
                .subscribe(new Consumer<HttpBean<List<QueryMsgBean>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<List<QueryMsgBean>> listHttpBean) throws Exception {
                        queryMsgs = listHttpBean.getData();
                        for (int i = 0; i < queryMsgs.size(); i++) {
                            serviceTypeNames.add(queryMsgs.get(i).getDdValue());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed load is reported to the user; the type list stays empty.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        SingleDialog singleDialog = new SingleDialog(ServiceOrderActivity.this);
                        singleDialog.setMessage(throwable.getMessage());
                        singleDialog.show();
                    }
                });
    }

    @OnClick({R.id.ll_add_server_client, R.id.fl_select_date, R.id.ll_select_server_type,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_select_date://选择时间
                showDatePicker();
                break;
            case R.id.ll_select_server_type://选择服务类型
                showServiceTypePicker();
                break;
            case R.id.ll_add_server_client: //选择客户
                openClientPicker();
                // The chosen client only arrives later in onActivityResult, which checks the
                // button again; this call sees the fields as they are now.
                updateSubmitButton();
                break;
            default:
                break;
        }
    }


    //根据输入判断右上角是否可点击
    private void updateSubmitButton() {
        String clientName = mTvServiceClient.getText().toString().trim();
        String channel = mTvServiceChannel.getText().toString().trim();
        String serviceType = this.serviceType;
        String dateStr = mTvServiceDate.getText().toString().trim();
        String date=extractDigits(mTvServiceDate.getText().toString().trim());
        String tag = mEtText.getText().toString().trim();
        String content = mEtServiceContent.getText().toString().trim();
        Log.i(TAG, "setRightBtnEnable: " + clientName + ";" + channel + ";" + serviceType + ";" + dateStr + ";" + tag +";"+ content);
        // Any empty required text disables the button; here the type is not tested directly.
        if (TextUtils.isEmpty(clientName)
                || TextUtils.isEmpty(channel)
                ||  (TextUtils.isEmpty(dateStr))
                || TextUtils.isEmpty(tag)) {
            mTitlebarServiceOrder.setRightIconTextViewEnable(false);
        }else  if(content.length()>200){
            mTitlebarServiceOrder.setRightIconTextViewEnable(false);
        }
        else {
            // If type names are loaded and serviceType is still null, the first pass returns
            // before changing anything, so the button keeps its previous state.
            for (int i = 0; i < serviceTypeNames.size(); i++) {
                Log.i(TAG, "setRightBtnEnable: " + serviceTypeNames.get(i));
                if (this.serviceType == null) return;
                if (this.serviceType.equals(serviceTypeNames.get(i))) {
                    mTitlebarServiceOrder.setRightIconTextViewEnable(true);
                    Log.i(TAG, "setRightBtnEnable: 1111111");
                } else {
                    mTitlebarServiceOrder.setRightIconTextViewEnable(false);
                }
            }
            // Runs whatever the loop set, so reaching this line always enables the button.
            mTitlebarServiceOrder.setRightIconTextViewEnable(true);
        }
    }

    //提交数据
    private void submitOrder() {
        Log.i(TAG, "doPost: mClientId" + clientId);
        String clientIds = orderClientId;
        // The channel is sent as this fixed value; the text of mTvServiceChannel only takes part
        // in the button check.
        String channelId = "05"; //服务渠道id
        // Example: text in the yyyy-MM-dd HH:mm:ss pattern gives 14 digits in yyyyMMddHHmmss
        // order.
        String serviceDate = extractDigits(mTvServiceDate.getText().toString().trim()); //服务日期 只取数字
        String simpleDesc = mEtText.getText().toString().trim();
        String serviceDesc = mEtServiceContent.getText().toString().trim();
        Log.i(TAG, "clientIds: " + clientIds + ";serviceChannel: " + channelId+";serviceType: " + serviceType + ";serviceDate: " + serviceDate+";simpleContent: " + simpleDesc +";content: " + serviceDesc );
        // Same required fields as the button check plus serviceType, so a press before a type is
        // chosen sends nothing.
        if (TextUtils.isEmpty(clientIds)
                || TextUtils.isEmpty(channelId)
                || TextUtils.isEmpty(serviceType)
                || TextUtils.isEmpty(serviceDate)
                || TextUtils.isEmpty(simpleDesc)
        ) {
            return;
        }
        // Content over 200 characters also returns silently; the watcher's cap normally keeps it
        // within that.
        if (serviceDesc.length()>200){
            return;
        }
        ServiceFactory.createServiceWithDialog(this,"\u6b63\u5728\u63d0\u4ea4\u4e2d...",ServiceRecordApi.class).saveServiceRecord(
                clientIds, channelId + "", serviceType, serviceDate, simpleDesc, serviceDesc
        ).subscribe(new Consumer<HttpBean<ServiceRecordBean>>() {
            @Override
            public void accept(@NonNull HttpBean<ServiceRecordBean> serviceRecordBeanHttpBean) throws Exception {
                // A reply with any other errno leaves the screen open and shows no message.
                if (serviceRecordBeanHttpBean.getErrno().equals("0")) {
                    ToastUtils.show(ServiceOrderActivity.this, "\u4fdd\u5b58\u6210\u529f");
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable t) throws Exception {
                // Both branches show the throwable's message in a SingleDialog.
                if (t instanceof ApiException) {
                    SingleDialog singleDialog = new SingleDialog(ServiceOrderActivity.this);
                    singleDialog.setMessage(t.getMessage());
                    singleDialog.show();
                } else{
                    SingleDialog singleDialog = new SingleDialog(ServiceOrderActivity.this);
                    singleDialog.setMessage(t.getMessage());
                    singleDialog.show();
                }

            }
        });

    }

    //选择服务类型
    private void showServiceTypePicker() {
        KeyboardUtil.hideKeyboard(this);
        final ListDialog<String> listDialog = new ListDialog<>(this, serviceTypeNames, "");
        listDialog.show();
        listDialog.setItemSelectListener(new ListDialog.ItemSelectListener<String>() {
            @Override
            public void onItemSelected(View v, String pos, String item, int dialogId) {
                mTvServiceType.setText(item);
                mTvServiceType.setTextColor(Color.parseColor("#333333"));
                // Finds the index of the chosen name and takes the key at that index, which relies
                // on both lists being filled in the same order; with duplicate names the last
                // match wins.
                for (int i = 0; i < queryMsgs.size(); i++) {
                    if (serviceTypeNames.get(i).equals(item)) {
                        serviceType = queryMsgs.get(i).getDdKey();
                    }
                }
                updateSubmitButton();
            }
        });


    }

    //选择日期
    private void showDatePicker() {

        KeyboardUtil.hideKeyboard(this);
        DatePickDialog datePicker = new DatePickDialog(this);
        datePicker.setTitle("\u9009\u62e9\u65e5\u671f");
        datePicker.setMessageFormat("yyyy-MM-dd HH:mm:ss");
        // The picker offers year through minute, and the seconds in the stored text come from the
        // Date it returns.
        datePicker.setType(DateType.TYPE_YMDHM);


        datePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Same pattern as onCreate, so extractDigits still yields 14 digits.
                mTvServiceDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                updateSubmitButton();

            }
        });
        datePicker.show();


    }

    //进入客户选择
    private void openClientPicker() {
        SingleSelectClientActivity.startServerOrder(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; anything else leaves the form unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // A result without a data extra changes nothing.
            if (data.getSerializableExtra("data") != null) {
                selectedClient = (ClientBean) data.getSerializableExtra("data");//客户选择完成
                mTvServiceClient.setText(selectedClient.getClientName().concat(" ( ").concat(selectedClient.getClientId()).concat(" )"));//将用户数据展示到界面
                orderClientId = selectedClient.getClientId();//保存客户ID
                // The client is now fixed, the same as when it comes from the start extras.
                mFlAddClient.setVisibility(View.GONE);
                updateSubmitButton();//选择完成后更新提交按钮可点状态
            }
        }
    }

    /**
     * 提取字符串中的数字
     */
    private String extractDigits(String str) {
        // Keeps, in order, each character that Character.isDigit accepts, so "ab1c23" gives "123";
        // an empty string or one without digits gives "".
        String digits = "";
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                digits += str.charAt(i);
            }
        }
        return digits;

    }

}
