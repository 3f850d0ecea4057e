/*
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: a
 * RecyclerView layout manager that places the items in rows from left to right, starts a new row
 * when the next item does not fit (FlexWrap.WRAP), and with AlignItems.STRETCH gives every item of
 * a row the row's height. Only what the app calls: the constructor and the three setters.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.NOWRAP;
    private int flexDirection = FlexDirection.ROW;
    private int alignItems = AlignItems.STRETCH;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        List<Integer> xs = new ArrayList<>();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && x + w > right) {
                placeRow(row, xs, y, rowHeight);
                row.clear();
                xs.clear();
                y += rowHeight;
                x = left;
                rowHeight = 0;
            }
            xs.add(x);
            row.add(child);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        placeRow(row, xs, y, rowHeight);
    }

    private void placeRow(List<View> row, List<Integer> xs, int top, int rowHeight) {
        for (int i = 0; i < row.size(); i++) {
            View child = row.get(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int x = xs.get(i) + lp.leftMargin;
            int h = getDecoratedMeasuredHeight(child);
            if (alignItems == AlignItems.STRETCH && lp.height == RecyclerView.LayoutParams.WRAP_CONTENT) {
                h = rowHeight - lp.topMargin - lp.bottomMargin;
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            }
            layoutDecorated(child, x, top + lp.topMargin, x + getDecoratedMeasuredWidth(child), top + lp.topMargin + h);
        }
    }
}
