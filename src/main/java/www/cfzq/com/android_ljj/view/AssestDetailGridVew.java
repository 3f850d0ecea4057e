/*
 * Makes a grid view grow to show all of its rows and ignore drag gestures, for use inside a
 * scrolling parent.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * DESCRIBE:用于自适应高度的GridView
 */
public class AssestDetailGridVew extends GridView {

    public AssestDetailGridVew(Context context) {
        this(context, null);
    }

    public AssestDetailGridVew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssestDetailGridVew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are consumed without being dispatched, so the grid never scrolls itself,
        // while down and up events still reach the items.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;//不分发touch事件
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The spec above asks for up to the largest size a measure spec can carry (the shift keeps
        // it within 30 bits), so the grid measures every row instead of a bounded height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
