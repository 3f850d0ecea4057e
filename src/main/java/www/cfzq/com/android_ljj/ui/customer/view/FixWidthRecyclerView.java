/*
 * A RecyclerView that measures normally and then clips its measured width to a maximum, keeping
 * the measured height. The cap starts at UiUtils.px(300) and can be changed with setMaxWidth,
 * which requests a new layout so the new cap applies on the next measure pass.
 */
package www.cfzq.com.android_ljj.ui.customer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import www.cfzq.com.android_ljj.util.UiUtils;

public class FixWidthRecyclerView extends RecyclerView {
    private int maxWidth = UiUtils.px(300);
    public FixWidthRecyclerView(Context context) {
        super(context);
    }

    public FixWidthRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWidthRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Caps the measured width at maxWidth.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int width = getMeasuredWidth();
        // With a cap of 300 and content measuring 420 wide, the view reports 300 and keeps its
        // height; a width of 250 is left as is.
        if(width > maxWidth)
            setMeasuredDimension(maxWidth, getMeasuredHeight());
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Without this, the new cap would wait until something else triggered a measure.
        requestLayout();
    }
}
