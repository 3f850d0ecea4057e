/*
 * Paints a fixed pattern of divider strokes inside the layout's padding, using a single
 * ColorDrawable that is re-bounded before each draw. It outlines the top, left and right edges,
 * and the bottom only when setDrawBottom(true) was called. It then splits the content into a left
 * third and a right part, and cuts the right part into a full-width top half and a lower half
 * divided at two-thirds of the width.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class LineLinearLayout extends LinearLayout {
    /**
     * Stroke thickness in pixels, used for every line.
     */
    private int lineHeight = 1;
    private boolean drawBottom; // 是否画底部线划
    /**
     * Shared by all strokes, so each setBounds must come right before its own draw call.
     */
    ColorDrawable lineDrawable = new ColorDrawable(UiUtils.getColor(R.color.bookLine));

    public LineLinearLayout(Context context) {
        super(context);
    }

    public LineLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this flag none of the lines would appear.
        setWillNotDraw(false);
    }

    public void setDrawBottom(boolean draw) {
        drawBottom = draw;
        // postInvalidate schedules a redraw, so the new setting takes effect, and it may be called
        // off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // These hold the right and bottom content edges, not the full measured size.
        int measuredWidth = getMeasuredWidth() - paddingRight;
        int measuredHeight = getMeasuredHeight() - paddingBottom;
        int contentWidth = measuredWidth - paddingLeft;
        int contentHeight = measuredHeight - paddingTop;
        // 画上左右线划
        lineDrawable.setBounds(paddingLeft, paddingTop, measuredWidth, paddingTop + lineHeight);
        lineDrawable.draw(canvas);
        lineDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + lineHeight, measuredHeight);
        lineDrawable.draw(canvas);
        lineDrawable.setBounds(measuredWidth - lineHeight, paddingTop, measuredWidth, measuredHeight);
        lineDrawable.draw(canvas);
        if (drawBottom) {
            lineDrawable.setBounds(paddingLeft, measuredHeight - lineHeight, measuredWidth, measuredHeight);
            lineDrawable.draw(canvas);
        }
        // With padding 0, width 300 and height 100, this vertical stroke covers x 100 to 101 over
        // the full height.
        lineDrawable.setBounds(paddingLeft + contentWidth / 3, paddingTop, paddingLeft + contentWidth / 3 + lineHeight, measuredHeight);
        lineDrawable.draw(canvas);
        // In the same example this stroke spans x 100 to 300 at y 50, splitting the right part in
        // half.
        lineDrawable.setBounds(paddingLeft + contentWidth / 3, paddingTop + contentHeight / 2, measuredWidth, paddingTop + contentHeight / 2 + lineHeight);
        lineDrawable.draw(canvas);
        // In the same example it covers x 199 to 200 from y 50 to 100, ending exactly at the
        // two-thirds mark.
        lineDrawable.setBounds(paddingLeft + contentWidth * 2 / 3 - lineHeight, paddingTop + contentHeight / 2, paddingLeft + contentWidth * 2 / 3, measuredHeight);
        lineDrawable.draw(canvas);
    }
}
