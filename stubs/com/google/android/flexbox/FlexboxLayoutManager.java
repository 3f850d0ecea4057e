/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): a
 * RecyclerView LayoutManager that lays the items out left to right in lines (FlexDirection.ROW),
 * starts a new line when the next item does not fit (FlexWrap.WRAP) and, with AlignItems.STRETCH,
 * gives every item of a line that line's height. It lays out all items (the app's chip lists are
 * short) and lets the RecyclerView wrap its height around them.
 * Stands in for Google's flexbox-layout library (com.google.android:flexbox, not served here):
 * a RecyclerView layout manager that puts the items side by side in a row and, with
 * FlexWrap.WRAP, starts a new line when the next item no longer fits; with AlignItems.STRETCH
 * every item of a line takes the line's height. All items are laid out at once (the app's lists
 * of chips are short); the RecyclerView takes the height of the lines.
 * Stands in for Google's flexbox-layout (com.google.android.flexbox), which is not served: a
 * RecyclerView layout manager that places the items in rows from left to right, starts a new row
 * when the next item does not fit (FlexWrap.WRAP), and with AlignItems.STRETCH gives every item of
 * a row the row's height. Only what the app calls: the constructor and the three setters.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap;
    private int alignItems = AlignItems.STRETCH;
    private int flexWrap = FlexWrap.NOWRAP;
    private int flexDirection = FlexDirection.ROW;
    private int alignItems = AlignItems.FLEX_START;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** Lines always run as FlexDirection.ROW, the only direction the app asks for. */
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
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        List<View> line = new ArrayList<>();
        int lineHeight = 0;
        int left = getPaddingLeft();
        int x = left;
        List<View> row = new ArrayList<>();
        List<Integer> xs = new ArrayList<>();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (flexWrap == FlexWrap.WRAP && !line.isEmpty() && x + width > right) {
                layoutLine(line, y, lineHeight);
                y += lineHeight;
                x = getPaddingLeft();
                line.clear();
                lineHeight = 0;
                layoutLine(line, left, y, lineHeight);
                x = left;
            }
            line.add(child);
            x += width;
            lineHeight = Math.max(lineHeight, outerHeight(child));
        }
        layoutLine(line, y, lineHeight);
    }

    private void layoutLine(List<View> line, int top, int lineHeight) {
        int left = getPaddingLeft();
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (alignItems == AlignItems.STRETCH && outerHeight(child) < lineHeight) {
                int height = lineHeight - lp.topMargin - lp.bottomMargin;
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            layoutDecorated(child, childLeft, childTop,
                    childLeft + getDecoratedMeasuredWidth(child), childTop + getDecoratedMeasuredHeight(child));
            left += outerWidth(child);
        layoutLine(line, left, y, lineHeight);
    private void layoutLine(List<View> line, int left, int top, int lineHeight) {
        int x = left;
            int height = alignItems == AlignItems.STRETCH ? lineHeight : outerHeight(child);
            if (height != outerHeight(child)) {
                        View.MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin
                                - (getDecoratedMeasuredHeight(child) - child.getMeasuredHeight()), View.MeasureSpec.EXACTLY));
            int width = outerWidth(child);
            layoutDecoratedWithMargins(child, x, top, x + width, top + height);
            x += width;
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && x + w > right) {
                placeRow(row, xs, y, rowHeight);
                row.clear();
                xs.clear();
                y += rowHeight;
                rowHeight = 0;
            xs.add(x);
            row.add(child);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        placeRow(row, xs, y, rowHeight);
    private void placeRow(List<View> row, List<Integer> xs, int top, int rowHeight) {
        for (int i = 0; i < row.size(); i++) {
            View child = row.get(i);
            int x = xs.get(i) + lp.leftMargin;
            int h = getDecoratedMeasuredHeight(child);
            if (alignItems == AlignItems.STRETCH && lp.height == RecyclerView.LayoutParams.WRAP_CONTENT) {
                h = rowHeight - lp.topMargin - lp.bottomMargin;
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, x, top + lp.topMargin, x + getDecoratedMeasuredWidth(child), top + lp.topMargin + h);
    }
}
