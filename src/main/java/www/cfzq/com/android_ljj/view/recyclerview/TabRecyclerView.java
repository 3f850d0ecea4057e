/*
 * A RecyclerView that draws grid divider lines over a two-column (or setNum-column) layout. The
 * lines are placed from the first item's measured size and the second item's first child width.
 */
package www.cfzq.com.android_ljj.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import www.cfzq.com.android_ljj.R;

public class TabRecyclerView extends RecyclerView {

    private Paint linePaint = new Paint();
    private static final String TAG = TabRecyclerView.class.getSimpleName();
    /**
     * -1 means unset, which onDraw treats as two columns.
     */
    private int count;

    public TabRecyclerView(Context context) {
        this(context, null);
    }

    public TabRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(getResources().getColor(R.color.bookLine));
        linePaint.setAntiAlias(true);
        count = -1;
    }

    public void setNum(int num) {
        this.count = num;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int numColumns = count != -1 ? count : 2;
        if (getChildCount() == 0) {
            return;
        }
        // Rounds down, so a partial last row gets no line. For example, 5 items in 2 columns give
        // 2 rows.
        int numRows = (int) Math.floor(getAdapter().getItemCount() / (float) numColumns);

        View firstItem = getChildAt(0);
        // The second child's first child gives the second column width; with one child, the first item's is used.
        View firstItem2 = getChildCount() > 1 ? ((ViewGroup) getChildAt(1)).getChildAt(0) : firstItem;
        int itemHeight = firstItem.getMeasuredHeight();
        int itemWidth = firstItem.getMeasuredWidth();
        int itemWidth2 = firstItem2.getMeasuredWidth();
        // The width spans only the first two column widths plus the left padding, whatever the
        // column count.
        int layoutWidth = itemWidth + itemWidth2 + getPaddingLeft();

        Log.i(TAG, "onDraw: 1: " + itemWidth + "; 2 : " + itemWidth2);
        // Row lines sit at each multiple of itemHeight. With a 100px height and 2 rows they fall
        // at y 100 and 200.
        for (int i = 0; i < numRows; i++) {
            canvas.drawLine(getPaddingLeft(), itemHeight + itemHeight * i, layoutWidth, itemHeight + itemHeight * i + 1, linePaint);
        }

        // One vertical divider per gap between columns, each at a multiple of the first item's
        // width.
        for (int i = 0; i < numColumns - 1; i++) {
            canvas.drawLine((i + 1) * itemWidth + getPaddingLeft(), getPaddingTop(), (i + 1) * itemWidth + getPaddingLeft() + 1, getMeasuredHeight() - getPaddingBottom(), linePaint);
        }

        int firstItemY = (int) firstItem.getY();
        //外边框线
        canvas.drawLine(0, firstItemY, layoutWidth, firstItemY, linePaint);
        // The left and right border lines run numRows item heights down from the first visible
        // item.
        canvas.drawLine(0, firstItemY, 0, firstItemY + (numRows * itemHeight), linePaint);
        canvas.drawLine(layoutWidth, firstItemY, layoutWidth, firstItemY + (numRows * itemHeight) + numRows, linePaint);
    }
}
