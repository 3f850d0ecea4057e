/*
 * Finishes a successful login. It stores the returned user and token in the app singleton, reports
 * the sign-in to analytics and push services under the current user id, and records the app
 * version code. It then opens the next screen and closes the login activity. The next screen is
 * chosen, in this order, by the login intent's action, any pending push message, and whether the
 * user's platforms include "4".
 */
package www.cfzq.com.android_ljj.ui.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.receiver.PushMessage;
import www.cfzq.com.android_ljj.receiver.PushReceiver;
import www.cfzq.com.android_ljj.ui.user.SetGesturePassActivity;
import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.util.PreferenceCache;
import www.cfzq.com.android_ljj.ui.web.CfWebViewActivity;

/**
 * 登录成功后的跳转
 *
 */

public class LoginHandler{
    private Activity mActivity;

    public LoginHandler(Activity activity) {
        mActivity = activity;
    }

    public void handleLogin(UserBean userBean) {
        // If getTokenInfo() or the token lookup throws, the error is only printed; the user bean
        // set on the line before stays in place without a token.
        try {
            APP.getInstance().setUserBean(userBean);
            APP.getInstance().setToken(userBean.getTokenInfo().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventTracker.trackLoginClick();

        MobclickAgent.onProfileSignIn(APP.getInstance().getCurrentUserId());
        SensorsDataAPI.sharedInstance(APP.getInstance()).login(APP.getInstance().getCurrentUserId());
        JPushInterface.setAlias(mActivity, 1, APP.getInstance().getCurrentUserId());

        PreferenceCache.put("vserion_code", String.valueOf(AppUtils.getVersionCode(mActivity)));

        PushMessage pushMessage = APP.getInstance().getPushMessage();

        String action = mActivity.getIntent().getAction();
        // A forgotten-gesture action wins even when a push message is waiting, so the user sets a
        // new pattern first.
        if ("forget_gesture_pass".equals(action)) {
            //忘记手势密码
            SetGesturePassActivity.start(mActivity);
        } else if (pushMessage != null) {
            //登录成功后，根据推送的参数判断要进么页面
            PushReceiver.startActivity(mActivity, pushMessage);
        } else if ("exit_login_activity".equals(action)) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
        } else {
            String webBackItem = APP.getInstance().getUserBean().getPlatforms();
            // contains is a substring test, so a platforms value such as "14" also selects the web
            // page.
            if (webBackItem!=null&&webBackItem.contains("4")){
                String url = APP.getInstance().getPlatformUrl("4");
                Log.i("DeskPage",url);
                CfWebViewActivity.start(mActivity, null, url);
            }else {
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
            }
        }
        mActivity.finish();
    }

    /**
     * Clearing the stored message makes the next handleLogin skip the push branch.
     */
    public void clearPushMessage() {
        APP.getInstance().setPushMessage(null);
    }
}
