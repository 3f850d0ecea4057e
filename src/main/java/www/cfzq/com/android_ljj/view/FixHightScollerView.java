/*
 * A NestedScrollView that measures as usual and then caps its measured height at maxHeight, which
 * comes in pixels from the fix_maxHeight attribute or from setMaxHeight. The value -1 means no
 * cap.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import www.cfzq.com.android_ljj.R;

/**
 * 高度不超过 maxHeight 的滚动视图（maxHeight 为 -1 时不限制）
 */
public class FixHightScollerView extends NestedScrollView {


    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Measuring is where the cap is applied, so a new value takes effect only on the next
        // layout pass.
        requestLayout();
    }

    private int maxHeight = -1;

    public FixHightScollerView(Context context) {
        this(context, null);
    }

    public FixHightScollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixHightScollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixFrameLayout);
        // getDimension returns a float in pixels and the cast truncates it. A missing attribute
        // gives the -1 sentinel.
        maxHeight = (int) ta.getDimension(R.styleable.FixFrameLayout_fix_maxHeight, -1);
        ta.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: content measuring 800 px with maxHeight 500 is cut to 500, while 300 px stays
        // 300. The measured width is never changed.
        if (maxHeight != -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }


}
