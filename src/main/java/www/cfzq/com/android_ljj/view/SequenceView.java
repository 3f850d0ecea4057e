/*
 * Draws one node of a vertical timeline: a red dot of the given radius under a translucent red
 * halo of twice that radius, and a grey line running down from the halo's lower edge. Unless the
 * node is marked first, a grey stub also runs from the view's top to its top padding to join the
 * node above. Optional text is drawn beside the dot, and setShort stops the lower line
 * paddingBottom short of the bottom edge.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import www.cfzq.com.android_ljj.util.UiUtils;

public class SequenceView extends View {

    /**
     * Every drawn position derives from this radius: the dot's centre sits 2 radius right of the
     * left padding and 2 radius below the top padding.
     */
    private int radius = UiUtils.px(3) ;

    private String text ;
    private int textX ;
    private int textMargin ;
    private boolean isShort = false;

    Paint paint = new Paint();
    Paint shadowPaint;
    Paint linePaint;
    Paint textPaint;
    private int paddingBottom;
    private boolean isFirst;
    private boolean showText;

    public SequenceView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);

        shadowPaint = new Paint();
        shadowPaint.setColor(0x66ff0000);
        shadowPaint.setStrokeWidth(2);

        linePaint = new Paint();
        linePaint.setColor(Color.argb(255, 0x99, 0x99, 0x99));
        linePaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setColor(Color.argb(255, 0x65, 0x65, 0x65));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UiUtils.px(12));

        paddingBottom = UiUtils.px(32) ;

        showText = false ;

        this.setWillNotCacheDrawing(false);

    }

    public SequenceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);

        shadowPaint = new Paint();
        shadowPaint.setColor(0x66ff0000);
        shadowPaint.setStrokeWidth(2);

        linePaint = new Paint();
        linePaint.setColor(Color.argb(255, 0x99, 0x99, 0x99));
        linePaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setColor(Color.argb(255, 0x65, 0x65, 0x65));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UiUtils.px(12));

        paddingBottom = UiUtils.px(32) ;

        showText = false ;

        this.setWillNotCacheDrawing(false);

    }

    public void setShort(boolean isShort) {
        this.isShort = isShort;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int requestedWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Unless the width is exact, the view is as wide as the halo's diameter plus the left
        // padding; for example, a radius of 6 gives 24 plus padding. The height always takes the
        // spec's size.
        if (requestedWidth !=	MeasureSpec.EXACTLY ){
            width = radius * 4 + getPaddingLeft() ;
        }

        Log.d("SequenceView", "onMeasure() called with: width = ["
                + width + "], heightMeasureSpec = [" + heightMeasureSpec + "]" );
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int y = getPaddingTop() ;
        int bot = getHeight() ;
        int left = getPaddingLeft() ;

        if  (showText) {
            // The baseline sits one text size below the top padding, minus 2, so the top of the
            // text lands near the top padding.
            canvas.drawText(text, textX + 0, y + textPaint.getTextSize() - 2, textPaint);

        }

        canvas.drawCircle(left + radius * 2, y + radius * 2, radius, paint);
        canvas.drawCircle(left + radius * 2, y + radius * 2, radius * 2, shadowPaint);

        if (isShort) {
            // The line starts at y plus 4 radius, the halo's lower edge, so it never crosses the
            // dot.
            canvas.drawLine(left + radius * 2, y + radius * 4, left + radius * 2, bot - paddingBottom, linePaint);
        } else  {
            canvas.drawLine(left + radius * 2, y + radius * 4, left + radius * 2, bot , linePaint);
        }

        if (!isFirst) {
            // For a first node this stub is skipped, so nothing leads into the dot from above.
            canvas.drawLine(left + radius * 2, 0, left + radius * 2, getPaddingTop(), linePaint);
        }






    }

    /**
     * Takes effect on the next redraw, since it does not invalidate.
     */
    public void setPaddingButtom(int padding) {
        paddingBottom = padding ;
    }


    public void setFirst(boolean issetFirst){
        this.isFirst = issetFirst;
        postInvalidate();
    }

    public void setText(String text, boolean showText) {
        this.showText = showText ;
        this.text = text;
        textX = UiUtils.px(10) ;
        textMargin = UiUtils.px(3) ;
        postInvalidate();
    }
}
