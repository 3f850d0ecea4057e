/*
 * Asks the user to draw their current gesture pattern and, once the server confirms it, opens
 * SetGesturePassActivity to set a new one. BaseGestureActivity drives the PatternLockView set up
 * in initView and calls onPatternComplete with the drawn pattern, which is sent as an MD5 digest
 * with the stored username to GestureApi. The forget link offers another route: the login password
 * is typed into a dialog, checked for strength locally, verified through LoginApi, and success
 * likewise leads to SetGesturePassActivity.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codbking.gesturelock.view.PatternLockView;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.dialog.InputDialog;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.net.api.GestureApi;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.ServiceFactory;

public class RawGesturePassActivity extends BaseGestureActivity {

    @BindView(R.id.tipsTv)
    TextView mTipsTv;
    @BindView(R.id.lockView)
    PatternLockView mLockView;
    @BindView(R.id.forgetTv)
    TextView mForgetTv;

    /**
     * Starts without FLAG_ACTIVITY_NEW_TASK, unlike LoginActivity's launchers, so it is meant to
     * be called with an Activity context.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,RawGesturePassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raw_gesture_pass);
        ButterKnife.bind(this);
        initView();
        setFinishOnSuccess(true);
    }

    private void initView() {
        setupPatternLock(mLockView,mTipsTv, "");
    }

    @Override
    protected void onPatternComplete(String pass) {
        // The tips line shows a checking message while the request runs, because this service is
        // created without a progress dialog.
        showStatus("正在校验...");
        ServiceFactory.createRxService(GestureApi.class)
                .checkGesture(APP.getInstance().getUsername(), Md5Utils.md5(pass))
                .subscribe(new Consumer<HttpBean<LinkedTreeMap<String, String>>>() {
                    @Override
                    public void accept(@NonNull HttpBean<LinkedTreeMap<String, String>> httpBean) throws Exception {
                        LinkedTreeMap<String, String> map = httpBean.getData();
                        // Only the string "1" under "isPass" counts as a match; any other value or
                        // a missing key shows the wrong-pattern error.
                        if ("1".equals(map.get("isPass"))){
                            //代表验证成功
                            SetGesturePassActivity.start(RawGesturePassActivity.this);
                            // Clears the checking message on success; on failure showError
                            // replaces it instead.
                            clearStatus();
                        }else{
                            showError("输入的原手势密码不正确");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Server errors show their own message; anything else shows a generic
                        // network message through the same showError.
                        if (throwable instanceof ApiException){
                            showError(throwable.getMessage());
                        }else {
                            showError("网络异常");
                        }
                    }
                });
    }

    @OnClick(R.id.forgetTv)
    public void onViewClicked() {
        //显示输入账号密码
        InputDialog inputDialog = new InputDialog(this);
        // The title names the current username and the input is masked as a password, so the user
        // types only the password.
        inputDialog.setTitle("CRM登录账号：" + APP.getInstance().getUsername());
        inputDialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputDialog.setHint("请输入CRM登陆密码");
        inputDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputDialog.getText();
                // Takes the username from APP again rather than from the title, so the checked
                // account matches the one used for the gesture check.
                checkAndChangePassword(APP.getInstance().getUsername(), text);
            }
        });
        inputDialog.show();



    }


    /**
     * 校验账号密码
     *
     * @param accountNo
     * @param newPwd
     */
    private void checkAndChangePassword(String accountNo, String newPwd) {
        // Rejects an empty username or password before any other check.
        if (TextUtils.isEmpty(accountNo) || TextUtils.isEmpty(newPwd)) {
            //两者都不能为空
            SingleDialog dialog = new SingleDialog(this);
            dialog.setMessage("账号密码不能为空");
            dialog.show();
            return;
        }
        // Weak passwords are refused locally before any request, whereas LoginActivity checks
        // strength only after the server accepts the login.
        if (!AppUtils.isStrongPassword(newPwd)) {
            //安全校验，复杂密码
            SingleDialog dialog = new SingleDialog(this);
            dialog.setMessage("您的密码过于简单，请登录CRM修改密码（至少8位，字母数字混合）");
            dialog.show();
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        loginWithPassword(accountNo, newPwd);

    }


    /**
     * 账号密码登录（重置手势密码专用）
     *
     * @param accountNo 账号
     * @param newPwd    登录密码
     */
    private void loginWithPassword(String accountNo, final String newPwd) {
        // The response body is not read; any successful login is enough to open
        // SetGesturePassActivity.
        ServiceFactory.createServiceWithDialog(this, "正在登录...", LoginApi.class)
                .login(accountNo, Md5Utils.md5(newPwd))
                .subscribe(new Consumer<HttpBean<UserBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<UserBean> userBeanHttpBean) throws Exception {
                        //跳转到设置模式
                        SetGesturePassActivity.start(RawGesturePassActivity.this);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            SingleDialog.showMessage(RawGesturePassActivity.this, throwable.getMessage());
                        }
                    }
                });
    }

}
