/*
 * A FrameLayout that measures normally and then cuts its own measured height down to a maximum
 * taken from the fix_maxHeight attribute or setMaxHeight, where -1 means no cap.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import www.cfzq.com.android_ljj.R;

public class FixFrameLayout extends FrameLayout implements NestedScrollingChild {
    /**
     * -1 disables the cap; the one-argument constructor leaves it at that value.
     */
    private int maxHeight = -1;

    public FixFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FixFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getDimension converts the attribute to pixels and the cast drops the fraction, so 200.6
        // becomes 200.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixFrameLayout);
        maxHeight = (int) ta.getDimension(R.styleable.FixFrameLayout_fix_maxHeight, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the full height spec first and only the frame's own height
        // is cut; for example, 900 measured with a 600 cap reports 600.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight != -1) {
            if (getMeasuredHeight() > maxHeight) {
                setMeasuredDimension(getMeasuredWidth(), maxHeight);
            }
        }
    }

    /**
     * No relayout is requested, so a new cap applies from the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
