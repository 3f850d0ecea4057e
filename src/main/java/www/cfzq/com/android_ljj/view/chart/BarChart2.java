/*
 * Draws a vertical bar chart from string values parsed as floats, with y labels, optional
 * horizontal grid lines, rounded gradient bars over full-height grey backdrops, and a formatted
 * value above each bar. setData stores the arrays and requests layout. onMeasure then picks a
 * rounded axis maximum through getMaxShowValue and roundUpValue and fixes the plot area and
 * origin. onLayout turns these into label points and rectangles, and onDraw paints only from those
 * cached arrays. isDataInvalid gates all three passes, and until setData runs the "- -"
 * placeholders are drawn instead of labels and values.
 */
package www.cfzq.com.android_ljj.view.chart;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import www.cfzq.com.android_ljj.util.AppUtils;
import www.cfzq.com.android_ljj.util.UiUtils;

public class BarChart2 extends View {

    /**
     * Default labels: their count of five sets how many bars are drawn before setData, and
     * placeholderLabels is indexed by the same position.
     */
    private String[] xLabels = {"0","0","0","0","0"};

    /**
     * 柱状图数据
     */
    private String[] values = {"0","0","0","0","0"};//标签和数据的长度要保证一样

    /**
     * 占位数据
     */

    private String[] placeholderLabels = {"- -","- -","- -","- -","- -"};

    /**
     * y轴上是否显示网格线
     */
    private boolean showGrid;

    /**
     * 是否有数据
     * true：表示有数据，显示数据
     * false:表示没有数据，显示默认数据，默认数据为"- -"
     */
    private boolean hasData = false;

    /**
     * 左边y轴宽度
     */
    private float yLabelWidth;

    /**
     * 文本间的间隔
     */
    private float labelGap = 8f;

    /**
     * 轴文本到图表的间隔
     */
    private float textGap = 8f;

    /**
     * y轴label集合
     */
    private BarPoint[] yAxisPoints;

    /**
     * x轴lable集合
     */
    private BarPoint[] xLabelPoints;

    /**
     * y轴最大值的下限
     */
    private int minYValue = 5;

    /**
     * 标签文本画笔
     */
    private Paint textPaint = new Paint();

    /**
     * 网格线画笔
     */
    private Paint gridPaint;

    /**
     * 矩形画笔
     */
    private Paint barPaint;

    /**
     * x轴上数据的矩形集合
     */
    private RectF[] barRects;


    /**
     * 阴影矩形集合
     */
    private RectF[] shadowRects;

    /**
     * y轴坐标原点
     */
    private int originY;

    /**
     * x轴坐标原点
     */
    private int originX;

    /**
     * 图表的宽
     */
    private int chartWidth;
    /**
     * 图表的高
     */
    private int lineHeight;
    /**
     * y轴由几部分构成，partition必须大于等于1
     */
    private int yPartitions = 5;

    /**
     * 格式化保留几个小数点的位数
     */
    private int point = 2;
    /**
     * y轴最大值
     */
    private long maxValue;

    /**
     * Fills the full-height rounded backdrop drawn behind each bar.
     */
    private Paint shadowPaint;
    /**
     * Bar width in pixels; each bar and its backdrop extend barWidth/2 to each side of a center,
     * with integer halving, so 25 gives a 24 pixel bar.
     */
    private int barWidth = UiUtils.px(24);
    /**
     * When true, value texts are left-aligned at the bar's left edge instead of centered over it.
     */
    private boolean isLeft;

    /**
     * Stores the settings without requesting layout, so they apply on the next measure and layout
     * pass; partition must be at least 1 because buildYLabelPoints divides lineHeight by it.
     */
    public void setConfig(int partition, boolean enableGrid, int pointCount) {
        this.yPartitions = partition;
        this.showGrid = enableGrid;
        this.point = pointCount;
    }

    public BarChart2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //标签文本画笔
        textPaint.setColor(Color.argb(0xff, 153, 153, 153));//轴字体默认颜色
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics()));//轴字体默认大小
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);

        //网格线画笔
        //设置y轴、x轴的网格画笔的颜色、粗细
        gridPaint = new Paint();
        gridPaint.setColor(Color.argb(255, 227, 227, 227));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(UiUtils.px(1));

        //矩形画笔
        barPaint = new Paint();
        barPaint.setColor(Color.argb(255, 255, 110, 110));
        //设置画图的线段粗细宽度
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(UiUtils.px(1));
        barPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics()));//轴字体默认大小
        barPaint.setTextAlign(Paint.Align.CENTER);

        //阴影矩形画笔
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.argb(255, 241, 241, 241));
        //设置画图的线段粗细宽度
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(UiUtils.px(1));
        shadowPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics()));//轴字体默认大小
        shadowPaint.setTextAlign(Paint.Align.CENTER);

        // Only the color stops are prepared here; the gradient itself is built per bar in onDraw
        // because it depends on each bar's bounds.
        initGradientColor();
        // Clears the will-not-draw flag so onDraw runs even without a background.
        setWillNotDraw(false);
    }

    private int gradientColors[];
    private float gradientPositions[];


    private LinearGradient barGradient;
    /**
     * 初始化柱状图颜色渐变
     */
    private void initGradientColor() {
        // The darker red at position 0 is placed at the bar bottom by onDraw and the lighter red
        // at position 1 at the top.
        gradientColors = new int[]{Color.argb(0xff, 250, 75, 75), Color.argb(0xff, 255, 134, 134)};
        gradientPositions = new float[]{0, 1};
    }


    //添加设置bar的宽度
    public void setBarWith(int barWith){
        this.barWidth=barWith;
    }

    public BarChart2(Context context) {
        this(context, null);
    }

    public BarChart2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both arrays are kept by reference. values must hold exactly as many entries as labels, or
     * isDataInvalid stops every pass. hasData switches onDraw from the placeholder texts to these
     * labels and formatted values. requestLayout reruns onMeasure and onLayout, so maxValue and
     * all rects are rebuilt.
     */
    public void setData(String[] labels, String[] values) {
        this.xLabels = labels;
        this.values = values;

        //这里表示有数据
        hasData =true;

        requestLayout();
    }

    /**
     * 判断数据是否异常
     *
     * @return
     */
    private boolean isDataInvalid() {
        // True for null or empty arrays or label and value counts that differ. Measuring, layout
        // and drawing all return early in that case.
        return xLabels == null || values == null || xLabels.length != values.length || xLabels.length == 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records the measured size that the steps below read through getMeasuredWidth and
        // getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量

        if (isDataInvalid()) {
            return;
        }

        //取出在集合中最大的数
        maxValue = getMaxShowValue(values);
        Log.i(TAG, "onMeasure: yMaxShowValue: " + maxValue);
        // The y gutter is as wide as the text of maxValue; the plot keeps what remains after
        // padding, gutter and labelGap, and loses one text line plus textGap at the bottom for x
        // labels. Example: width 600, no padding, gutter 20 and gap 8 give chartWidth 572 and
        // originX 28.
        yLabelWidth = measureText(maxValue + "", textPaint);
        //图表的宽
        chartWidth = (int) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - yLabelWidth - labelGap);
        //图表的高
        lineHeight = (int) (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textPaint.getTextSize() - textGap);
        //x轴坐标原点
        originX = (int) (getPaddingLeft() + yLabelWidth + labelGap);
        //y轴坐标原点
        originY = getPaddingTop() + lineHeight;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Order matters: the rects read xLabelPoints, and buildYLabelPoints may raise maxValue to
        // its top label, so it must run before the rects whose height ratio uses maxValue.
        if (isDataInvalid()) {
            return;
        }

        //x轴label point
        xLabelPoints = buildXLabelPoints();

        //y轴label point
        yAxisPoints = buildYLabelPoints();
        // 数据矩形

        barRects = buildBarRects();

        shadowRects = buildShadowRects();
    }

    /**
     * Each backdrop spans the whole plot height, from the top padding down to originY, at the same
     * width as the bar.
     */
    private RectF[] buildShadowRects() {
        RectF[] shadowRects = new RectF[values.length];

        float yRatio = (float) lineHeight / maxValue;

        int xStride = chartWidth / xLabelPoints.length;

        for (int i = 0; i < values.length; i++) {

            int y = (int) (getFloat(values[i]) * yRatio);

            // Only the center x of this temporary rect is used, between x - xStride/2 + px(10) and
            // x + xStride - px(65); its height from the value is discarded.
            RectF rect = new RectF(xLabelPoints[i].x - xStride / 2+UiUtils.px(10), originY - y,
                    xLabelPoints[i].x + xStride-UiUtils.px(65), originY);
            //设置矩形，高度占满整个图表
            shadowRects[i] = new RectF(rect.centerX() - barWidth/2, getPaddingTop(),
                    rect.centerX()+barWidth/2, originY);
        }
        return shadowRects;
    }

    /**
     * Bars grow up from originY by value times lineHeight/maxValue, centered on an x derived from
     * the label point.
     */
    private RectF[] buildBarRects() {
        RectF[] barRects = new RectF[values.length];

        // Pixels per data unit, so a value equal to maxValue reaches the top of the plot.
        float yRatio = (float) lineHeight / maxValue;

        // Unlike buildXLabelPoints, this stride has no minus one.
        int xStride = chartWidth / xLabelPoints.length;

        for (int i = 0; i < values.length; i++) {

            // Truncated pixel height; value 25 with lineHeight 400 and maxValue 50 gives 200, and
            // unparsable text counts as 0 through getFloat.
            int y = (int) (getFloat(values[i]) * yRatio);

            // Only the center x is taken from this rect. Taking px(n) as n pixels and xStride 100,
            // it runs from x - 45 to x + 40, so the bar is centered at x - 2.5, slightly left of
            // its label point.
            RectF rect = new RectF(xLabelPoints[i].x - xStride / 2+UiUtils.px(5), originY - y,
                    xLabelPoints[i].x + xStride-UiUtils.px(60), originY );
            //设置矩形
            if (showGrid){
                barRects[i] = new RectF(rect.centerX() - barWidth/2, originY - y,
                        rect.centerX()+barWidth/2, originY);
            }else {
                barRects[i] = new RectF(rect.centerX() - barWidth/2, originY - y,
                rect.centerX()+barWidth/2, originY);
            }

        }
        return barRects;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isDataInvalid()) {
            return;
        }

        //y轴
        canvas.drawLine(originX, originY, originX, originY - lineHeight, gridPaint);

        // draw y-axis labels  左侧y轴
        for (BarPoint labelPoint : yAxisPoints) {
            // textPaint is shared with the x labels, which switch it to CENTER, so the alignment
            // is set again on each pass.
            textPaint.setTextAlign(Paint.Align.RIGHT);


            // Right-aligned labelGap left of the axis; half the text size minus px(2) below the
            // level roughly centers the text on its grid line.
            canvas.drawText(labelPoint.value + "", labelPoint.x - labelGap,
                    labelPoint.y + textPaint.getTextSize() / 2f-UiUtils.px(2), textPaint);


            //这里判断是否画网格线
            if (showGrid) {
                // The zero level is skipped because the x axis drawn next covers it.
                if (labelPoint.value != 0) {
                    canvas.drawLine(labelPoint.x, labelPoint.y, originX + chartWidth, labelPoint.y, gridPaint);
                }
            }
        }
       //底部x轴
        canvas.drawLine(originX, originY, originX + chartWidth, originY, gridPaint);


        // One alignment serves every value text in this pass.
        if (isLeft){
            barPaint.setTextAlign(Paint.Align.LEFT);
        }else {
            barPaint.setTextAlign(Paint.Align.CENTER);
        }

        // draw x-axis labels  底侧x轴
        for (int i = 0; i < xLabelPoints.length; i++) {
            BarPoint labelPoint = xLabelPoints[i];
            textPaint.setTextAlign(Paint.Align.CENTER);
            //底部label
            if (!hasData) {
                // Labels are centered under the bar, not at labelPoint.x, because the bar center
                // is offset from the label point.
                canvas.drawText(placeholderLabels[i], barRects[i].centerX(), labelPoint.y + textPaint.getTextSize() + textGap, textPaint);

            } else {
                canvas.drawText(labelPoint.text, barRects[i].centerX(), labelPoint.y + textPaint.getTextSize() + textGap, textPaint);

            }

            //绘制矩形
            barGradient = new LinearGradient(barRects[i].centerX(), barRects[i].bottom, barRects[i].centerX(), barRects[i].top, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            // A fresh gradient per bar runs from its bottom to its top, so every bar shows the
            // full color range whatever its height, and CLAMP extends the end colors; the backdrop
            // is drawn before the bar so the bar lies over it.
            barPaint.setShader(barGradient);

                //阴影矩形
                canvas.drawRoundRect(shadowRects[i], UiUtils.px(12),UiUtils.px(12), shadowPaint);
                //普通矩形
                canvas.drawRoundRect(barRects[i], UiUtils.px(15), UiUtils.px(15), barPaint);

            //矩形顶部数字
            if (!hasData) {
                // The text sits px(5) above the bar top, since originY minus the bar height equals
                // barRects[i].top.
                if (isLeft){
                    canvas.drawText(placeholderLabels[i], barRects[i].left-UiUtils.px(1) ,  originY - barRects[i].height() -UiUtils.px(5), barPaint);
                }else {
                    canvas.drawText(placeholderLabels[i], barRects[i].centerX() ,  originY - barRects[i].height() -UiUtils.px(5), barPaint);

                }

            } else {
                if (isLeft){
                    // point sets the decimal places; left-aligned text starts px(1) left of the
                    // bar edge.
                    canvas.drawText(AppUtils.formatAmount(values[i],point), barRects[i].left-UiUtils.px(1), originY - barRects[i].height() -UiUtils.px(5), barPaint);
                }else {
                    canvas.drawText(AppUtils.formatAmount(values[i],point), barRects[i].centerX(), originY - barRects[i].height() -UiUtils.px(5), barPaint);

                }            }

        }
    }

    /**
     * 计算x轴label point
     *
     * @return x轴label point
     */
    private BarPoint[] buildXLabelPoints() {
        // The minus one applies after the division: chartWidth 500 and 5 labels give 99, so the
        // first point is at originX + 49 + 20 raw pixels, and each next point is 99 further.
        int stride = chartWidth / xLabels.length - 1;
        BarPoint[] points = new BarPoint[xLabels.length];
        for (int i = 0; i < xLabels.length; i++) {

            if (i == 0) {
                if (showGrid) {
                    points[i] = new BarPoint(originX + stride / 2+20, originY, xLabels[i]);
                } else {
                    points[i] = new BarPoint(originX + stride / 2+20, originY, xLabels[i]);
                }
            } else {
                BarPoint pre = points[i - 1];
                points[i] = new BarPoint(pre.x + stride, pre.y, xLabels[i]);
            }
        }
        return points;
    }


    /**
     * 计算y轴label point
     *
     * @return y轴label point
     */
    private BarPoint[] buildYLabelPoints() {
        // The pixel step truncates and the value step rounds up, so the top label covers maxValue.
        // For example, lineHeight 400, maxValue 50 and five partitions give 80 px steps of 10,
        // with labels 0 to 50; maxValue 20 and seven partitions give steps of 3, labels 0 to 21.
        int stride = lineHeight / yPartitions;//偏移
        long itemValue = (maxValue + yPartitions - 1) / yPartitions;//值
        // Guards a zero or negative step, which would stack every label at 0.
        if (itemValue <= 0) {
            itemValue = 1;
        }
        float valuesNum = getMaxFloat(values);
        // getMaxFloat returns a tiny positive number when no value is positive, so all-zero data
        // also takes the step of 2. Example: the default zeros give maxValue 5, the labels run
        // from 0 to 10 over five partitions, and maxValue is raised to 10 below.
        if (valuesNum > 0 && valuesNum <= 10) {
            itemValue = 2;
        }

        BarPoint[] points = new BarPoint[yPartitions + 1];
        for (int i = 0; i <= yPartitions; i++) {
            if (i == 0) {
                points[i] = new BarPoint(originX, originY, 0);
            } else {
                BarPoint pre = points[i - 1];
                BarPoint current = new BarPoint(pre.x, pre.y - stride, pre.value + itemValue);

                // Once a label reaches or passes maxValue, maxValue follows it, so the rects built
                // afterwards scale to the top label and bar tops line up with the grid.
                if (current.value >= maxValue) {
                    maxValue = current.value;
                }
                Log.i(TAG, "calculateYPoint: " + current.value + "itemValue:  " + itemValue);
                points[i] = current;
            }
        }
        return points;
    }

    /**
     * 单个柱状图数据实体类
     */
    private class BarPoint {
        /**
         * y-axis points use value and x-axis points use text; each constructor sets one and leaves
         * the other at its default.
         */
        public int x;
        public int y;
        public long value;
        public String text;

        public BarPoint(int cx, int cy, long value) {
            this.x = cx;
            this.y = cy;
            this.value = value;
        }

        public BarPoint(int cx, int cy, String text) {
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


    /**
     * 自定义y轴最大值
     *
     * @param value
     * @return
     */
    public long roundUpValue(long value) {
        // Rounds up from the leading digits. A single digit gives 5 or 10, and two digits go to
        // the next multiple of 5, so 87 gives 90. Longer numbers round their first two digits the
        // same way, snap them to a quarter step, then are padded with zeros, so 1234 becomes 12,
        // then 15, then 25, and finally 2500.
        int itemv = 0;
        String nums = String.valueOf(value);

        if(nums.length()<2){
            int num=Integer.parseInt(nums);
            return num<5?5:10;
        }
        //获取前2位数的值
        int num = Integer.parseInt(nums.substring(0, 2));
        if (num <= 5) {
            itemv = 5;
        } else if (num <= 10) {
            itemv = 10;
        } else if (num <= 15) {
            itemv = 15;
        } else if (num <= 20) {
            itemv = 20;
        } else if (num <= 25) {
            itemv = 25;
        } else if (num <= 30) {
            itemv = 30;
        } else if (num <= 35) {
            itemv = 35;
        } else if (num <= 40) {
            itemv = 40;
        } else if (num <= 45) {
            itemv = 45;
        } else if (num <= 50) {
            itemv = 50;
        } else if (num <= 55) {
            itemv = 55;
        } else if (num <= 60) {
            itemv = 60;
        } else if (num <= 65) {
            itemv = 65;
        } else if (num <= 70) {
            itemv = 70;
        } else if (num <= 75) {
            itemv = 75;
        } else if (num <= 80) {
            itemv = 80;
        } else if (num <= 85) {
            itemv = 85;
        } else if (num <= 90) {
            itemv = 90;
        } else if (num <= 95) {
            itemv = 95;
        } else if (num <= 100) {
            itemv = 100;
        } else {
            itemv = num;
        }

        // Only for three or more digits does the head snap to 25, 50, 75 or 100; for example 3700
        // gives 37, then 40, then 50, and finally 5000.
        if (nums.length() > 2) {
            if (itemv <= 25) {
                itemv = 25;
            } else if (itemv <= 50) {
                itemv = 50;
            } else if (itemv <= 75) {
                itemv = 75;
            } else if (itemv <= 100) {
                itemv = 100;
            }
        }

        //把不足的位数用0补成
        StringBuffer tatl = new StringBuffer(itemv + "");
        // One zero for each digit beyond the first two restores the magnitude; a head of 100 adds
        // a digit, so 990 becomes 1000.
        for (int i = 2; i < String.valueOf((value)).length(); i++) {
            tatl.append("0");
        }

        Log.i(TAG, "getValue: substring" + tatl);

        // The result never falls below minYValue.
        return Math.max(Long.parseLong(tatl.toString()), minYValue);
    }

    public float getFloat(String value) {
        float result = 0;
        try {
            // Unparsable text, and null through the caught exception, count as 0.
            result = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取出集合中最大的值
     *
     * @param values
     * @return
     */

    public float getMaxFloat(String[] values) {
        // Float.MIN_VALUE is the smallest positive float, so the result never drops below it, even
        // when every value is zero, negative or unparsable.
        float maxValue = Float.MIN_VALUE;
        for (String val : values) {
            float value = getFloat(val);
            maxValue = Math.max(maxValue, value);
        }
        return maxValue;
    }

    public long getMaxShowValue(String[] values) {
        float maxValue = getMaxFloat(values);
        // Fractions are dropped first: 4.9 floors to 4 and returns minYValue 5, while 12.3 floors
        // to 12 and rounds up to 15.
        long lowFlr = (long) Math.floor(maxValue);
        if (lowFlr < minYValue) {
            Log.i(TAG, "getMaxShowValue: minYvalus: " + minYValue);
            return minYValue;
        } else {
            Log.i(TAG, "getMaxShowValue: florr: " + lowFlr);
            return roundUpValue(lowFlr);
        }
    }

    public int getMinYvalus() {
        return minYValue;
    }

    /**
     * Read by getMaxShowValue and roundUpValue on the next measure pass; no layout is requested
     * here.
     */
    public void setMinYvalus(int minYvalus) {
        this.minYValue = minYvalus;
    }

    public float measureText(String text, Paint paint) {
        return paint.measureText(text);
    }
    /**
     * Read only in onDraw, where it picks the alignment and anchor of the value texts.
     */
    public void setLeft(boolean left) {
        isLeft = left;
    }
}
