/*
 * Custom view drawing a rounded horizontal progress bar. setMax and setProgress store values and
 * invalidate, and onDraw always draws the full track inside the padding, then overlays the filled
 * part sized by the clamped progress ratio.
 */
package www.cfzq.com.android_ljj.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar filled in proportion to progress / max over a grey track. A max of 0 or less
 * leaves the bar empty.
 */
public class ProgressView extends View {
    private float max;
    private int progress;
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The track and bar colours of BarChart2.
        trackPaint.setColor(Color.argb(255, 241, 241, 241));
        barPaint.setColor(Color.argb(255, 255, 110, 110));
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Radius is half the inner height, so both ends are fully rounded caps.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Also skips zero or negative progress, so only the track shows and no division by zero
        // happens.
        if (max <= 0 || progress <= 0) {
            return;
        }
        // Float division because max is a float. Progress above max is clamped: 30 of 20 fills the
        // full width, while 5 of 20 gives 0.25.
        float ratio = Math.min(progress / max, 1f);
        // The bar grows from the left edge; with inner width 200 and ratio 0.25 it ends at left +
        // 50.
        rect.set(left, top, left + (right - left) * ratio, bottom);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
