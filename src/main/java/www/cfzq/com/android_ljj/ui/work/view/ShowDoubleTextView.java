/*
 * Horizontal row of two text views built in code: a grey label sized to its text and a value that
 * takes the remaining width. setTexts fills both.
 */
package www.cfzq.com.android_ljj.ui.work.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A grey label followed by its value; a value that wraps stays in its own column to the right of
 * the label.
 */
public class ShowDoubleTextView extends LinearLayout {
    private TextView labelTv;
    private TextView valueTv;

    public ShowDoubleTextView(Context context) {
        this(context, null);
    }

    public ShowDoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        labelTv = new TextView(context);
        // The same grey as the coloured prefixes of the other rows.
        labelTv.setTextColor(Color.parseColor("#999999"));
        // WRAP_CONTENT with no weight keeps the label at its own width.
        addView(labelTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueTv = new TextView(context);
        // Zero width with weight 1 makes the value fill the width left after the label, so long
        // text wraps inside that column.
        addView(valueTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTexts(String label, String value) {
        labelTv.setText(label);
        valueTv.setText(value);
    }
}
