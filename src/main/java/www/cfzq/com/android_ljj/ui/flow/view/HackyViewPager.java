/*
 * Works as a plain ViewPager except that intercepting a touch never throws
 * IllegalArgumentException.
 */
package www.cfzq.com.android_ljj.ui.flow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览的 ViewPager: 缩放中的图片在多指手势时会让 ViewPager 抛出 IllegalArgumentException, 这里吞掉它
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, so the child keeps the gesture
            // and the pager does not take it over.
            return false;
        }
    }
}
