/*
 * Draws a line chart: x labels with small ticks, y labels with a grid line at each level, and data
 * points joined by segments and marked as white-filled circles with a red ring. setData stores the
 * arrays and requests layout. onMeasure takes the axis maximum from ChartUtils.niceMaxValue and
 * sizes the plot, and onLayout builds the y label points, the x label points and then the line
 * points from them. onDraw paints only from those cached arrays, and every pass returns early when
 * isDataInvalid holds.
 */
package www.cfzq.com.android_ljj.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;

public class LineChart extends View {

    /**
     * Seven default labels with zero values give an empty chart before setData.
     */
    private String[] xLabels = {"0","0","0","0","0","0","0"};
    /**
     * 折线数据
     */
    private String[] values = {"0","0","0","0","0","0","0"};//标签和数据的长度要保证一样

    /**
     * 左边y轴宽度
     */
    private float yLabelWidth;

    /**
     * 文本间的间隔
     */
    private float labelGap;

    /**
     * 轴文本到图表的间隔
     */
    private float textGap;

    /**
     * y轴label集合
     */
    private LinePoint[] yAxisPoints;

    /**
     * x轴label集合
     */
    private LinePoint[] xLabelPoints;

    /**
     * 标签文本画笔
     */
    private Paint textPaint;

    /**
     * 折线画笔
     */
    private Paint linePaint;

    /**
     * 网格线画笔
     */
    private Paint gridPaint;

    /**
     * 网格刻度画笔
     */
    private Paint tickPaint;

    /**
     * y轴坐标原点
     */
    private int originY;

    /**
     * x轴坐标原点
     */
    private int originX;

    /**
     * 所有线条点point
     */
    private LinePoint[] linePoints;

    /**
     * 折线图的宽
     */
    private int chartWidth;

    /**
     * 折线图的高
     */
    private int lineHeight;

    /**
     * y轴由几部分构成，partition必须大于等于1
     */
    private int yPartitions = 5;

    /**
     * y轴最大值
     */
    private long maxValue;

    //实心圆点画笔
    private Paint pointFillPaint = new Paint();
    //空心圆点画笔
    private Paint pointStrokePaint;

    /**
     * Builds all the paints and converts the 8 dp gaps to pixels; it takes attributes, so the view
     * can be inflated from a layout or built with a null AttributeSet.
     */
    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //圆内填充 画笔
        pointFillPaint.setColor(Color.WHITE);
        //圆点边框 画笔
        pointStrokePaint = new Paint();
        pointStrokePaint.setColor(Color.argb(0xff, 0xff, 0x57, 0x57));//圆点边框颜色
        pointStrokePaint.setAntiAlias(true);
        pointStrokePaint.setStyle(Paint.Style.STROKE);
        pointStrokePaint.setStrokeWidth(dpToPx(1));

        //标签文本画笔
        textPaint = new Paint();
        textPaint.setColor(Color.argb(0xff, 153, 153, 153));//轴字体默认颜色
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));//轴字体默认大小
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);

        //折线画笔
        linePaint = new Paint();
        linePaint.setColor(Color.argb(0xff, 0xff, 110, 110));//线条颜色
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(1));

        //网格线画笔
        gridPaint = new Paint();
        gridPaint.setColor(Color.argb(0xff, 227, 227, 227));//网格线颜色
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);

        //刻度线画笔
        tickPaint = new Paint();
        tickPaint.setColor(Color.argb(0xff, 227, 227, 227));//刻度线颜色
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(dpToPx(1));

        labelGap = dpToPx(8);
        textGap = dpToPx(8);
        setWillNotDraw(false);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 2.75 is 8.25 +
     * 0.5, truncated to 8.
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Both arrays are kept by reference; requestLayout makes onMeasure recompute maxValue and
     * onLayout rebuild every point.
     */
    public void setData(String[] labels, String[] values) {
        this.xLabels = labels;
        this.values = values;
        requestLayout();
    }

    /**
     * 判断数据是否异常
     *
     * @return
     */
    private boolean isDataInvalid() {
        // Only fewer values than labels are rejected. Extra values are ignored because points
        // follow the labels, and empty arrays pass, with the stride guards preventing division by
        // zero.
        return xLabels == null || values == null || xLabels.length > values.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量

        if (isDataInvalid()) {
            return;
        }

        //取y轴显示的最大值
        maxValue = ChartUtils.niceMaxValue(values);
        // The y gutter is sized to the text of maxValue; the plot keeps what remains after
        // padding, gutter and labelGap, with one text line plus textGap kept below for x labels.
        yLabelWidth = ChartUtils.textWidth(maxValue + "", textPaint);
        //折线图的宽
        chartWidth = (int) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - yLabelWidth - labelGap);
        //折线图的高
        lineHeight = (int) (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textPaint.getTextSize() - textGap);
        //x轴坐标原点
        originX = (int) (getPaddingLeft() + yLabelWidth + labelGap);
        //y轴坐标原点
        originY = getPaddingTop() + lineHeight;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // xLabelPoints must exist before buildLinePoints, which copies their x positions.
        if (isDataInvalid()) {
            return;
        }

        //y轴label point
        yAxisPoints = buildYLabelPoints();
        //x轴label point
        xLabelPoints = buildXLabelPoints();

        // 所有线上点的point
        linePoints = buildLinePoints();
    }


    /**
     * 计算线条point
     *
     * @return 所有线条点point
     */
    private LinePoint[] buildLinePoints() {
        // Each point takes its label's x and a height of value times lineHeight/maxValue,
        // truncated; value 30 with maxValue 60 and lineHeight 300 is drawn 150 pixels above
        // originY. The value field stores that pixel height, not the data value.
        LinePoint[] points = new LinePoint[xLabelPoints.length];

        float yRatio = (float) lineHeight / maxValue;

        int xStride = xLabelPoints.length == 0 ? 0 : chartWidth / xLabelPoints.length;

        for (int i = 0; i < xLabelPoints.length; i++) {

            int y = (int) (ChartUtils.getFloat(values[i]) * yRatio);

            points[i] = new LinePoint(xLabelPoints[i].x, originY - y, y);
        }

        Log.d("LineChart", "calculatePoint() called" + Arrays.toString(points));

        return points;
    }

    /**
     * 计算x轴label point
     *
     * @return x轴label point
     */
    private LinePoint[] buildXLabelPoints() {
        //x轴label间距
        int xStride = xLabels.length == 0 ? 0 : chartWidth / xLabels.length - 1;
        //定义一个linePoint数组，长度为x轴label数组的长度
        LinePoint[] points = new LinePoint[xLabels.length];
        //循环赋值
        for (int i = 0; i < xLabels.length; i++) {

            // The minus one applies after division: chartWidth 700 over 7 labels gives 99, so
            // points sit at originX + 49, then + 148, + 247 and so on.
            if (i == 0) {
                points[i] = new LinePoint(originX + xStride / 2, originY, xLabels[i]);
            } else {
                //前一个点位置
                LinePoint pre = points[i - 1];
                //当前点位置
                points[i] = new LinePoint(pre.x + xStride, pre.y, xLabels[i]);
            }
        }

        return points;
    }

    /**
     * 计算y轴label point
     *
     * @return y轴label point
     */
    private LinePoint[] buildYLabelPoints() {
        // Both steps truncate: lineHeight 403 over five partitions gives 80 px, and maxValue 12
        // gives a step of 2, so the top label reads 10 and sits 400 px up.
        int yStride = lineHeight / yPartitions;
        long itemValue = maxValue / yPartitions;

        LinePoint[] points = new LinePoint[yPartitions + 1];

        for (int i = 0; i <= yPartitions; i++) {
            if (i == 0) {
                points[i] = new LinePoint(originX, originY, 0);
            } else {
                LinePoint pre = points[i - 1];
                points[i] = new LinePoint(pre.x, pre.y - yStride, pre.value + itemValue);
            }
        }

        return points;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isDataInvalid()) {
            return;
        }

        // 底侧x轴
        canvas.drawLine(originX, originY, originX + chartWidth, originY, gridPaint);

        // draw x-axis labels
        for (LinePoint labelPoint : xLabelPoints) {
            // textPaint is shared with the y labels, which use RIGHT, so the alignment is reset on
            // each pass.
            textPaint.setTextAlign(Paint.Align.CENTER);

            canvas.drawText(labelPoint.text, labelPoint.x, labelPoint.y + textPaint.getTextSize() + textGap, textPaint);

            // A 5 dp tick rises from the axis at each label x.
            canvas.drawLine(labelPoint.x, labelPoint.y, labelPoint.x, labelPoint.y - dpToPx(5), tickPaint);

        }

        // 左侧y轴
        for (LinePoint labelPoint : yAxisPoints) {
            textPaint.setTextAlign(Paint.Align.RIGHT);

            canvas.drawText(labelPoint.value + "", labelPoint.x - labelGap, labelPoint.y + textPaint.getTextSize() / 2f, textPaint);

            // A grid line is drawn at every level, including zero, where it lies on the x axis.
            canvas.drawLine(originX, labelPoint.y, originX + chartWidth, labelPoint.y, gridPaint);
        }

        // 折线图线条点遍历
        int pointWidth = dpToPx(3);
        // Each pass draws the segment to the next point, then this point's white fill and then its
        // red ring, so the ring stays visible and each circle covers the segment ending at it; the
        // last point has no outgoing segment.
        for (int i = 0; i < linePoints.length; i++) {
            LinePoint lp = linePoints[i];

            //绘制2点之间的线
            if (i != linePoints.length - 1) {
                LinePoint nextLp = linePoints[i + 1];
                //两点之间连线
                canvas.drawLine(lp.x, lp.y, nextLp.x, nextLp.y, linePaint);
            }

            //绘制圆内
            canvas.drawCircle(lp.x, lp.y, pointWidth, pointFillPaint);
            //绘制圆点空心圈
            canvas.drawCircle(lp.x, lp.y, pointWidth, pointStrokePaint);

        }
    }

    /**
     * 单个折线数据实体类
     */
    public class LinePoint {
        /**
         * x and y are pixel coordinates; value is set for y labels and line points, text for x
         * labels.
         */
        public int x;//x坐标
        public int y;//y坐标
        public long value;//实际值
        public String text;//text值

        public LinePoint(int cx, int cy, long value) {
            this.x = cx;
            this.y = cy;
            this.value = value;
        }

        public LinePoint(int cx, int cy, String text) {
            this.x = cx;
            this.y = cy;
            this.text = text;
        }

        @Override
        public String toString() {
            return new StringBuffer("[x:")
                    .append(this.x)
                    .append(",")
                    .append("y:")
                    .append(this.y)
                    .append(",value:")
                    .append(this.value)
                    .append("]")
                    .toString();
        }
    }

}
