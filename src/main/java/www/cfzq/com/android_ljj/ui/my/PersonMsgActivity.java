/*
 * Shows the signed-in user's CRM phone, HR number and editable CRM login name, and submits a
 * changed name and default QR code id. onCreate binds views, disables the save button, loads
 * profile data through initData and hooks up retry and save. showUserInfo fills the items and
 * records the loaded name and code id; typing in the name field, or a code id returned to
 * onActivityResult, sets newName or newCodeId and enables the button. submitChanges falls back to
 * the loaded values for anything unchanged, sends the update, and picks the success message and
 * follow-up by comparing what changed.
 */
package www.cfzq.com.android_ljj.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.event.DataEvent;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.AccountService;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.user.LoginActivity;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.listview.api.FrameLayoutE;

/**
 * 个人信息
 */
public class PersonMsgActivity extends BaseActivity {

    @BindView(R.id.personMsgTitler)
    TitleBar mPersonMsgTitler;
    @BindView(R.id.personLoadView)
    FrameLayoutE mPersonLoadView;

    @BindView(R.id.nameTv)
    TextView mNameTv;
    @BindView(R.id.llPerson)
    LinearLayout mLlPerson;
    //默认二维码ID
    private String defaultCodeId ;
    //CRM登录名
    private String crmName ;
    /**
     * Holds the login name as loaded, sent with every update alongside the new name.
     */
    private String originalName;
    //新的登录名 二维码ID
    private String newCodeId ;
    /**
     * Set from the name field as the user types; while it is still empty, submitChanges
     * substitutes crmName.
     */
    private String newName ;


    private static final String TAG = PersonMsgActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_msg);
        ButterKnife.bind(this);
        // initView runs before the request so the save button starts disabled until a change is
        // made.
        initView();
        initData();
        initListeners();
    }

    private void initListeners() {

        mPersonLoadView.setOnRetryListener(new FrameLayoutE.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retrying requests the profile again; success shows the content through
                // showUserInfo.
                initData();
            }
        });
        mPersonMsgTitler.setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int id, View v) {
                submitChanges();
            }
        });
    }

    /**
     * 提交更改
     */
    private void submitChanges() {

        // Unchanged fields fall back to the loaded values so the request always carries a name and
        // code id; changing only the QR code sends crmName as the name.
        if(TextUtils.isEmpty(newName)){ //没有修改登录名
            newName =crmName;
        }
        if(TextUtils.isEmpty(newCodeId)){
            newCodeId= defaultCodeId;
        }
        ServiceFactory.createServiceWithDialog(this,"提交数据中..", AccountService.class)
                .updateLoginName(newName,newCodeId,originalName)
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(@NonNull HttpBean httpBean) throws Exception {

                        // The branch depends on what still equals the loaded values: an unchanged
                        // name means only the QR code changed, so EventBus subscribers are told to
                        // refresh the code.
                        if(newName.equals(crmName)){ //修改二维码成功
                            showToast("修改默认二维码成功");
                            EventBus.getDefault().post(new DataEvent("更新二维码"));

                        }else if(defaultCodeId.equals(newCodeId)){//修改登录名成功
                            showToast("修改登录名成功");
                            APP.getInstance().setLoginName(newName);
                            LoginActivity.start(PersonMsgActivity.this,"exit_login_activity");

                            finish();
                        }else{
                            showToast("修改登录名和二维码成功");
                            LoginActivity.start(PersonMsgActivity.this,"exit_login_activity");

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }

    private void showToast(String msg) {
        ToastUtils.show(PersonMsgActivity.this,msg);

    }

    /**
     * Only ApiException messages are shown in a dialog; other errors show nothing.
     */
    private void handleError(Throwable throwable) {
        if(throwable instanceof ApiException){
            SingleDialog.showMessage(PersonMsgActivity.this,throwable.getMessage());
        }
    }

    private void initData() {

        ServiceFactory.createRxService(AccountService.class)
                .getUserBaseInfo()
                .subscribe(new Consumer<HttpBean<UserBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<UserBean> userBeanHttpBean) throws Exception {
                        showUserInfo(userBeanHttpBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed load switches the load view to its error state, whose retry
                        // calls initData again.
                        mPersonLoadView.showError();
                    }
                });

    }

    private void showUserInfo(HttpBean<UserBean> userBeanHttpBean) {

        UserBean data = userBeanHttpBean.getData();

        //默认二维码
         defaultCodeId = data.getCodeId();
        Log.i(TAG, "upDataView:  defaultCodeId:  "+defaultCodeId);
        String mobile = data.getCrmMobile();
        String jobNum = data.getJobNum();
        View personItem1 = findViewById(R.id.personItem1);
        View personItem3 = findViewById(R.id.personItem3);
        setItemText(personItem1,"CRM手机号码",mobile);
        setItemText(personItem3,"HR工号",jobNum);

        //crm登录名
        crmName = data.getCrmName();
        // originalName keeps the loaded name for the request, while crmName is what the text
        // watcher and the result branches compare against.
        originalName =crmName;

        View personItem2 = findViewById(R.id.personItem2);
        // Only the login name item is editable; phone and job number are display-only.
        setEditableItem(personItem2,"CRM登录名",crmName);
        // The content is revealed only after all three items are filled.
        mPersonLoadView.showContent();
    }



    private void initView() {
        mLlPerson.setVisibility(View.GONE);
        // Stays disabled until the name text differs from crmName or a different QR code id is
        // returned.
        mPersonMsgTitler.setRightIconTextViewEnable(false);
        mNameTv.setText("我的二维码");


    }

    /**
     * 未被编辑的Item
     */
    private void setItemText(View itemView, String leftMsg, String rightMsg) {
        TextView personLeftTv = itemView.findViewById(R.id.personLeftTv);
        TextView personRightTv = itemView.findViewById(R.id.personRightTv);

        personLeftTv.setText(leftMsg);
        personRightTv.setText(rightMsg);
        // Read-only values get colour c4, against c1 for the editable name.
        personRightTv.setTextColor(getResources().getColor(R.color.c4));

    }

    /**
     * 可编辑的Item,CRM登录名
     */
    private void setEditableItem(View itemView,String leftMsg,String rightMsg){

        TextView personLeftTv = itemView.findViewById(R.id.personLeftTv);
        EditText personRightTv = itemView.findViewById(R.id.personRightTv);

        personLeftTv.setText(leftMsg);
        // The text is set before the watcher is added, so loading the name does not count as an
        // edit.
        personRightTv.setText(rightMsg);
        personRightTv.setTextColor(getResources().getColor(R.color.c1));
        personRightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                newName = charSequence.toString();
                Log.i("11", "onTextChanged: "+ newName);
                // Typing back the original name disables saving again: editing "abc" to "abd"
                // enables it, and back to "abc" disables it.
                if(!newName.equals(crmName)) {//内容改变
                    mPersonMsgTitler.setRightIconTextViewEnable(true);
                }else{
                    mPersonMsgTitler.setRightIconTextViewEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the chosen code id arrives in the id
        // extra.
        if(requestCode==1 && resultCode==RESULT_OK){
            newCodeId = data.getStringExtra("id");
            // A code id equal to the current default is still stored in newCodeId but leaves the
            // button unchanged.
            if(defaultCodeId.equals(newCodeId)){ //设置二维码不能相同
                ToastUtils.show(this,"不能设置相同的二维码");
            }else{
                mPersonMsgTitler.setRightIconTextViewEnable(true);
            }

        }
    }

    /**
     * Bound to the llPerson row, which initView hides; the handler does nothing.
     */
    @OnClick({R.id.llPerson})
    public void onViewClicked() {

    }

}
