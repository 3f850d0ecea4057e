/*
 * A LinearLayout with the same height cap as FixFrameLayout, read from the same fix_maxHeight
 * attribute in FixFrameLayout's styleable.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import www.cfzq.com.android_ljj.R;

public class FixHightLinerLayout extends LinearLayout {
    private int maxHeight = -1;

    /**
     * No relayout is requested, so a new value applies from the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public FixHightLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixFrameLayout);
        maxHeight = (int) ta.getDimension(R.styleable.FixFrameLayout_fix_maxHeight, -1);
        ta.recycle();
    }

    /**
     * There is no one-argument constructor, so this view is built from XML or with an
     * AttributeSet.
     */
    public FixHightLinerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only this layout's own height is cut; its children keep the sizes they got in
        // super.onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight != -1) {
            if (getMeasuredHeight() > maxHeight) {
                setMeasuredDimension(getMeasuredWidth(), maxHeight);
            }
        }
    }
}
