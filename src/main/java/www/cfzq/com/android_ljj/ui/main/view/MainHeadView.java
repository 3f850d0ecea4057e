/*
 * Search header bar. The two-argument constructor inflates the layout, binds the views and sets
 * the default hint. After that, a tap on the search box, the scan icon or the calendar icon opens
 * its screen; the latter two also record an analytics event. The background setters recolour inner
 * views rather than the frame itself, and the scanner receives an Activity found by unwrapping the
 * view's context.
 */
package www.cfzq.com.android_ljj.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.ui.calendar.CalendarActivity;
import www.cfzq.com.android_ljj.ui.search.SearchActivity;
import www.cfzq.com.android_ljj.util.ActivityHelper;
import www.cfzq.com.android_ljj.util.EventTracker;
import www.cfzq.com.android_ljj.view.custom.CustomLinearLayout;

/**
 *  搜索框控件
 */

public class MainHeadView extends FrameLayout {
    @BindView(R.id.searchLayout)
    CustomLinearLayout mSearchLayout;
    @BindView(R.id.hintTv)
    TextView mHintTv;
    /**
     * Inner root of the inflated layout; setBackgroundColor colours it instead of this frame.
     */
    private LinearLayout rootLayout;

    /**
     * Sets up nothing beyond FrameLayout; inflation and binding happen only in the two-argument
     * constructor.
     */
    public MainHeadView(@NonNull Context context) {
        super(context);
    }

    public MainHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.main_head, this);
        // Looked up by hand because rootLayout carries no BindView annotation.
        rootLayout = (LinearLayout) findViewById(R.id.headViewRootView);
        ButterKnife.bind(this);
        mHintTv.setText("客户/股票");
    }

    @OnClick({R.id.searchLayout, R.id.scanLayoutIv, R.id.calanderIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchLayout:
                SearchActivity.start(getContext());
                break;
            case R.id.scanLayoutIv:
                EventTracker.trackHomeScanClick();
                openScanner(view.getContext());
                break;
            case R.id.calanderIv:
                EventTracker.trackCalendarClick();
                CalendarActivity.start(getContext());
                break;
        }
    }

    private void openScanner(Context context) {
        // ActivityHelper receives the Activity found under the context, or null when the chain
        // contains none.
        ActivityHelper.openScanner(findActivity(context));
    }

    /**
     * Colours the inflated root layout instead of the FrameLayout, so rootLayout must already be
     * set when this is called.
     */
    @Override
    public void setBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setSoildBackgroundColor(int color) {
        mSearchLayout.setSolidColor(color);
    }

    public void setHintText(String hintText) {
        mHintTv.setText(hintText);
    }

    /**
     * Walks the ContextWrapper chain recursively. A ContextThemeWrapper around an Activity yields
     * that Activity after one step, while an application context ends in null.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }
}
