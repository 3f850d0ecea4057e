/*
 * Lets a text box inside a scrolling parent keep vertical drags for its own text while that text
 * overflows, and gives touch control back to the parent once the gesture ends.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multi-line EditText that scrolls its own text when it sits inside a ScrollView: while the text
 * can scroll, the parent is asked not to take the drag.
 */
public class ScollerEditText extends AppCompatEditText {

    public ScollerEditText(Context context) {
        super(context);
    }

    public ScollerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Text taller than the box can scroll up or down; the parent gets the drag back on up or
        // cancel.
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        // When the text fits, nothing is requested, so the parent scrolls as usual even when a
        // drag starts here.
        if (canScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int action = event.getActionMasked();
            // The disallow request is repeated on every event of a gesture, so clearing it on the
            // final event is what lets the parent intercept the next gesture.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // The event is always passed on, so cursor placement and text scrolling still happen.
        return super.onTouchEvent(event);
    }
}
