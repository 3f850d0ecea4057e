/*
 * Draws a one-pixel grid around every cell of a RecyclerView laid out by a GridLayoutManager, the
 * outer frame included. Line positions come from the parent's padded size, the span count and the
 * first visible child's height, so equal-sized cells are assumed. Layout managers other than
 * GridLayoutManager, and lists with no children, get no lines. Because it draws in onDrawOver, the
 * lines sit on top of the item views.
 */
package www.cfzq.com.android_ljj.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * 描述：网格分割线
 */

public class GridBorderDecoration extends RecyclerView.ItemDecoration {
    /**
     * The color is fixed to R.color.bookLine; this class has no setter for it.
     */
    ColorDrawable mDividerDrawable = new ColorDrawable(UiUtils.getColor(R.color.bookLine));

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int itemChildCount;
        int column;
        int row;
        int childHeight;
        int itemWidth;
        int rowCount;
        int columnCount;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            itemChildCount = parent.getChildCount();
            if (itemChildCount == 0)
                return;
            columnCount = gridLayoutManager.getSpanCount();
            // Ceiling division: for example, 10 items in 4 columns gives (10 + 3) / 4 = 3 rows.
            rowCount = (gridLayoutManager.getItemCount() + columnCount - 1) / columnCount;

            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            itemWidth = (int) Math.floor((float) (parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / columnCount);
            childHeight = parent.getChildAt(0).getMeasuredHeight();
            //画纵向分割线
            for (column = 0; column < columnCount + 1; column++) {
                int x = column * itemWidth + left;
                if (column == columnCount) {
                    // The last edge moves to right - 1 so that the one-pixel line lands inside the
                    // content area rather than on its outer bound.
                    x = right - 1;
                }
                mDividerDrawable.setBounds(x, top, x + 1, bottom);
                mDividerDrawable.draw(canvas);
            }
            //画横向分割线
            for (row = 0; row < rowCount + 1; row++) {
                int y = top + row * childHeight;
                if (row == rowCount) {
                    // The bottom border is likewise pulled to bottom - 1. For example, 3 rows of
                    // 120 px with top 0 give lines at 0, 120 and 240, plus one at the padded
                    // bottom minus one.
                    y = bottom - 1;
                }
                mDividerDrawable.setBounds(left, y, right, y + 1);
                mDividerDrawable.draw(canvas);
            }
        }
    }

}
