/*
 * First step of creating a gesture password: the user draws a pattern, and the drawn value is
 * handed to AgainSetGesturePassActivity for a second, confirming entry. Pattern handling comes
 * from BaseGestureActivity, which calls onPatternComplete once a pattern is drawn.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.gesturelock.view.PatternLockView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.TitleBar;

/**
 * 创建手势密码界面
 *
 */

public class SetGesturePassActivity extends BaseGestureActivity {


    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.lockView)
    PatternLockView mPatternLockView;
    @BindView(R.id.tipsTv)
    TextView mTipsTv;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetGesturePassActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture_pass);
        // Must run before initView, which passes the injected lock view and tips text to
        // setupPatternLock.
        ButterKnife.bind(this);
        initView();
        setFinishOnSuccess(true);
    }

    private void initView() {
        setupPatternLock(mPatternLockView, mTipsTv, "");
    }


    @Override
    protected void onPatternComplete(String value) {
        clearStatus();
        AgainSetGesturePassActivity.start(this, value);
    }
}
