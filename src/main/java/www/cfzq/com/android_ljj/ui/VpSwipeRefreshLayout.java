/*
 * Decides per gesture whether the refresh layout may intercept touches: the down position is
 * recorded, each move is checked against it, and once a move is judged horizontal the rest of that
 * gesture is left to the children.
 */
package www.cfzq.com.android_ljj.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to the ViewPagers inside it: a gesture that moves
 * more across than down is never taken as a pull to refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set once the current gesture has turned out to be horizontal; cleared on the next down.
     */
    private boolean dragSideways;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slop scaled for the device, so the horizontal test ignores tiny jitters.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset on every down so an earlier sideways drag does not block a later pull.
                dragSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once sideways, later moves skip the distance check and never reach the refresh
                // logic.
                if (dragSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Horizontal only after passing the slop and exceeding the vertical distance: with
                // slop 8, dx 20 and dy 5 turns sideways, while dx 6 does not.
                if (dx > touchSlop && dx > dy) {
                    dragSideways = true;
                    return false;
                }
                break;
            default:
                break;
        }
        // Down, vertical moves and all other actions keep the normal refresh behaviour.
        return super.onInterceptTouchEvent(ev);
    }
}
