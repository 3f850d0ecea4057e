/*
 * Second step of gesture setup. The first drawing arrives as an extra, and each new drawing from
 * the base class is compared with it; a mismatch shows an error and clears the pad. On a match,
 * the drawing's md5 is sent to the gesture API. Success sets the app-wide gesture flag, posts the
 * saved event so that screens flagged to finish close themselves, then opens the main activity and
 * finishes this one.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.codbking.gesturelock.view.PatternLockView;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;
import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.MainActivity;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.net.ServiceFactory;
import www.cfzq.com.android_ljj.net.api.GestureApi;
import www.cfzq.com.android_ljj.net.bean.HttpBean;
import www.cfzq.com.android_ljj.util.Md5Utils;

/**
 * 再次绘制手势密码确认, 两次一致时保存并进入主页
 */
public class AgainSetGesturePassActivity extends BaseGestureActivity {
    /**
     * Extra key shared by start and onCreate.
     */
    private static final String FIRST = "first";
    private String firstPattern;

    public static void start(Context context, String firstPattern) {
        Intent intent = new Intent(context, AgainSetGesturePassActivity.class);
        intent.putExtra(FIRST, firstPattern);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture_pass);
        firstPattern = getIntent().getStringExtra(FIRST);
        PatternLockView lockView = findViewById(R.id.lockView);
        TextView tipsTv = findViewById(R.id.tipsTv);
        // The hint asks the user to draw the pattern again.
        setupPatternLock(lockView, tipsTv, "请再次绘制手势密码");
    }

    @Override
    protected void onPatternComplete(String pattern) {
        // Both strings are dot ids joined in drawing order by the base class, so equal strings
        // mean the same dots in the same order. For example, "0125" drawn first and "0152" drawn
        // now do not match.
        if (!pattern.equals(firstPattern)) {
            showError("与第一次绘制的不一致，请重新绘制");
            return;
        }
        // This status replaces the hint while the save request runs. A failure message then
        // replaces it and clears the pad, so the user can draw again.
        showStatus("正在保存...");
        ServiceFactory.createRxService(GestureApi.class)
                .saveGesture(Md5Utils.md5(pattern))
                .subscribe(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) {
                        APP.getInstance().setGestureExists(true);
                        // Every live gesture screen that called setFinishOnSuccess(true) finishes
                        // on this event.
                        EventBus.getDefault().post(GESTURE_SAVED);
                        startActivity(new Intent(AgainSetGesturePassActivity.this, MainActivity.class));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable.getMessage());
                    }
                });
    }
}
