/*
 * Stand-in for Google's flexbox-layout library (com.google.android:flexbox, not served here): a
 * RecyclerView LayoutManager that lays the items out left to right in lines (FlexDirection.ROW),
 * starts a new line when the next item does not fit (FlexWrap.WRAP) and, with AlignItems.STRETCH,
 * gives every item of a line that line's height. It lays out all items (the app's chip lists are
 * short) and lets the RecyclerView wrap its height around them.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Starts at 0, so nothing wraps until setFlexWrap(FlexWrap.WRAP) is called; the library's
     * FlexboxLayoutManager(Context) starts with WRAP.
     */
    private int flexWrap;
    private int alignItems = AlignItems.STRETCH;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** Lines always run as FlexDirection.ROW, the only direction the app asks for. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }
}
