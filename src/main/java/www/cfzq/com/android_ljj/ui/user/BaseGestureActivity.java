/*
 * Base class for gesture password screens. A subclass calls setupPatternLock with its pad and tip
 * text. Each finished drawing of at least four dots is turned into a string of dot ids and handed
 * to onPatternComplete. showStatus and showError share the tip text; errors use the main colour
 * and clear the pad. Each instance is registered on the default EventBus for its lifetime and
 * finishes on the saved event when setFinishOnSuccess(true) was called.
 */
package www.cfzq.com.android_ljj.ui.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.codbking.gesturelock.view.PatternLockView;
import com.codbking.gesturelock.view.listener.PatternListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseActivity;

/**
 * 手势密码页面的基类: 画完 (至少 4 个点) 后交给 onPatternComplete, 提示文字显示状态和错误.
 * setFinishOnSuccess(true) 的页面在新手势保存成功后关闭.
 */
public abstract class BaseGestureActivity extends BaseActivity {
    /** 新手势保存成功后发出 */
    static final String GESTURE_SAVED = "gesture_saved";
    /**
     * Drawings with fewer dots are rejected here and never reach the subclass.
     */
    private static final int MIN_DOTS = 4;

    /**
     * lockView and tipsTv stay null until setupPatternLock runs, so the status methods must not be
     * called before it.
     */
    private PatternLockView lockView;
    private TextView tipsTv;
    private String hint;
    private boolean finishOnSuccess;

    protected abstract void onPatternComplete(String pattern);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void setupPatternLock(PatternLockView lockView, TextView tipsTv, String hint) {
        this.lockView = lockView;
        this.tipsTv = tipsTv;
        // A null or empty hint falls back to the default drawing prompt.
        this.hint = hint == null || hint.isEmpty() ? "请绘制手势密码" : hint;
        // Shows the hint in the default colour and clears any leftover pattern.
        clearStatus();
        lockView.setPatternListener(new PatternListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onCleared() {
            }

            @Override
            public void onCellAdded(List<PatternLockView.Dot> pattern) {
            }

            @Override
            public void onDetected(List<PatternLockView.Dot> pattern) {
                // For example, a drawing of three dots shows the minimum-dots error and clears the
                // pad, and onPatternComplete is not called.
                if (pattern.size() < MIN_DOTS) {
                    showError("至少连接" + MIN_DOTS + "个点，请重新绘制");
                    return;
                }
                StringBuilder value = new StringBuilder();
                // Ids are appended in drawing order with no separator; if the ids are 0, 1, 2 and
                // 5, the string is "0125".
                for (PatternLockView.Dot dot : pattern) {
                    value.append(dot.getId());
                }
                onPatternComplete(value.toString());
            }
        });
    }

    protected void setFinishOnSuccess(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
    }

    protected void showStatus(String status) {
        // Status text uses the default colour and leaves the drawn pattern on the pad.
        tipsTv.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        tipsTv.setText(status);
    }

    protected void showError(String error) {
        tipsTv.setTextColor(ContextCompat.getColor(this, R.color.colorMain));
        tipsTv.setText(error);
        // The pad is cleared on every error, so the next attempt starts empty.
        lockView.clearPattern();
    }

    protected void clearStatus() {
        showStatus(hint);
        lockView.clearPattern();
    }

    /**
     * Receives every String posted on the default bus, so the equals check filters out unrelated
     * string events.
     */
    @Subscribe
    public void onGestureSaved(String event) {
        if (finishOnSuccess && GESTURE_SAVED.equals(event)) {
            finish();
        }
    }
}
