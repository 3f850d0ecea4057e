/*
 * Shows the login form, keeps the login button, clear icons, eye icons and field underlines in
 * step with what the user types and focuses, and sends the account with an MD5 of the password to
 * LoginApi. The focus listeners and TextWatchers set up in bindListeners call updateLoginButton,
 * which enables login only when both fields are non-empty and isCheck is set. onClick routes taps
 * to the toggles, the clear icons, the agreement page and attemptLogin. On a successful response,
 * a password that AppUtils.isStrongPassword rejects leads to saveUser and ModifyPwdActivity, while
 * any other is handed to LoginHandler.handleLogin.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.net.api.LoginApi;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.KeyboardUtil;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.util.PreferenceCache;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.ui.my.setting.ModifyPwdActivity;
import www.cfzq.com.android_ljj.ui.user.presenter.LoginHandler;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Tracks whether the password field shows plain text; togglePasswordVisibility flips it, and
     * the password TextWatcher reads it to pick which eye icon to show when text reappears.
     */
    private boolean passwordVisible = false;
    /**
     * Mirrors the agreement checkbox and the "check" preference; it is one of the three conditions
     * in updateLoginButton, and onClick tests it again before attemptLogin.
     */
    private boolean isCheck;
    /**
     * Built in onCreate; it receives the UserBean on a normal login and is told to clear push
     * messages in onDestroy.
     */
    private LoginHandler presenter;

    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.iv_username_delete)
    ImageView mIvUsernameDelete;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_pwd_delete)
    ImageView mIvPwdDelete;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.iv_eye_see)
    ImageView mIvEyeSee;
    @BindView(R.id.fl_show_pwd)
    FrameLayout mFlShowPwd;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_client)
    TextView mTvClient;
    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.userNameLine)
    View mUserNameLine;
    @BindView(R.id.pwdLine)
    View mPwdLine;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an Activity,
     * such as an Application or Service.
     */
    public static void launchNewTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Same as launchNewTask but also sets the intent action; nothing in this class reads that
     * action back.
     */
    public static void start(Context context, String action) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.setAction(action);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.clearPushMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Instead of reading the new intent, this checks a marker left in PreferenceCache under
        // "extra", and only that exact text empties the password field.
        String extra = PreferenceCache.get("extra");
        if (!TextUtils.isEmpty(extra)) {
            if (extra.equals("清除密码框数据")) {
                //表示要清空密码框中的密码
                Log.i(TAG, "onStart: 222");
                mEtPassword.setText("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initView and bindListeners, since both use the @BindView fields that
        // ButterKnife fills here.
        ButterKnife.bind(this);
        initView();
        bindListeners();
        // Resets the cached "pass" entry to empty each time the screen is created.
        PreferenceCache.put("pass", "");
        presenter = new LoginHandler(this);
        // HideReturnsTransformationMethod shows the username as typed; the same method is used
        // later to show the password in plain text.
        mEtUsername.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Pre-fills the last username known to APP, while the password always starts empty.
        String username = APP.getInstance().getUsername();
        mEtUsername.setText(username);
        mEtPassword.setText("");

        PreferenceCache.put("check", "true");
        if(PreferenceCache.get("check").equals("true")) {
            isCheck = true;
            mIvCheck.setImageResource(R.drawable.customer_btn_squarechoose36px);
        } else {
            isCheck = false;
            mIvCheck.setImageResource(R.drawable.customer_btn_nosquarechoose36px);
        }
        // Puts the cursor at the end of the pre-filled username using the trimmed length, so for
        // "abc  " it lands after "abc" at index 3.
        if(mEtUsername.getText().toString().length()!=0){
            mEtUsername.setSelection(mEtUsername.getText().toString().trim().length());
        }
        if(mEtPassword.getText().toString().trim().length()!=0){
            mIvPwdDelete.setVisibility(View.INVISIBLE);
            mIvEye.setVisibility(View.INVISIBLE);
            mIvEyeSee.setVisibility(View.INVISIBLE);
        }
        // Sets the starting state of the button; with the empty password it starts disabled.
        updateLoginButton();
    }


    private void initView() {
        if ("com.example.android_ljj".equals("com.example.ljj.test")) {
            mTvVersionCode.setText("app_ljj_debug_v"+ AppUtils.getVersionName(this)+"." + AppUtils.getVersionCode(this));
        }else{
            // Shows "V" plus the version name, e.g. a version name of 1.2 gives "V1.2".
            mTvVersionCode.setText("V"+ AppUtils.getVersionName(this));
        }
    }

    private void updateLoginButton() {
        //根据条件判断登录按钮是否可用
        String username = mEtUsername.getText().toString();
        String password = mEtPassword.getText().toString();
        // Uses the untrimmed text, so a password of only spaces still enables the button;
        // attemptLogin then trims it and shows the empty-password dialog.
        boolean enabled = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)&& isCheck;
        mBtnLogin.setEnabled(enabled);
    }
    /**
     * Both focus and typing recolor an underline: color c9 while its field has focus, linecolor
     * otherwise.
     */
    private void setLineColor(View v, int color){
        v.setBackgroundColor(color);
    }

    private void bindListeners() {
        //账号和密码的输入框变化监听
        mTvClient.setOnClickListener(this);
        mIvCheck.setOnClickListener(this);
        mFlShowPwd.setOnClickListener(this);
        // The username delete icon shows only while the field has focus and non-blank trimmed
        // text; visibility is changed only when it differs from the target.
        mEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setLineColor(mUserNameLine,UiUtils.getColor(R.color.c9));
                }else{
                    setLineColor(mUserNameLine,UiUtils.getColor(R.color.linecolor));
                }
                if(hasFocus && mEtUsername.getText().toString().trim().length()!=0){
                    if(mIvUsernameDelete.getVisibility()!=View.VISIBLE){
                        mIvUsernameDelete.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(mIvUsernameDelete.getVisibility()!=View.INVISIBLE){
                        mIvUsernameDelete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // On focus with text, the delete and closed-eye icons show and the open-eye icon hides
        // regardless of passwordVisible; losing focus hides all three.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setLineColor(mPwdLine,UiUtils.getColor(R.color.c9));
                }else{
                    setLineColor(mPwdLine,UiUtils.getColor(R.color.linecolor));
                }
                if(hasFocus && mEtPassword.getText().toString().trim().length()!=0){
                    mIvPwdDelete.setVisibility(View.VISIBLE);
                    mIvEye.setVisibility(View.VISIBLE);
                    mIvEyeSee.setVisibility(View.INVISIBLE);
                }else{
                    mIvPwdDelete.setVisibility(View.INVISIBLE);
                    mIvEye.setVisibility(View.INVISIBLE);
                    mIvEyeSee.setVisibility(View.INVISIBLE);
                }
            }
        });
        mIvPwdDelete.setOnClickListener(this);
        mIvUsernameDelete.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each edit re-evaluates the login button; here the delete icon follows the raw
                // length, so unlike the focus listener, spaces alone make it visible.
                if(mEtUsername.hasFocus()){
                    setLineColor(mUserNameLine,UiUtils.getColor(R.color.c9));
                }else{
                    setLineColor(mUserNameLine,UiUtils.getColor(R.color.linecolor));
                }
                updateLoginButton();
                if (charSequence.length() != 0) {
                    if(mIvUsernameDelete.getVisibility()!=View.VISIBLE){
                        mIvUsernameDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvUsernameDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(mEtPassword.hasFocus()){
                    setLineColor(mPwdLine,UiUtils.getColor(R.color.c9));
                }else{
                    setLineColor(mPwdLine,UiUtils.getColor(R.color.linecolor));
                }
                updateLoginButton();
                // Eye icons are set only while mIvEye is not visible, choosing by passwordVisible:
                // closed eye for masked text, open eye for plain text. Clearing the text hides all
                // three icons.
                if (charSequence.length() != 0) {
                    if(mIvPwdDelete.getVisibility()!=View.VISIBLE){
                        mIvPwdDelete.setVisibility(View.VISIBLE);
                    }
                    if(mIvEye.getVisibility()!=View.VISIBLE){
                        //如果眼睛图标未显示
                        if(!passwordVisible) {
                            //密文状态
                            mIvEye.setVisibility(View.VISIBLE);
                            mIvEyeSee.setVisibility(View.INVISIBLE);
                        }else {
                            // 明文状态
                            mIvEye.setVisibility(View.INVISIBLE);
                            mIvEyeSee.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mIvPwdDelete.setVisibility(View.INVISIBLE);
                    mIvEye.setVisibility(View.INVISIBLE);
                    mIvEyeSee.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 密码可见切换
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            // 当前为明文状态，切换为密文状态
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEye.setVisibility(View.VISIBLE);
            mIvEyeSee.setVisibility(View.INVISIBLE);
        } else {
            // 当前为密文状态，切换为明文状态
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEye.setVisibility(View.INVISIBLE);
            mIvEyeSee.setVisibility(View.VISIBLE);
        }
        // Flips the flag only after the icons were set from its old value; the cursor is then
        // moved to the trimmed length, e.g. "ab " puts it at index 2.
        passwordVisible = !passwordVisible;
        mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //登录
                if(isCheck){
                    attemptLogin();
                }
                break;
            case R.id.fl_show_pwd:
                togglePasswordVisibility();
                break;
            case R.id.iv_check:
                // toggleCheck flips isCheck, so updateLoginButton has to run after it to see the
                // new value.
                toggleCheck();
                updateLoginButton();
                break;
            case R.id.iv_pwd_delete:
                // Setting empty text fires the password TextWatcher, which hides the icons and
                // disables login.
                mEtPassword.setText("");
                break;
            case R.id.iv_username_delete:
                mEtUsername.setText("");
                break;
            case R.id.tv_client:
                //协议
                CfWebViewActivity.start(this,"示例金融乐经纪综合管理平台保密协议" , "file:///android_asset/agreement.html");
                break;
            default:
                break;
        }
    }
    /**
     * Sets the drawable and the stored "check" value from the old isCheck before flipping it, so
     * all three end up matching the new state.
     */
    private void toggleCheck(){
        if (isCheck) {
            mIvCheck.setImageResource(R.drawable.customer_btn_nosquarechoose36px);
            PreferenceCache.put("check", "false");

        } else {
            mIvCheck.setImageResource(R.drawable.customer_btn_squarechoose36px);
            PreferenceCache.put("check", "true");
        }
        isCheck = !isCheck;
    }

    private void attemptLogin() {
        // Both fields are trimmed before the checks and the request, so "  abc " is sent as "abc";
        // each empty case shows its own dialog and returns.
        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            SingleDialog dialog = new SingleDialog(this);
            dialog.setMessage("账号不能为空");
            dialog.show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            SingleDialog dialog = new SingleDialog(this);
            dialog.setMessage("密码不能为空");
            dialog.show();
            return;
        }
        //登录
        KeyboardUtil.hideKeyboard(this);
        login(username, password);

    }

    /**
     * 登录
     *
     * @param username
     * @param password
     */
    @SuppressLint("CheckResult")
    private void login(final String username, final String password) {
        // createServiceWithDialog shows the "logging in" progress text during the call, and the
        // password is sent as the MD5 digest of its trimmed text.
        ServiceFactory.createServiceWithDialog(this, "正在登录...", LoginApi.class)
                .login(username, Md5Utils.md5(password))
                .subscribe(new Consumer<HttpBean<UserBean>>() {
                    @Override
                    public void accept(@NonNull HttpBean<UserBean> listHttpBean) throws Exception {
                        UserBean userBean = listHttpBean.getData();
                        // The strength check uses the plain password kept by the closure; a weak
                        // one stores the user and token through saveUser and opens
                        // ModifyPwdActivity instead of going through the presenter.
                        if (!AppUtils.isStrongPassword(password)) {
                            saveUser(userBean);
                            Intent intent = new Intent(LoginActivity.this, ModifyPwdActivity.class);
                            startActivity(intent);
                        } else {
                            loginFromCache(userBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // ApiException messages are shown in a dialog; any other error becomes a
                        // generic network toast.
                        if (throwable instanceof ApiException) {
                            showError(throwable.getMessage());
                        } else {
                            ToastUtils.show(LoginActivity.this, "网络异常");
                        }
                    }
                });

    }

    /**
     * 保存用户信息和token
     *
     * @param userBean
     */
    private void saveUser(UserBean userBean) {
        // The user is stored first; if getTokenInfo() or getToken() throws, e.g. on a null token
        // block, the exception is printed, the token stays unset and the user stays saved.
        APP.getInstance().setUserBean(userBean);
        try {
            APP.getInstance().setToken(userBean.getTokenInfo().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginFromCache(UserBean userBean) {
        // Hands the user to LoginHandler for the normal post-login flow.
        presenter.handleLogin(userBean);
    }


    private void showError(String message) {
        new SingleDialog(this, message).show();
    }

    @Override
    public void onBackPressed() {
        // Back exits the app through APP instead of returning to a previous screen.
        APP.getInstance().exitApp();
    }
}
