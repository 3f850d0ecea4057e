/*
 * Lets a ViewPager with a non-exact height take the height of its tallest page, which a plain
 * ViewPager cannot do. Only the pages currently attached as children are measured, so a taller
 * page that is not loaded yet does not count.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose wrap_content height is that of its tallest page, so it can sit in a scrolling
 * layout.
 */
public class AutoHightViewPager extends ViewPager {

    public AutoHightViewPager(Context context) {
        super(context);
    }

    public AutoHightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the layout is kept as it is.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Pages are measured at the pager's inner width, exactly, so text wraps the same way
            // it will when shown.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The tallest page plus the vertical padding becomes an exact height. For example,
            // pages of 300 and 450 px with 10 px padding at top and bottom give 470.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
