/*
 * Password-change form: the title bar's right button runs submit, which checks the three fields in
 * order and sends MD5 digests of the new and old passwords. Success shows a toast and closes the
 * page. A server error is shown in a dialog and the page stays open so the user can retry.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import io.reactivex.functions.Consumer;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.PasswordApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.Md5Utils;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;

/**
 * 修改登录密码 (密码过于简单时登录后必须先改): 原密码、新密码 (至少8位, 字母数字混合) 和确认, 与登录一样以 MD5 提交.
 * 成功后回到上一页 (登录页) 用新密码登录
 */
public class ModifyPwdActivity extends BaseActivity {
    private EditText oldPwdEt, newPwdEt, confirmPwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        oldPwdEt = (EditText) findViewById(R.id.oldPwdEt);
        newPwdEt = (EditText) findViewById(R.id.newPwdEt);
        confirmPwdEt = (EditText) findViewById(R.id.confirmPwdEt);
        ((TitleBar) findViewById(R.id.titlebar)).setOnRightBtnclickListener(new TitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(int position, View view) {
                submit();
            }
        });
    }

    private void submit() {
        // All three fields are trimmed, so leading and trailing spaces never reach the checks or
        // the server; "abc12345 " in the confirmation matches "abc12345".
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one message appears; an empty
        // old password is reported even when the new entries also differ.
        if (oldPwd.isEmpty()) {
            SingleDialog.showMessage(this, "请输入原密码");
        } else if (!AppUtils.isStrongPassword(newPwd)) {
            SingleDialog.showMessage(this, "新密码至少8位，字母数字混合");
        } else if (!newPwd.equals(confirmPwdEt.getText().toString().trim())) {
            SingleDialog.showMessage(this, "两次输入的新密码不一致");
        } else {
            // The new password's digest is the first argument and the old one's the second; only
            // digests are sent.
            ServiceFactory.createServiceWithDialog(this, "提交数据中..", PasswordApi.class)
                    .updatePassword(Md5Utils.md5(newPwd), Md5Utils.md5(oldPwd))
                    .subscribe(new Consumer<HttpBean>() {
                        @Override
                        public void accept(HttpBean httpBean) throws Exception {
                            ToastUtils.show(ModifyPwdActivity.this, "密码修改成功，请用新密码登录");
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            SingleDialog.showMessage(ModifyPwdActivity.this, throwable.getMessage());
                        }
                    });
        }
    }
}
