/*
 * Lays out adapter-supplied tags as wrapping rows of outlined, single-line TextViews.
 * setListAdapter gives the adapter this view's TagStyle and a back-reference, registers an
 * observer, and builds the children; each change the adapter reports reruns init to rebuild them.
 * The adapter's getView styles each tag from TagStyle and routes taps through this view's current
 * listeners. onMeasure and onLayout share a greedy row-wrapping walk, and maxLine caps only the
 * measured height.
 */
package www.cfzq.com.android_ljj.view.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.base.BaseListAdapter;
import www.cfzq.com.android_ljj.util.UiUtils;

public class TagLayout2 extends ViewGroup {
    private TagAdapter adapter;
    /**
     * Rebuilds every child whenever the adapter reports a change. setListAdapter registers this
     * observer and removes it from any adapter being replaced.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            init();
        }
    };
    /**
     * Shared with the adapter by reference, so the adapter reads these values each time it builds
     * a tag.
     */
    private TagStyle style;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This constructor builds the style from the default attribute values.
     */
    public TagLayout2(Context context) {
        super(context);
        style = new TagStyle(context, null);
    }

    public TagLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new TagStyle(context, attrs);

    }

    /**
     * An inner, non-static class, so each instance belongs to one TagLayout2. It reads the same
     * styleable attributes with the same size defaults as TagLayout, but both colors default to a
     * fixed opaque argb value instead of a color resource.
     */
    public class TagStyle {
        int raduis, itemMarginLeft, itemMarginTop, vPadding, hPadding, maxEms, stokeWidth, itemTextSize, stokeColor, itemTextColor;
        int maxLine;

        public TagStyle(Context context, AttributeSet attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
            raduis = ta.getDimensionPixelSize(R.styleable.TagLayout_tagRadius, UiUtils.px(5));
            itemMarginLeft = ta.getDimensionPixelSize(R.styleable.TagLayout_tagMarginLeft, UiUtils.px(5));
            itemMarginTop = ta.getDimensionPixelSize(R.styleable.TagLayout_tagMarginTop, UiUtils.px(5));
            vPadding = ta.getDimensionPixelSize(R.styleable.TagLayout_tagVPadding, UiUtils.px(5));
            hPadding = ta.getDimensionPixelSize(R.styleable.TagLayout_tagHPadding, UiUtils.px(5));
            maxEms = ta.getInt(R.styleable.TagLayout_tagMaxEms, Integer.MAX_VALUE);
            stokeWidth = ta.getDimensionPixelSize(R.styleable.TagLayout_tagStrokeWidth, 1);
            itemTextSize = ta.getDimensionPixelSize(R.styleable.TagLayout_tagTextSize, UiUtils.px(14));
            stokeColor = ta.getColor(R.styleable.TagLayout_tagStrokeColor, Color.argb(255, 255, 134, 134));
            itemTextColor = ta.getColor(R.styleable.TagLayout_tagTextColor, Color.argb(255, 255, 134, 134));
            maxLine = ta.getInteger(R.styleable.TagLayout_tagMaxLine, Integer.MAX_VALUE);
            // The TypedArray is recycled after the last read.
            ta.recycle();
        }

        /**
         * Called once per tag, so each TextView gets its own drawable.
         */
        private Drawable getItemDrawable() {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(raduis);
            gd.setStroke(stokeWidth, stokeColor);
            return gd;
        }

    }

    /**
     * Subclasses supply only getText. style and tagLayout must both be set before getView runs,
     * and setListAdapter does this before building.
     */
    public abstract static class TagAdapter<T> extends BaseListAdapter<T> {
        private TagStyle style;
        private TagLayout2 tagLayout;

        public void setStyle(TagStyle style) {
            this.style = style;
        }

        public void setTagLayout(TagLayout2 tagLayout) {
            this.tagLayout = tagLayout;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored: a new TextView is built on every call.
            TextView tagView = new TextView(parent.getContext());
            tagView.setText(getText(position));
            tagView.setTextColor(style.itemTextColor);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.itemTextSize);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setBackground(style.getItemDrawable());
            tagView.setMaxLines(1);
            if (style.maxEms != Integer.MAX_VALUE) tagView.setMaxEms(style.maxEms);
            tagView.setPadding(style.hPadding, style.vPadding, style.hPadding, style.vPadding);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The listener is looked up at tap time. With none set, the null call
                        // throws and is caught here, so the tap only prints a stack trace.
                        tagLayout.getOnItemClickListener().onItemClick(getItem(position), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        tagLayout.getOnItemLongClickListener().onItemLongClick(getItem(position), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Returning false leaves the long press unconsumed, so the click listener can
                    // still fire on release.
                    return false;
                }
            });
            return tagView;
        }

        /**
         * Returns the text shown on the tag at the given adapter position.
         */
        public abstract String getText(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(Object item, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(Object item, int position);
    }

    /**
     * The adapter must be non-null because it is dereferenced here. The previous adapter's
     * observer is removed first so that adapter no longer rebuilds this view. Style and
     * back-reference are injected before init calls getView.
     */
    public void setListAdapter(TagAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(mDataSetObserver);
        this.adapter = adapter;
        this.adapter.setStyle(style);
        this.adapter.setTagLayout(this);
        this.adapter.registerDataSetObserver(mDataSetObserver);
        init();
    }

    /**
     * Requires an adapter to be set. removeAllViews requests the layout pass, and addViewInLayout
     * adds each tag in adapter order without requesting another.
     */
    private void init() {
        removeAllViews();
        int count = adapter.getCount();
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            addViewInLayout(adapter.getView(i, null, this), i, generateLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no children, the height is zero and the width chosen by super.onMeasure is kept, so
        // getChildAt(0) below is never reached.
        if (getChildCount() == 0) {
            setMeasuredDimension(getMeasuredWidth(), 0);
            return;
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        View child = getChildAt(0);
        int height = child.getMeasuredHeight();
        int calWidth = 0;
        int line = 0;
        // Uses the same greedy count as onLayout. Example: with content width 200, margin 10 and
        // widths 90, 90, 50, 60, the running width goes 90, then 190, then 250. Since 250 > 200, a
        // new row opens with 50, and then 50 + 10 + 60 = 120, so line ends at 1.
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (calWidth == 0) {
                calWidth += w;
            } else {
                calWidth += style.itemMarginLeft + w;
            }
            if (calWidth > width) {
                calWidth = w;
                line++;
            }
        }
        // line is zero-based, so a cap of maxLine rows means index maxLine - 1.
        line = Math.min(line, style.maxLine - 1);

        // With the two rows above, a tag height of 40, itemMarginTop 10 and padding 8 top and
        // bottom, the height is 2*40 + 10 + 16 = 106, reported as 107.
        int realH = (line + 1) * height + line * style.itemMarginTop + getPaddingTop() + getPaddingBottom();
        Log.d("TagLayout", "onMeasure() called with: height = [" + realH + "]");
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), realH+1);
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        if (getChildCount() == 0) return;
        int left = getPaddingLeft(), right, top = getPaddingTop(), bottom;
        View mChildView = getChildAt(0);
        int height = mChildView.getMeasuredHeight();
        int calWidth = 0;
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int w;
        for (int index = 0; index < getChildCount(); index++) {
            mChildView = getChildAt(index);
            w = mChildView.getMeasuredWidth();
            if (calWidth == 0) {
                calWidth += w;
            } else {
                calWidth += style.itemMarginLeft + w;
            }
            // On overflow, the tag moves to the left padding, one row lower. In the example, the
            // third tag gets top 8 + 10 + 40 = 58.
            if (calWidth > width) {
                left = getPaddingLeft();
                top = top + style.itemMarginTop + height;
                calWidth = w;
            }
            right = left + w;
            bottom = top + mChildView.getMeasuredHeight();
            Log.d("TagLayout", "onLayout() called with: width = [" + width + "]," +
                    ",i=" + index + " left = [" + left + "], top = [" + top + "]," +
                    "right = [" + right + "]," +
                    "bottom= [" + bottom + "]");
            mChildView.layout(left, top, right, bottom);
            // Advances past the tag and its gap, matching the itemMarginLeft added to calWidth.
            left += w + style.itemMarginLeft;
        }
    }
}
