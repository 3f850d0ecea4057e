/*
 * Binds LoginActivity's @BindView fields to views under the given root and clears them on unbind.
 * The constructor looks up each id with findRequiredViewAsType, which fails if a view is missing
 * or of the wrong type; the two underline views need only a plain View. unbind nulls target first
 * so a second call throws IllegalStateException, then nulls every field, so the activity must not
 * touch its views afterwards.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.cfzq.com.android_ljj.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the bindings as already cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field descriptions are used only in the error message when a lookup fails.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mIvUsernameDelete = Utils.findRequiredViewAsType(source, R.id.iv_username_delete, "field 'mIvUsernameDelete'", ImageView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvPwdDelete = Utils.findRequiredViewAsType(source, R.id.iv_pwd_delete, "field 'mIvPwdDelete'", ImageView.class);
    target.mIvEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    target.mIvEyeSee = Utils.findRequiredViewAsType(source, R.id.iv_eye_see, "field 'mIvEyeSee'", ImageView.class);
    target.mFlShowPwd = Utils.findRequiredViewAsType(source, R.id.fl_show_pwd, "field 'mFlShowPwd'", FrameLayout.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvClient = Utils.findRequiredViewAsType(source, R.id.tv_client, "field 'mTvClient'", TextView.class);
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", LinearLayout.class);
    target.mUserNameLine = Utils.findRequiredView(source, R.id.userNameLine, "field 'mUserNameLine'");
    target.mPwdLine = Utils.findRequiredView(source, R.id.pwdLine, "field 'mPwdLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mIvUsernameDelete = null;
    target.mEtPassword = null;
    target.mIvPwdDelete = null;
    target.mIvEye = null;
    target.mBtnLogin = null;
    target.mTvVersionCode = null;
    target.mIvEyeSee = null;
    target.mFlShowPwd = null;
    target.mIvCheck = null;
    target.mTvClient = null;
    target.mActivityMain = null;
    target.mUserNameLine = null;
    target.mPwdLine = null;
  }
}
