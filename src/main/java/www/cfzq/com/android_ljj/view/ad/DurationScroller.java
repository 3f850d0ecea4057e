/*
 * A Scroller that ignores any duration passed to startScroll and always uses mDuration, 1500 ms
 * unless setmDuration changes it. A ViewPager given this scroller animates every page change over
 * that fixed time.
 */
package www.cfzq.com.android_ljj.view.ad;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int mDuration = 1500;    // 滚动时长

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }


    /**
     * The new value applies from the next startScroll; a scroll already running keeps its
     * duration.
     */
    public void setmDuration(int time) {
        mDuration = time;
    }


}
