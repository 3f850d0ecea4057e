/*
 * A RecyclerView that ignores drag motion. Move events are neither intercepted from children nor
 * handled here, while down, up and other actions go through the normal RecyclerView path, so taps
 * still work.
 */
package www.cfzq.com.android_ljj.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不处理滑动事件的recyclerview
 */

public class NoMoveRecylerView extends RecyclerView {
    public NoMoveRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false for moves also keeps the list from taking over a child's drag gesture.
        if (e.getAction() != MotionEvent.ACTION_MOVE) {
            return super.onInterceptTouchEvent(e);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Declining moves means the list never scrolls by dragging.
        if (e.getAction() != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(e);
        } else {
            return false;
        }
    }
}
