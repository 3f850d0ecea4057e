/*
 * Gesture password login. It shows the stored username, takes drawings from the base class, and
 * sends the username with the drawing's md5 to the gesture login API. On success the user data
 * goes to LoginHandler. On failure, an ApiException shows the server message and anything else
 * shows a generic network message, and the pad is cleared. The forget link switches to account
 * login with a forget-gesture reason and closes this screen.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.codbking.gesturelock.view.PatternLockView;

import io.reactivex.functions.Consumer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.GestureApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.net.client.ApiException;
import www.cfzq.com.android_ljj.ui.user.presenter.LoginHandler;
import www.cfzq.com.android_ljj.util.Md5Utils;

/**
 * 手势密码登录; 忘记手势时用账号密码登录后重新设置
 */
public class GestureLoginActivity extends BaseGestureActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GestureLoginActivity.class);
        // NEW_TASK allows callers that hold a non-activity context to start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        TextView nameTv = findViewById(R.id.nameTv);
        nameTv.setText(APP.getInstance().getUsername());
        setupPatternLock((PatternLockView) findViewById(R.id.lockView), (TextView) findViewById(R.id.tipsTv), "请绘制手势密码登录");
        findViewById(R.id.forgetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string tells LoginActivity why it was opened. Finishing here keeps the
                // gesture screen off the back stack.
                LoginActivity.start(GestureLoginActivity.this, "forget_gesture_pass");
                finish();
            }
        });
    }

    @Override
    protected void onPatternComplete(String pattern) {
        // The status replaces the hint while the login request runs.
        showStatus("正在登录...");
        ServiceFactory.createRxService(GestureApi.class)
                .loginByGesture(APP.getInstance().getUsername(), Md5Utils.md5(pattern))
                .subscribe(new Consumer<HttpBean<UserBean>>() {
                    @Override
                    public void accept(HttpBean<UserBean> httpBean) {
                        // A new LoginHandler is created on each success, bound to this activity,
                        // and it receives only the data part of the response.
                        new LoginHandler(GestureLoginActivity.this).handleLogin(httpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only ApiException messages reach the user; any other throwable becomes
                        // the fixed network message.
                        showError(throwable instanceof ApiException ? throwable.getMessage() : "网络异常");
                    }
                });
    }
}
