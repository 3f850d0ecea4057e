package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list that draws a header for the group at the top of the list over its rows. The
 * header is pushed up as the next group's row reaches it. Touches on the header click its
 * clickable children, toggle the group, or count as a long press.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Listener that handles requests from our {@link PinnedHeaderExpandableListView} to provide Views for pinned headers.
     */
    public interface OnHeaderUpdateListener {
        /**
         * Create a unique {@link View} for headers.
         *
         * @return view to be filled-into each pinned header.
         */
        View createHeaderView();

        /**
         * Configure this pinned-header {@link View} to reflect the group at the given
         * position.
         *
         * @param header                  header view to be configured.
         * @param groupPosition          the current group that this header should reflect.
         */
        void configureHeader(View header, int groupPosition);
    }

    /**
     * Notified of the expand state of the group shown in the pinned header.
     */
    public interface OnGroupExpandListener{
        void onGroupExpandChanged(boolean isExpanded);
    }

    /**
     * Define this interface to be notified of long presses on the pinned header view.
     */
    public interface OnHeadLongClickListener {
        /**
         * Called when the pinned header view is released after being held for more than 500 ms.
         *
         * @param v pinned header view
         */
        void onHeaderLongClick(View v);
    }

    private OnHeadLongClickListener headLongClickListener;
    private OnGroupExpandListener groupExpandListener;
    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener userScrollListener;
    private View mHeaderView;
    private View touchedView;
    private boolean isExpand = false;
    // indicates the state of pressed header view
    private boolean headerPressed = false;
    // Width of given pinned header view
    private int headerWidth;
    // Height of given pinned header view
    private int headerHeight;
    //boolean to control expandableListView click listener to know they click the Parent/Header
    protected boolean expandEnabled = true;
    // press and release times of the header, used to detect a long click
    long startTime = 0, endTime = 0;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // This disables the fading effect over the ListView
        setFadingEdgeLength(0);
        // we must override the setOnScrollListener so we can hook it and interpret updates.
        setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The view must stay its own scroll listener, so a caller's listener is only stored and
        // forwarded to. Passing this clears it, because forwarding to itself would make onScroll
        // call itself endlessly.
        if (listener != this) {
            userScrollListener = listener;
        } else userScrollListener = null;

        // This is always registered, so header updates keep running whatever listener the caller
        // sets.
        super.setOnScrollListener(this);
    }

    /**
     * Register {@link OnHeaderUpdateListener} needed to communicate layout inforamtion
     */
    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // A null listener removes the pinned header. Sizes are zeroed so the header invalidate
        // rectangle becomes empty.
        if (listener == null) {
            mHeaderView = null;
            headerHeight = 0;
            headerWidth = 0;
            return;
        }

        mHeaderView = listener.createHeaderView();

        // The new header is configured at once for the group of the first visible row, so it is
        // correct before the first scroll.
        int position = getFirstVisiblePosition();
        long pos = getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(pos);

        listener.configureHeader(mHeaderView, groupPosition);
        // A new layout pass lets onMeasure size the new header.
        requestLayout();
        postInvalidate();
    }
    /**
     *Measure given view within the parent's constraints.
     *
     *Result are store in the view's member variables
     *
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The header is not an adapter row, so it is measured here with the list's own specs after
        // the list has measured itself.
        if (mHeaderView == null) return;

        //let the header view measure his size
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        // retrieve it's width and height
        headerWidth = mHeaderView.getMeasuredWidth();
        headerHeight = mHeaderView.getMeasuredHeight();
    }


    /**
     * Layout given view to it's measured size
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mHeaderView == null) return;
        //keep the headerView at its current top, sized to its measured width and height
        int headerTop = mHeaderView.getTop();
        // The current top is kept so a push-up offset set by updateHeader survives a relayout.
        mHeaderView.layout(0, headerTop, headerWidth, headerHeight + headerTop);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mHeaderView != null) {
            // Drawn after the rows so the header always sits on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * Dispatch touch event to it's children
     *
     * Deal with the event of PinnedHeaderView
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        System.out.println("里啦");
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int pos = pointToPosition(x, y);

        //check is the touch event is dispatch to the headerViews range
        if (mHeaderView == null || y < mHeaderView.getTop() || y > mHeaderView.getBottom()) {
            return super.dispatchTouchEvent(ev);
        }

        // The press time and the clickable view under the finger are recorded on DOWN and checked
        // against the UP.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis();
            touchedView = findClickableView(mHeaderView, x, y);
            headerPressed = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            endTime = System.currentTimeMillis();
            // A press held longer than 500 ms is a long press. It returns without clicking or
            // toggling even when no long-press listener is set.
            if((endTime- startTime) > 500){
                System.out.println("startTime: "+startTime);
                System.out.println("endTime: "+endTime);
                if(headLongClickListener != null){
                    startTime = 0;
                    endTime = 0;
                    headLongClickListener.onHeaderLongClick(mHeaderView);
                }
                return true;
            }
            /* If a button is pressed, click it (a lá AdapterView) . This allows you to have clickable buttons
               * on the Pin-Header.
               */
            View clickableView = findClickableView(mHeaderView, x, y);
            // A click happens only when DOWN and UP hit the same clickable view. findClickableView
            // never returns null while a header is set.
            if (clickableView == touchedView && clickableView.isClickable()) {
                touchedView.performClick();
                // Redraws the header area so the clicked child's state change is shown.
                invalidate(new Rect(0, 0, headerWidth, headerHeight));
            } else if (expandEnabled) {
                // otherwise, if we have an expandable list, then we want to collapse or expand the list underneath our pinned header
                int groupPosition = getPackedPositionGroup(getExpandableListPosition(pos));
                // headerPressed requires that the DOWN also landed on the header, so an UP alone
                // does not toggle a group.
                if (groupPosition != INVALID_POSITION && headerPressed) {
                    if (isGroupExpanded(groupPosition))
                        collapseGroup(groupPosition);
                    else
                        expandGroup(groupPosition);
                }

                isExpand = isGroupExpanded(groupPosition);
                if(groupExpandListener != null){
                    groupExpandListener.onGroupExpandChanged(isExpand);
                }
            }
            headerPressed = false;
        }

        // Every event inside the header band is consumed, so the rows beneath it never receive it.
        return true;
    }

    /**
     * Search for a clickable view down the ViewGroup hierarchical tree
     */
    private View findClickableView(View v, int x, int y) {
        // A plain view is its own click target.
        if (!(v instanceof ViewGroup)) return v;

        ViewGroup vg = (ViewGroup) v;
        View t;
        View fv = vg;
        int childCount = vg.getChildCount();
        boolean customOrder = isChildrenDrawingOrderEnabled();
        //Basically this get children and traverse in the reverse order
        //Just to find the View again and again to find the one that was clicked
        int childIndex;
        // Only direct children are searched, topmost first, so the child drawn last wins where
        // children overlap.
        for (int i = childCount - 1; i >= 0; i--) {
            childIndex = customOrder ? getChildDrawingOrder(childCount, i) : i;
            t = vg.getChildAt(childIndex);
            if (isPointInClickableView(t, x, y)) {
                fv = t;
                break;
            }
        }

        // With no clickable child under the point, the group itself is returned.
        return fv != null ? fv : vg;
    }

    /**
     * Determine whether the given point lies in given view or not.
     */
    private boolean isPointInClickableView(View v, int x, int y) {
        // Bounds are inclusive on all four edges.
        return v.isClickable() && (y >= v.getTop() && y <= v.getBottom()) && (x >= v.getLeft() && x <= v.getRight());

    }

    /**
     *Update the position of pinned header view.
     *Called whenever the listview is scrolling.
     */
    protected void updateHeader() {
        if (mHeaderView == null) return;
        //First get visibleItemPosition
        //Get it's headerView (it's header's headerView or its own)
        //By groupPosition, call headerUpdateListener to change the headerView
        int firstVisibleItem = getFirstVisiblePosition();
        // The header always shows the group that owns the first visible row.
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisibleItem));
        /* if the next group's header follows, push the pinned header up as it approaches */
        int nextPos = getPackedPositionGroup(getExpandableListPosition(firstVisibleItem + 1));
        // If the next row is not the next group's row, nothing can push the header, so it rests at
        // the top.
        if (nextPos != groupPosition+1){
            mHeaderView.layout(0,0,headerWidth, headerHeight);
        }else{
            // The second visible child is the next group's row. It is null when only one row is
            // visible, and then the header is not reconfigured.
            View firstView = getChildAt(1);
            if(firstView == null){
                return;
            }
            int bottom = firstView.getTop();
            if (bottom <= headerHeight){
                // Example: headerHeight 100 and next group row top at 60 give y = 40. The header
                // spans -40 to 60, so its bottom meets that row.
                int y = headerHeight - bottom;
                mHeaderView.layout(0,-y,headerWidth,headerHeight -y);
            }else{
                mHeaderView.layout(0,0,headerWidth,headerHeight);
            }
        }
        //update the info on pinned header view
        if (headerUpdateListener != null) {
            // Reconfigured on every scroll. isExpand is refreshed only while a header listener is
            // set.
            headerUpdateListener.configureHeader(mHeaderView, groupPosition);
            isExpand = isGroupExpanded(groupPosition);
        }
    }


    /**
     * Forwards scroll state changes and reports the current expand state.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
        if(groupExpandListener != null){
            // The expand listener hears the current state on every scroll state change, even when
            // it has not changed.
            groupExpandListener.onGroupExpandChanged(isExpand);
        }
    }

    /**
     * Updates the pinned header while scrolling and forwards the event.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list skips the header update.
        if (totalItemCount > 0){
            updateHeader();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if(groupExpandListener != null){
            // Called on every scroll callback, so listeners must expect repeated identical values.
            groupExpandListener.onGroupExpandChanged(isExpand);
        }
    }

    public void setOnGroupExpanListener(OnGroupExpandListener listener){
        groupExpandListener = listener;
    }

    public void setOnHeadLongClickListener(OnHeadLongClickListener listener){
        headLongClickListener = listener;
    }
}
