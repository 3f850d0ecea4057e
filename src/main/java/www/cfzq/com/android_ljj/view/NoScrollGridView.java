/*
 * A non-scrolling grid that creates one child per adapter item and gives each child an equal share
 * of the inner width by column count. It grows tall enough to show every row and can draw divider
 * lines in onDraw. setAdapter registers a data-set observer and fills the grid, and a change
 * notification removes and recreates all children. onLayout uses the first child's measured size
 * for every cell, so all items need to share one size.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import www.cfzq.com.android_ljj.R;

public class NoScrollGridView extends ViewGroup {

    /**
     * In lineMode 0 a full grid is drawn, in mode 1 only vertical separators between columns, and
     * a lineHeight of 0 draws nothing. The one-argument constructor leaves column at 4 and
     * lineDrawable unset, while XML defaults column to 1.
     */
    private int lineMode = 0, column = 4, lineHeight, linePadding = 0, lineColor;
    private Drawable lineDrawable;
    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object view, ViewGroup parent);
    }

    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Log.d("NoScrollGridView", "onChanged() called");
            initItems();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            Log.d("NoScrollGridView", "onInvalidated() called");
            initItems();
        }
    };

    public NoScrollGridView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so this flag has to be cleared for the lines to be
        // drawn.
        setWillNotDraw(false);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NoScrollGridView);
        lineColor = ta.getColor(R.styleable.NoScrollGridView_gridLineColor, getResources().getColor(R.color.line));
        lineHeight = (int) ta.getDimension(R.styleable.NoScrollGridView_gridLineHeight, 0);
        column = ta.getInteger(R.styleable.NoScrollGridView_gridColumn, 1);
        lineMode = ta.getInt(R.styleable.NoScrollGridView_gridLineMode, 0);
        linePadding = (int) ta.getDimension(R.styleable.NoScrollGridView_gridLinePadding, 0);
        ta.recycle();

        lineDrawable = new ColorDrawable(lineColor);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the item's position and adapter object, captured when the child was created. On click
     * it forwards them to whichever listener is set at that moment.
     */
    private class ItemClickHandler implements OnClickListener {
        private int postion;
        private Object view;

        public ItemClickHandler(int postion, Object view) {
            this.postion = postion;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(postion, view, NoScrollGridView.this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemsHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Example: width 400, padding 10 on each side and 3 columns give (400 - 20) / 3 = 126
            // px per cell, leaving 2 px unused.
            final int width = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / column;
            // Children get the parent's height as an upper bound, or no bound when the parent's
            // height is unspecified.
            childView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST)
            );
        }
        if (getChildCount() != 0) {
            itemsHeight = getChildAt(0).getMeasuredHeight();
        }
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 行数 = 子视图数 / 列数（有余数时加一行），高度按首个子视图计算
        if (modeH != MeasureSpec.EXACTLY) {
            // Example: 7 children in 3 columns give 7 / 3 = 2 rows, plus 1 for the remainder, so
            // the height is 3 times the first child's height. An EXACTLY height is kept as given.
            heightSize = getChildCount() / column;
            if (getChildCount() % column != 0) {
                heightSize += 1;
            }
            heightSize *= itemsHeight;
        }
        // The width always takes the spec's size. Padding is added to the height even when that
        // height came from an EXACTLY spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineHeight == 0) return;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getMeasuredWidth() - getPaddingRight();
        final int paddingBottom = getMeasuredHeight() - getPaddingBottom();
        switch (lineMode) {
            case 0:
                // Draws the top and left edges of the inner area, then a bottom line and a right
                // line for each child, which together close every cell.
                lineDrawable.setBounds(paddingLeft, paddingTop, paddingRight, paddingTop + lineHeight);
                lineDrawable.draw(canvas);
                lineDrawable.setBounds(paddingLeft, paddingTop, paddingLeft + lineHeight, paddingBottom);
                lineDrawable.draw(canvas);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    lineDrawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + lineHeight);
                    lineDrawable.draw(canvas);
                    lineDrawable.setBounds(child.getRight(), child.getTop(), child.getRight() + lineHeight, child.getBottom());
                    lineDrawable.draw(canvas);
                }
                break;
            case 1:
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Skips the last child of each row, so with 3 columns the children at
                    // positions 2, 5 and 8 get no separator. linePadding shortens the line at the
                    // child's top and bottom.
                    if ((i + 1) % column != 0) {
                        lineDrawable.setBounds(child.getRight(), child.getTop() + linePadding, child.getRight() + lineHeight, child.getBottom() - linePadding);
                        lineDrawable.draw(canvas);
                    }
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            // Fills cells row by row. Example: with 3 columns, child 4 goes to column 4 % 3 = 1
            // and row 4 / 3 = 1.
            int childL = getPaddingLeft() + (i % column) * childWidth;
            int childT = getPaddingTop() + (i / column) * childHeight;
            child.layout(childL, childT, childL + childWidth, childT + childHeight);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is detached first, so its changes no longer rebuild this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(mDataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(mDataSetObserver);
        initItems();
    }

    private void initItems() {
        Log.d("NoScrollGridView", "initItem() called");
        removeAllViews();
        // Each item view is built fresh with no convert view, so every rebuild creates all items
        // again. Each one gets the selector background and a click handler bound to its position.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            item.setBackgroundResource(R.drawable.light_background_selector);
            item.setOnClickListener(new ItemClickHandler(i, adapter.getItem(i)));
            addView(item);
        }
    }
}
