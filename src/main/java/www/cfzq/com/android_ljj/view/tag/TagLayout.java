/*
 * Shows a list of items as wrapping rows of outlined, single-line tags and reports taps and long
 * presses on them. The setData methods store the list and rebuild one styled TextView child per
 * item. onMeasure and onLayout then walk the children in the same greedy order: a tag joins the
 * current row while the running width fits, and otherwise starts a new row. onMeasure counts rows
 * to size the height, and onLayout places each tag at its row and column.
 */
package www.cfzq.com.android_ljj.view.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.ListUtils;
import www.cfzq.com.android_ljj.util.UiUtils;

public class TagLayout extends ViewGroup {

    /**
     * Pixel sizes and colors for every tag, read once in the constructor. maxEms stays
     * Integer.MAX_VALUE when the attribute is absent, which means no width cap.
     */
    private int raduis, itemMarginLeft, itemMarginTop, vPadding, hPadding, maxEms, stokeWidth, itemTextSize, stokeColor, itemTextColor;
    /**
     * Both listeners are read when a tag is tapped, not when it is built, so they can be set
     * before or after setData. When a listener is null, the tap does nothing.
     */
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private OnItemClickListener itemClickListener;
    /**
     * Limits the number of rows counted in onMeasure. The default Integer.MAX_VALUE leaves the
     * height uncapped.
     */
    private int maxLine = Integer.MAX_VALUE;

    /**
     * Built without attributes, every field takes the same defaults as an XML tag that sets none.
     */
    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);

        raduis = ta.getDimensionPixelSize(R.styleable.TagLayout_tagRadius, UiUtils.px(5));
        itemMarginLeft = ta.getDimensionPixelSize(R.styleable.TagLayout_tagMarginLeft, UiUtils.px(5));
        itemMarginTop = ta.getDimensionPixelSize(R.styleable.TagLayout_tagMarginTop, UiUtils.px(5));
        vPadding = ta.getDimensionPixelSize(R.styleable.TagLayout_tagVPadding, UiUtils.px(5));
        hPadding = ta.getDimensionPixelSize(R.styleable.TagLayout_tagHPadding, UiUtils.px(5));
        maxEms = ta.getInt(R.styleable.TagLayout_tagMaxEms, Integer.MAX_VALUE);
        stokeWidth = ta.getDimensionPixelSize(R.styleable.TagLayout_tagStrokeWidth, 1);
        itemTextSize = ta.getDimensionPixelSize(R.styleable.TagLayout_tagTextSize, UiUtils.px(14));
        stokeColor = ta.getColor(R.styleable.TagLayout_tagStrokeColor, getResources().getColor(R.color.colorMain));
        itemTextColor = ta.getColor(R.styleable.TagLayout_tagTextColor, getResources().getColor(R.color.colorMain));
        maxLine = ta.getInteger(R.styleable.TagLayout_tagMaxLine, Integer.MAX_VALUE);

        // The TypedArray is recycled once every value has been read.
        ta.recycle();
    }

    /**
     * onMeasure and onLayout index children by positions in this list. Its size must match the
     * children that init built, so replace it through setData or setDataWithLabel.
     */
    private List<?> dataList;
    /**
     * setData does not clear this field, so it stays in effect across later setData calls.
     */
    private String labelFieldName;

    public void setData(List<?> list) {
        dataList = list;
        init();
    }


    /**
     * Works like setData, but each tag's text is read from the named field of its item instead of
     * from toString().
     */
    public void setDataWithLabel(List<?> list, String label) {
        dataList = list;
        labelFieldName = label;
        init();
    }

    public void setData(String[] list) {

        setData(Arrays.asList(list));
    }

    /**
     * Rebuilds all children from dataList. removeAllViews requests the layout pass, and
     * addViewInLayout then adds each tag without requesting another. Items must be non-null
     * because toString() is called on each one.
     */
    private void init() {
        removeAllViews();
        if (ListUtils.isEmpty(dataList)) return;
        for (int i = 0; i < dataList.size(); i++) {
            Object item = dataList.get(i);
            String lable = item.toString();
            if (!TextUtils.isEmpty(labelFieldName)) {
                // read the label from the named field of the item
                try {
                    // getDeclaredField looks only at the item's own class, not at its
                    // superclasses. A missing field or a null value throws; the exception is
                    // caught, and the toString() text stays as the label.
                    Field field = item.getClass().getDeclaredField(labelFieldName);
                    field.setAccessible(true);
                    lable = field.get(item).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TextView tagView = new TextView(getContext());
            tagView.setText(lable);
            tagView.setTextColor(itemTextColor);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setBackground(getItemDrawable());
            tagView.setMaxLines(1);
            // setMaxEms is applied only when the attribute gave a value.
            if (maxEms != Integer.MAX_VALUE) tagView.setMaxEms(maxEms);
            tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
            // Each handler captures the item and its list index at build time.
            tagView.setOnClickListener(new ItemClickHandler(item, i));
            tagView.setOnLongClickListener(new ItemLongClickHandler(item, i));
            addViewInLayout(tagView, i, generateLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with this view's own specs. Rows are then counted by the same rule
        // onLayout uses. Example: with content width 100, margin 5 and tag widths 40, 40, 30, the
        // running widths are 40, then 85, then 120. Since 120 > 100, the third tag starts row 1.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        View child = getChildAt(0);
        // Every row is counted at the first child's height.
        int height = child.getMeasuredHeight();
        int calWidth = 0;
        int line = 0;
        for (int i = 0; i < dataList.size(); i++) {
            child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (calWidth == 0) {
                calWidth += w;
            } else {
                calWidth += itemMarginLeft + w;
            }
            // A tag wider than the whole row also trips this check, even when it is first on its
            // row, and is counted as opening a new row.
            if (calWidth > width) {
                calWidth = w;
                line++;
            }
        }
        // line is zero-based, so a cap of maxLine rows means index maxLine - 1.
        line = Math.min(line, maxLine - 1);

        // With the example's two rows, a tag height of 30, itemMarginTop 5 and no padding, the
        // height is 2*30 + 1*5 = 65, reported as 66.
        int realH = (line + 1) * height + line * itemMarginTop + getPaddingTop() + getPaddingBottom();
        Log.d("TagLayout", "onMeasure() called with: height = [" + realH + "]");
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), realH+1);
    }

    /**
     * Called once per tag, so each TextView gets its own GradientDrawable with the shared radius
     * and stroke.
     */
    private Drawable getItemDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(raduis);
        gd.setStroke(stokeWidth, stokeColor);
        return gd;
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Repeats the row walk from onMeasure. left and top track where the next tag goes, and
        // calWidth tracks the row's running width including margins.
        if (ListUtils.isEmpty(dataList)) return;
        int left = getPaddingLeft(), right, top = getPaddingTop(), bottom;
        View mChildView = getChildAt(0);
        int height = mChildView.getMeasuredHeight();
        int calWidth = 0;
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int w;
        for (int index = 0; index < dataList.size(); index++) {
            mChildView = getChildAt(index);
            w = mChildView.getMeasuredWidth();
            if (calWidth == 0) {
                calWidth += w;
            } else {
                calWidth += itemMarginLeft + w;
            }
            // On overflow, the tag moves to the start of the next row, one first-child height plus
            // itemMarginTop lower. In the example, the third tag lands at left 0, top 35.
            if (calWidth > width) {
                left = getPaddingLeft();
                top = top + itemMarginTop + height;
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
            left += w + itemMarginLeft;
        }
    }

    private class ItemClickHandler implements OnClickListener {
        private Object data;
        private int position;

        public ItemClickHandler(Object data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) itemClickListener.onItemClick(data, position);
        }
    }

    private class ItemLongClickHandler implements OnLongClickListener {
        private Object data;
        private int position;

        public ItemLongClickHandler(Object data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) itemLongClickListener.onItemLongClick(data, position);
            // Returning false leaves the long press unconsumed, so the click listener can still
            // fire on release.
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Object data, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(Object data, int position);
    }


}
