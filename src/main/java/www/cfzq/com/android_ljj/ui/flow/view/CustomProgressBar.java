/*
 * Draws a thin horizontal progress bar as two round-capped lines on a canvas: a gray track across
 * the width and a green line over it whose length is progress / max of the track. setMax and
 * setProgress only store the value and request a redraw; onDraw computes the geometry from the
 * current width and stroke width each time. onMeasure keeps the parent's width but forces the
 * height to the stroke width, 3dp in pixels.
 */
package www.cfzq.com.android_ljj.ui.flow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

public class CustomProgressBar extends View {

    /**
     * Denominator of the fill fraction, 100 by default.
     */
    private int max = 100;

    /**
     * Numerator of the fill fraction, stored exactly as given.
     */
    private int progress = 0;

    /**
     * Paint for the gray background track.
     */
    private android.graphics.Paint mPaint;

    /**
     * Paint for the green filled part, drawn after the track so it lies on top.
     */
    private Paint progressPaint = new Paint();

    public CustomProgressBar(Context context) {
        super(context);

        progressPaint.setColor(UiUtils.getColor(R.color.green));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(UiUtils.dpToPx(3.0F));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);

        mPaint = new Paint();

        int bgColor = UiUtils.getColor(R.color.gray);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(UiUtils.dpToPx(3.0F));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        progressPaint.setColor(UiUtils.getColor(R.color.green));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(UiUtils.dpToPx(3.0F));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);

        mPaint = new Paint();

        int bgColor = UiUtils.getColor(R.color.gray);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(UiUtils.dpToPx(3.0F));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // Clears the skip-drawing flag so onDraw is called for this view.
        setWillNotDraw(false);

    }

    public void setMax(int max) {
        this.max = max;
        // postInvalidate schedules a redraw and may be called from a non-UI thread.
        this.postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Height equals the stroke width, so the line exactly fills the view vertically; 3dp at
        // density 2 gives a 6px tall view.
        int height = (int) mPaint.getStrokeWidth();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each end is inset by one stroke width so the round caps, which reach half a stroke past
        // each endpoint, stay inside the view.
        int space = (int) mPaint.getStrokeWidth();

        int startX = space;
        int endX = getMeasuredWidth() - space;
        // Half the stroke width puts the line on the vertical center of the view.
        int startY = space / 2;
        int endY = space / 2;

        canvas.drawLine(startX, startY, endX, endY, mPaint);

        int progressStartX = startX;
        // The float cast avoids integer division, which would give 0 for any progress below max;
        // with width 300 and space 6, startX is 6, endX is 294, and progress 25 of 100 gives 6 +
        // 288 * 0.25 = 78.
        float progressEndX = startX + (endX - startX) * ((float) progress / max);
        int progressStartY = startY;
        int progressEndY = endY;

        canvas.drawLine(progressStartX, progressStartY, progressEndX, progressEndY, progressPaint);
    }
}
