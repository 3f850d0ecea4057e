/*
 * Draws one-pixel divider lines over a GridView's cells after the grid paints itself, taking the
 * first visible child's measured size as every cell's size. One horizontal line is drawn under
 * each complete row, and one vertical line between each pair of columns, spanning the full padded
 * height. Cell spacing is not part of the positions.
 */
package www.cfzq.com.android_ljj.ui.potential.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import www.cfzq.com.android_ljj.R;

/**
 * 在行与列之间绘制单像素分割线的 GridView
 */
public class LineGridView extends GridView {
    /**
     * The color comes from R.color.linecolor and is set in each constructor.
     */
    private Paint linePaint = new Paint();

    public LineGridView(Context context) {
        super(context);
        linePaint.setColor(getResources().getColor(R.color.linecolor));
        linePaint.setAntiAlias(true);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getResources().getColor(R.color.linecolor));
        linePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columnCount = getNumColumns();
        // Returning here avoids reading child 0 when the grid has no visible children.
        if (getChildCount() == 0) {
            return;
        }
        // Only full rows count: 7 items in 2 columns gives floor(3.5) = 3 lines, so a half-filled
        // last row gets no line below it.
        int rowCount = (int) Math.floor((float)getAdapter().getCount() / columnCount);
        int rowLine = 0;
        int columnLine = 0;
        View childView = getChildAt(0);
        int itemHeight = childView.getMeasuredHeight();
        int itemWidth = childView.getMeasuredWidth();
        while (rowLine < rowCount) {
            float startX = getPaddingLeft();
            float startY = itemHeight * ++rowLine;
            canvas.drawLine(startX, startY, getMeasuredWidth() - getPaddingRight(),
                    startY + 1, linePaint);
        }
        // For 4 columns of width 90 with left padding 10, the lines sit at x = 100, 190 and 280.
        while (columnLine < columnCount - 1) {
            // Column lines are measured from the left padding, where the first column starts.
            float startX = itemWidth * ++columnLine + getPaddingLeft();
            float startY = getPaddingTop();
            canvas.drawLine(startX, startY, startX + 1,
                    getMeasuredHeight() - getPaddingBottom(), linePaint);
        }

    }
}
