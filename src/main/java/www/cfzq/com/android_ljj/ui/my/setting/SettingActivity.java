/*
 * Settings screen with four rows. Each tap records a tracking event and then does one of three
 * things: it swaps the row list for a two-tab push-settings pager on the same page, opens a
 * security options dialog, or starts the feedback or about activity. The rows and the pager share
 * one layout, and only one of them is visible at a time. showPushSettings switches both of them
 * and the title, and onBackPressed reads the pager's visibility to decide whether back returns to
 * the rows or leaves the screen. Closing the gesture password calls the gesture API and clears the
 * app-wide gesture flag only when the call succeeds.
 */
package www.cfzq.com.android_ljj.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.codbking.ui.ListDialog;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;
import www.cfzq.com.android_ljj.dialog.SingleDialog;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.GestureApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.ui.my.setting.motclient.FollowClientFragment;
import www.cfzq.com.android_ljj.ui.user.RawGesturePassActivity;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.view.TitleBar;
import www.cfzq.com.android_ljj.view.ToastUtils;
import www.cfzq.com.android_ljj.view.pager.TitleViewPager;

/**
 * 设置: 消息推送设置 (关注客户 / 全部客户 两页 MOT 推送开关, 在本页内展开), 安全设置 (修改登录密码、修改或关闭手势密码),
 * 我要反馈, 关于乐经纪 (版本功能说明、历史版本)
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title, switched by showPushSettings between the settings title and the push-settings title.
     */
    private TitleBar titleBar;
    /**
     * Container of the four setting rows; it is hidden while the push pager is shown.
     */
    private View settingRows;
    /**
     * Two-tab pager for push settings, filled on first show and reused afterwards.
     */
    private TitleViewPager pushPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        settingRows = findViewById(R.id.settingRows);
        pushPager = (TitleViewPager) findViewById(R.id.pushPager);
        // All four rows share this activity as their listener, and onClick dispatches on the view
        // id.
        for (int id : new int[]{R.id.pushSettingItem, R.id.securityItem, R.id.feedbackItem, R.id.aboutItem}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pushSettingItem:
                EventTracker.trackSettingMessagePushClick();
                // Push settings open inside this activity, not as a new screen, so back has to be
                // handled in onBackPressed.
                showPushSettings(true);
                break;
            case R.id.securityItem:
                EventTracker.trackSettingSecurityClick();
                showSecurityOptions();
                break;
            case R.id.feedbackItem:
                EventTracker.trackSettingFeedbackClick();
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.aboutItem:
                EventTracker.trackSettingAboutClick();
                startActivity(new Intent(this, AboutLjjActivity.class));
                break;
        }
    }

    private void showPushSettings(boolean show) {
        // The adapter is null only before the first commit, so the check keeps the two pages from
        // being added again on later taps.
        if (show && pushPager.getViewPager().getAdapter() == null) {
            // Both tabs use the same fragment type and differ only by the argument, "1" for
            // followed clients and "2" for all clients.
            pushPager.addPage("关注客户", FollowClientFragment.newInstance("1"));
            pushPager.addPage("全部客户", FollowClientFragment.newInstance("2"));
            pushPager.commit();
        }
        // Rows and pager always get opposite visibility. For example, show=true gives rows GONE,
        // pager VISIBLE and the push-settings title, and show=false reverses all three.
        settingRows.setVisibility(show ? View.GONE : View.VISIBLE);
        pushPager.setVisibility(show ? View.VISIBLE : View.GONE);
        titleBar.setTitle(show ? "消息推送设置" : "设置");
    }

    @Override
    public void onBackPressed() {
        // Pager visibility is the only record of whether the push page is open. The first back
        // returns to the rows, and only a second back finishes the activity.
        if (pushPager.getVisibility() == View.VISIBLE) {
            showPushSettings(false);
        } else {
            super.onBackPressed();
        }
    }

    private void showSecurityOptions() {
        // The list order fixes the indexes used below: 0 is change login password, 1 is change
        // gesture password and 2 is close gesture password.
        ListDialog<String> dialog = new ListDialog<>(this, Arrays.asList("修改登录密码", "修改手势密码", "关闭手势密码"), "");
        dialog.setItemSelectListener(new ListDialog.ItemSelectListener<String>() {
            @Override
            public void onItemSelected(View itemView, String label, String item, int index) {
                // Any index other than 0 or 1 falls through to closing the gesture password.
                if (index == 0) {
                    startActivity(new Intent(SettingActivity.this, ModifyPwdActivity.class));
                } else if (index == 1) {
                    RawGesturePassActivity.launch(SettingActivity.this);
                } else {
                    closeGesture();
                }
            }
        });
        dialog.show();
    }

    private void closeGesture() {
        // The service is built with this activity and a submitting message, unlike the plain
        // createRxService used on other screens.
        ServiceFactory.createServiceWithDialog(this, "提交数据中..", GestureApi.class)
                .closeGesture()
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) throws Exception {
                        // The app-wide flag is cleared only after the server confirms, so a failed
                        // request leaves the local state saying a gesture still exists.
                        APP.getInstance().setGestureExists(false);
                        ToastUtils.show(SettingActivity.this, "手势密码已关闭");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are shown in a single-button dialog with the throwable's
                        // message, and the flag stays unchanged.
                        SingleDialog.showMessage(SettingActivity.this, throwable.getMessage());
                    }
                });
    }
}
