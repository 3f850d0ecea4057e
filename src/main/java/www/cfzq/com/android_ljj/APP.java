/*
 * Keeps the login session as process-wide state on the single Application instance. onCreate
 * restores the user, through Gson, and the token from the app_session preferences, and the setters
 * write each change back with apply. The last login name and a gesture flag for each name live in
 * the same file and outlive logout. Lifecycle callbacks track the activities so exitApp can finish
 * them all. Config values and platform URLs come from the user's conf list.
 */
package www.cfzq.com.android_ljj;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.bean.UserBean;
import www.cfzq.com.android_ljj.receiver.PushMessage;

/**
 * 应用入口: 保存登录用户和 token (重启后恢复), 推送消息, 手势登录状态, 用户的配置和开关,
 * 并初始化统计和微信.
 */
public class APP extends Application {
    private static final String PREFS = "app_session";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_GESTURE = "gesture_";
    static final String WX_APP_ID = "wx_ljj_app";
    static final String UMENG_KEY = "ljj_umeng";
    static final String SENSORS_URL = "https://app.example/sa";

    /**
     * Set in onCreate, so getInstance returns null before the Application is created.
     */
    private static APP instance;

    /** 微信分享 */
    public IWXAPI weChatApi;

    private SharedPreferences prefs;
    private UserBean userBean;
    private String token;
    private PushMessage pushMessage;
    private final List<Activity> activities = new ArrayList<>();

    public static APP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // With no saved user, getString gives null and Gson's fromJson returns null, so userBean
        // starts as null.
        userBean = new Gson().fromJson(prefs.getString(KEY_USER, null), UserBean.class);
        token = prefs.getString(KEY_TOKEN, null);
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // The analytics SDKs and the WeChat API are started once per process here.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_KEY, "ljj"));
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(SENSORS_URL));
        weChatApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        weChatApi.registerApp(WX_APP_ID);
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // Only a user with a name updates the login name; setting null keeps the old name.
        if (userBean != null && userBean.getUserName() != null) {
            setLoginName(userBean.getUserName());
        }
        // Gson writes a null user as the text "null", which reads back as null on the next start.
        prefs.edit().putString(KEY_USER, new Gson().toJson(userBean)).apply();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /** 当前用户 id, 未登录时为空串 */
    public String getCurrentUserId() {
        return userBean == null || userBean.getUserId() == null ? "" : userBean.getUserId();
    }

    /** 当前用户的姓名 */
    public String getUserName() {
        // Returns getName() as it is, with no null check, unlike getCurrentUserId.
        return userBean == null ? "" : userBean.getName();
    }

    /** 上次登录的 CRM 账号 */
    public String getUsername() {
        // The login name survives logout, so this reads the last account, or "" when there is
        // none.
        return prefs.getString(KEY_LOGIN_NAME, "");
    }

    public void setLoginName(String loginName) {
        prefs.edit().putString(KEY_LOGIN_NAME, loginName).apply();
    }

    /** 上次登录的账号设置了手势密码 */
    public boolean isGestureLoginEnabled() {
        String loginName = getUsername();
        // The flag key is gesture_ plus the login name, such as gesture_u1. With no login name the
        // result is false.
        return !loginName.isEmpty() && prefs.getBoolean(KEY_GESTURE + loginName, false);
    }

    public void setGestureExists(boolean exists) {
        // Writes under the current login name, so setLoginName must run first. With no name the
        // key is gesture_ alone.
        prefs.edit().putBoolean(KEY_GESTURE + getUsername(), exists).apply();
    }

    /** 退出登录: 清除用户和 token, 保留登录账号 */
    public void logout() {
        userBean = null;
        token = null;
        // The login name and gesture flags are kept, so gesture login can still be offered on the
        // next start.
        prefs.edit().remove(KEY_USER).remove(KEY_TOKEN).apply();
    }

    /** 关闭所有页面 */
    public void exitApp() {
        // Iterates a copy, since finishing can lead to onActivityDestroyed removing entries from
        // the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    /** 0: 尚未登录, 点开的推送先保存, 登录后再打开 */
    public int getNotifyState() {
        // Depends only on the token, not on the user, so a token with no user still gives 1.
        return token == null ? 0 : 1;
    }

    /** 平台 ("4","0","3","2") 的 H5 地址, 来自用户配置 platform_编号; 按 ljj.server 设置换掉主机 (WebView 不经 Retrofit) */
    public String getPlatformUrl(String code) {
        String url = getConfigValue("platform_" + code);
        return url == null ? null : ServiceFactory.resolve(url);
    }

    public String getConfigValue(String key) {
        // Gives null when there is no user, no conf list or no matching key. When keys repeat, the
        // first match wins.
        if (userBean == null || userBean.getConfs() == null) return null;
        for (UserBean.Config conf : userBean.getConfs()) {
            if (key.equals(conf.getConfKey())) return conf.getConfValue();
        }
        return null;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every created activity is added and removed only on destroy, so the list holds the
            // activities still alive.
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
