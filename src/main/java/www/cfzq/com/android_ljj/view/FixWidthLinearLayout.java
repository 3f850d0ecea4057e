/*
 * Lays out two TextView children in a row so that the second one keeps its full text. After a
 * normal measure, if both no longer fit the inner width, the first child's layout width is shrunk
 * and the row is measured again. A watcher attached to each child after inflation resets that
 * child's width to WRAP_CONTENT on every text change and requests layout, so the shrink is worked
 * out again from natural sizes.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FixWidthLinearLayout extends LinearLayout {

    public FixWidthLinearLayout(@NonNull Context context) {
        super(context);
    }

    public FixWidthLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gets the natural text width from a throwaway TextView with the same pixel text size and
     * unbounded specs, so no width limit on the real view affects the result. Only the text and
     * its size are copied before the padding is added back.
     */
    private int measureTextWidth(TextView textView) {
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
        t.setText(textView.getText());
        int measuredSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        t.measure(measuredSpec, measuredSpec);

        return t.getMeasuredWidth() + textView.getPaddingLeft() + textView.getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first two children must be TextViews, or these casts fail.
        TextView tv1 = (TextView) getChildAt(0);
        TextView tv2 = (TextView) getChildAt(1);
        int tv1Width = tv1.getMeasuredWidth();
        // The second child uses its natural text width, not its measured width, because its
        // measured width may already be squeezed.
        int tv2Width = measureTextWidth(tv2);

        LayoutParams lp1 = (LayoutParams) tv1.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) tv2.getLayoutParams();
        tv1Width += lp1.leftMargin + lp1.rightMargin;
        tv2Width += lp2.leftMargin + lp2.rightMargin;
        int width = tv1Width + tv2Width;
        int measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        Log.i("FixWidthRelativeLayout", "onMeasure: with: " + width + " measureWidth: " + measureWidth);
        // 两个子视图放不下时，缩小第一个，使第二个完整显示
        if (width > measureWidth) {
            // Example: inner width 300, the second needs 120 including margins, and the first has
            // 10 of margins, so the first gets 300 - 120 - 10 = 170.
            lp1.width = measureWidth - tv2Width - (lp1.leftMargin + lp1.rightMargin);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView tv1 = (TextView) getChildAt(0);
        TextView tv2 = (TextView) getChildAt(1);
        setTextWatcher(tv1);
        setTextWatcher(tv2);
    }

    public void setTextWatcher(TextView tv) {
        if (tv != null) {
            // The tag also marks that a watcher is already attached, which keeps it from being
            // added twice.
            TextWatcher tw = (TextWatcher) tv.getTag();
            if (tw == null) {
                tw = new WidthResetWatcher(tv);
                tv.addTextChangedListener(tw);
                tv.setTag(tw);
            }

        }
    }

    private class WidthResetWatcher implements TextWatcher {

        public WidthResetWatcher(TextView tv) {
            this.mTextView = tv;
        }

        private TextView mTextView;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
            // Clears the width forced in onMeasure, so the next measure starts from the text's
            // natural size.
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            mTextView.setLayoutParams(layoutParams);
            FixWidthLinearLayout.this.requestLayout();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
