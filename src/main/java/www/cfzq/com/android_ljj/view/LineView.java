/*
 * Draws one horizontal line with a one-pixel stroke in the linecolor resource. The line sits at
 * the top padding and runs from the left padding to the measured width minus the left padding.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import www.cfzq.com.android_ljj.R;

/**
 * 此类继承view，描绘出一条横线，这条横线从左内边距处开始，
 * 到控件宽度减去左内边距处结束
 */

public class LineView extends View {

    Paint linePaint;

    /**
     * No one-argument constructor is declared. Both constructors create the paint before init sets
     * its color, dither and stroke width.
     */
    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        init();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        init();
    }


    private void init() {
        linePaint.setColor(getResources().getColor(R.color.linecolor));
        linePaint.setDither(true);//防抖动
        linePaint.setStrokeWidth(1);//画线的宽度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();//测量LINVIEW左边的padding
        int top = getPaddingTop();
        Log.i("ContentValues", "onDraw: " + left);
        // Example: width 400, left padding 16 and top padding 4 give a line from (16,4) to
        // (384,4). The right padding is not used.
        canvas.drawLine(left, top, getMeasuredWidth() - left, top, linePaint);

    }

}
