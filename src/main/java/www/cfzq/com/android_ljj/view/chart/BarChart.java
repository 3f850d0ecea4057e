/*
 * Draws a bar chart with a Y axis of evenly spaced value ticks, an X axis with one label per bar,
 * and gradient bars each topped by its formatted value. Values are strings in mYValues and are
 * parsed as floats, so unparsable text counts as zero. onMeasure picks a rounded Y maximum and
 * sets the origin and axis lengths. onLayout turns those into tick points and bar rectangles, and
 * onDraw paints from them, so onDraw depends on both earlier passes. All three passes stop early
 * when hasInvalidData reports a problem.
 */
package www.cfzq.com.android_ljj.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import www.cfzq.com.android_ljj.util.AppUtils;

import static android.content.ContentValues.TAG;

public class BarChart extends View {


    /**
     * One point per X label, all on the origin's Y; rebuilt in onLayout.
     */
    private BarPoint[] mXPoints;

    /**
     * mYSegments + 1 tick points, rising from the origin with increasing values.
     */
    private BarPoint[] mYPoints;

    /**
     * Indexed like mYValues; rebuilt in onLayout.
     */
    private Rect[] mBarRects;

    /**
     * Recreated for each bar in onDraw, running from the bar's bottom to its top.
     */
    private LinearGradient mGradient;

    /**
     * The first colour is used at the bar bottom (position 0), the second at the top (position 1).
     */
    private int mBarColors[];

    private float mBarColorPositions[];




    /**
     * 柱状的宽度
     */
    private int mBarWidth = px(24);

    /**
     * Passed as the second argument to AppUtils.formatAmount for the value drawn above each bar.
     */
    private int point =2;


    /**
     * Y轴坐标系原点坐标的X坐标
     */
    private int mOriginX;
    /**
     * Y轴坐标系原点坐标的Y坐标，也是X轴坐标系的原点坐标的y坐标
     */
    private int mOriginY;
    /**
     * X轴坐标轴的宽度
     */
    private int mChartWidth;
    /**
     * Y轴坐标轴的高度
     */
    private int lineHeight;

    /**
     * When true, each bar's value text starts just left of the bar instead of being centred over
     * it.
     */
    private boolean isLeft;

    /**
     * Y轴分割数量
     */
    private int mYSegments = 5;

    /**
     * X 轴要显示的文字
     */
    private String[] mXLabels = {"0", "0", "0", "0", "0"};

    /**
     * Y轴坐标轴，显示值
     */
    private String[] mYValues = {"0", "0", "0", "0", "0"};

    /**
     * Y轴坐标轴数值label之间的边距
     */
    private float mYLabelMargin = 8;
    /**
     * X轴坐标轴数值label之间的边距
     */
    private float mXLabelMargin = 8;
    /**
     * Y轴坐标轴最大值
     */
    private long mYMaxValue;//展示的Y轴最大值

    /**
     * Y轴坐标轴最大数值label的宽度
     */
    private float mYLabelWidth;//固定Y轴的label宽度。

    /**
     * When true, onDraw draws a horizontal grid line at every tick except the zero tick.
     */
    private boolean mShowGrid;


    /**
     * Y轴坐标轴最小值
     */
    private int mMinYValue=5;
    /**
     * 画笔
     */
    private Paint mLabelPaint = new Paint();
    /**
     * 画笔,网格线画笔
     */
    private Paint mGridPaint;
    /**
     * 画笔
     */
    private Paint mBarPaint;

    /**
     * Takes raw pixels, not passed through px, and applies at the next layout.
     */
    public void setBarWith(int width) {
        this.mBarWidth = width;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    /**
     * Lower bound for the Y maximum, used by both getMaxShowValue and getNiceMax; it defaults to
     * 5.
     */
    public int getMinYvalus() {
        return mMinYValue;
    }

    public void setMinYvalus(int mMinYvalus) {
        this.mMinYValue = mMinYvalus;
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Because px doubles its input, label text is 24 px, while the value text is 11 sp centred.
     * setWillNotDraw(false) keeps onDraw enabled.
     */
    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLabelPaint.setColor(Color.argb(255, 153, 153, 153));
        mLabelPaint.setTextSize(px(12));
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setStrokeWidth(1);

        mGridPaint = new Paint();
        mGridPaint.setColor(Color.argb(255, 227, 227, 227));
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStrokeWidth(px(1));


        mBarPaint = new Paint();
        mBarPaint.setColor(Color.argb(255, 255, 110, 110));
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStrokeWidth(px(1));
        mBarPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics()));
        mBarPaint.setTextAlign(Align.CENTER);
        mBarColors = new int[] {Color.argb(255, 250, 75, 75),Color.argb(255, 255, 134, 134)};
        mBarColorPositions = new float[] {0, 1};
        setWillNotDraw(false);
    }


    /**
     * Returns true when either array is null or there are more labels than values; extra values
     * pass the check.
     */
    private boolean hasInvalidData() {
        if (mXLabels == null || mYValues == null || mXLabels.length > mYValues.length)
            return true;
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasInvalidData()) {
            return;
        }
        // Example: a largest value of 37.6 floors to 37, which getNiceMax rounds to 40.
        mYMaxValue = getMaxShowValue(mYValues);
        Log.i(TAG, "onMeasure: yMaxShowValue: "+mYMaxValue);
        // Reserves room left of the axis for the widest tick label, measured as the maximum's
        // text.
        mYLabelWidth = measureTextWidth("" + mYMaxValue, mLabelPaint);

        // Example: a measured width of 600 with no padding and a 20 px label gives 600 − 20 − 8 =
        // 572.
        mChartWidth = (int) (getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight() - mYLabelWidth - mYLabelMargin);
        /*显示的横线高度，下边做了文字的高度，所以应该多减去文字的高度*/
        lineHeight = (int) (getMeasuredHeight() - getPaddingTop()
                - getPaddingBottom() - mLabelPaint.getTextSize() - mXLabelMargin);

        // The origin is the plot's bottom-left corner, leaving the text height plus mXLabelMargin
        // below for X labels.
        mOriginX = (int) (getPaddingLeft() + mYLabelWidth + mYLabelMargin);
        mOriginY = getPaddingTop() + lineHeight;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hasInvalidData()) {
            return;
        }
        mXPoints = createXPoints();
        mYPoints = createYPoints();
        // createYPoints used the earlier maximum. This sets it to the larger of the top tick's
        // value and that maximum, and bars are then scaled to the result.
        mYMaxValue = getMaxValue(mYPoints);
        mBarRects = calculateBarRects();
    }

    /**
     * Pixels per unit is lineHeight / mYMaxValue: with 400 px and a maximum of 40, a value of 12.5
     * becomes a 125 px bar. In either grid mode the bar is mBarWidth wide and centred near x +
     * barMargin/4 − 55.
     */
    private Rect[] calculateBarRects() {

        Rect[] rects = new Rect[mYValues.length];

        float lineHeighByValue = (float)lineHeight / mYMaxValue;
        Log.i(TAG, "calculateRect: lineHeight= "+lineHeight+ ";  yMaxShowValue: "+mYMaxValue);
        int barMargin = mChartWidth / mXPoints.length;
        int y=0;
        for (int i = 0; i < mYValues.length; i++) {
            y = (int) (getFloat(mYValues[i]) * lineHeighByValue);
            Log.i(TAG, "calculateRect: y: "+y+";----" +" y"+  getFloat(mYValues[i])  * lineHeighByValue + "; 每等分: ="+ lineHeighByValue);
            Rect rect = new Rect(mXPoints[i].x - barMargin / 2 + px(5), mOriginY - y,
                    mXPoints[i].x + barMargin - px(60), mOriginY);
            //居中处理
            rects[i] = mShowGrid ?
                    new Rect(rect.centerX() - mBarWidth / 2, mOriginY - y,
                            rect.centerX() + mBarWidth / 2, mOriginY)
                    :
                    new Rect(rect.centerX() - mBarWidth / 2, mOriginY - y,
                            rect.centerX() + mBarWidth / 2, mOriginY);
        }
        return rects;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasInvalidData()) {
            return;
        }
        //绘制纵坐标
        canvas.drawLine(mOriginX, mOriginY, mOriginX, mOriginY - lineHeight, mGridPaint);
        //绘制纵坐标 刻度
        for (BarPoint point : mYPoints) {

            mLabelPaint.setTextAlign(Align.RIGHT);
            // Tick labels are right-aligned mYLabelMargin left of the axis and shifted down to sit
            // roughly centred on the tick.
            canvas.drawText(point.value + "", point.x - mYLabelMargin,
                    point.y+ mLabelPaint.getTextSize()/2-px(2), mLabelPaint);
            if(mShowGrid){
                if (point.value != 0) {
                    canvas.drawLine(point.x, point.y, mOriginX + mChartWidth, point.y, mGridPaint);
                }
            }
        }
        //绘制横坐标
        canvas.drawLine(mOriginX, mOriginY, mOriginX + mChartWidth , mOriginY, mGridPaint);

        // The alignment is set once here and applies to every value label drawn in the loop below.
        if(isLeft){
            mBarPaint.setTextAlign(Align.LEFT);
        }else{
            mBarPaint.setTextAlign(Align.CENTER);
        }



        for (int i = 0; i < mXPoints.length; i++) {

            //绘制 横坐标 刻度，文字居中
            mLabelPaint.setTextAlign(Align.CENTER);
            // Labels are centred under the bar's centre, not under the X point, one text height
            // plus the margin below the axis.
            canvas.drawText(mXPoints[i].text, mBarRects[i].centerX()
                    , mXPoints[i].y + mLabelPaint.getTextSize() + mXLabelMargin, mLabelPaint);
            //绘制柱状图，渐变填充矩形
            mGradient = new LinearGradient(mBarRects[i].centerX(), mBarRects[i].bottom,
                    mBarRects[i].centerX(), mBarRects[i].top,mBarColors,mBarColorPositions, TileMode.CLAMP);
            mBarPaint.setShader(mGradient);
            canvas.drawRect(mBarRects[i], mBarPaint);
            // Value text sits px(5), that is 10 px, above the bar top and goes through
            // AppUtils.formatAmount with point as its second argument.
            if(isLeft){
                //柱顶数值
                canvas.drawText(AppUtils.formatAmount(mYValues[i],point)
                    , mBarRects[i].left-px(1), mOriginY - mBarRects[i].height() - px(5)
                    , mBarPaint);
            }else{
                //柱顶数值
                canvas.drawText(AppUtils.formatAmount(mYValues[i],point)
                        , mBarRects[i].centerX(), mOriginY - mBarRects[i].height() - px(5)
                        , mBarPaint);
            }

        }

    }

    private BarPoint[] createXPoints() {
        // Division runs before the minus: 572 / 5 − 1 = 113. The first point sits at mOriginX + 56
        // + 20, and each later point is 113 further right.
        int spacing = mChartWidth / mXLabels.length - 1;
        BarPoint[] points = new BarPoint[mXLabels.length];
        for (int i = 0; i < mXLabels.length; i++) {
            if (i == 0) {
                points[i] = mShowGrid?
                        new BarPoint(mOriginX + spacing / 2+20, mOriginY, mXLabels[i])
                        :
                        new BarPoint(mOriginX + spacing / 2+20, mOriginY, mXLabels[i]);
            } else {
                //每个点的距离
                BarPoint prePoint = points[i - 1];
                points[i] = new BarPoint(prePoint.x + spacing, prePoint.y, mXLabels[i]);
            }
        }
        return points;
    }

    /**
     * Ticks step by mYMaxValue / mYSegments, at least 1. Example: a maximum of 2500 gives ticks 0,
     * 500, …, 2500.
     */
    private BarPoint[] createYPoints() {
        //每段高度的差值
        int segHeight = lineHeight / mYSegments;
        //每段代表数值的差值
        long itemValue = mYMaxValue / mYSegments;
        //当最大值小于等分数量级的时候，按照 1 . 2 . 3 ...
        if (itemValue <= 0) {
            itemValue = 1;
        }
        float maxEquall = getMaxFloat(mYValues);
        // For a largest raw value of 7 to 10, the step is forced to 2, so five segments reach 10.
        if(maxEquall>=7&&maxEquall<=10){
            Log.i(TAG, "calculateYPoint: "+maxEquall);
            itemValue=2;
        }

        BarPoint[] points = new BarPoint[mYSegments + 1];
        for (int i = 0; i <= mYSegments; i++) {
            if (i == 0) {
                points[i] = new BarPoint(mOriginX, mOriginY, 0);
            } else {
                BarPoint prePoint = points[i - 1];
                BarPoint barPoint = new BarPoint(prePoint.x, prePoint.y - segHeight, prePoint.value + itemValue);
                Log.i(TAG, "calculateYPoint: "+barPoint.value +"itemValue:  "+ itemValue);
                points[i] = barPoint;
            }

        }
        return points;
    }

    /**
     * Rounds the first two digits up to the next multiple of 5. With more than two digits it
     * rounds further to 25, 50, 75 or 100, then pads zeros for the remaining digits. Examples: 7 →
     * 10, 37 → 40, 1234 → 2500, 98765 → 100000. The result is never below mMinYValue.
     */
    public long getNiceMax(long value) {
        String valueStr = String.valueOf(value);
        int valueLength = valueStr.length();
        if (valueLength < 2) {
            return Integer.parseInt(valueStr) < 5 ? 5 : 10;
        }

        String header = valueStr.substring(0, 2);
        int headNum = Integer.parseInt(header);
        if (headNum <= 5) {
            headNum = 5;
        } else if (headNum <= 10) {
            headNum = 10;
        } else if (headNum <= 15) {
            headNum = 15;
        } else if (headNum <= 20) {
            headNum = 20;
        } else if (headNum <= 25) {
            headNum = 25;
        } else if (headNum <= 30) {
            headNum = 30;
        } else if (headNum <= 35) {
            headNum = 35;
        } else if (headNum <= 40) {
            headNum = 40;
        } else if (headNum <= 45) {
            headNum = 45;
        } else if (headNum <= 50) {
            headNum = 50;
        } else if (headNum <= 55) {
            headNum = 55;
        } else if (headNum <= 60) {
            headNum = 60;
        } else if (headNum <= 65) {
            headNum = 65;
        } else if (headNum <= 70) {
            headNum = 70;
        } else if (headNum <= 75) {
            headNum = 75;
        } else if (headNum <= 80) {
            headNum = 80;
        } else if (headNum <= 85) {
            headNum = 85;
        } else if (headNum <= 90) {
            headNum = 90;
        } else if (headNum <= 95) {
            headNum = 95;
        } else if (headNum <= 100) {
            headNum = 100;
        }

        //显示数据调整精度
        String showMax = "";
        if (valueStr.length() > 2) {
            if (headNum <= 25) {
                headNum = 25;
            } else if (headNum <= 50) {
                headNum = 50;
            } else if (headNum <= 75) {
                headNum = 75;
            } else if (headNum <= 100) {
                headNum = 100;
            }
        }
        showMax = String.valueOf(headNum);
        for (int i = 2; i < valueStr.length(); i++) {
            showMax += "0";
        }

        Log.i(TAG, "getValue: substring"+showMax);
        return Math.max(Long.parseLong(showMax), mMinYValue);
    }

    /**
     * A null or non-numeric string gives 0 and prints the stack trace.
     */
    public float getFloat(String str){
        float value = 0f;
        try {
             value = Float.parseFloat(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    public float getMaxFloat(String str[]){
        // The search starts at Float.MIN_VALUE, the smallest positive float, so input with no
        // positive value yields that tiny number, which floors to 0.
        float max = Float.MIN_VALUE;
        for (String s: str) {
            Log.i(TAG, "string: "+s+"float: "+getFloat(s));
            max = Math.max(getFloat(s),max);
        }
        return max;
    }

    /**
     * 获取展示的Y轴最大值，大于最大值，则向上显示大一个级别。
     */
    public long getMaxShowValue(String []str) {
        // Example: 3.9 floors to 3, which is below the default minimum, so the result is 5.
        long florr = (long)Math.floor(getMaxFloat(str));
        if (florr < mMinYValue) {
            return mMinYValue;
        }else{
            Log.i(TAG, "getMaxShowValue: florr: "+florr);
            return getNiceMax(florr);
        }
    }

    /**
     * 每个柱状的属性
     *
     */
    private class BarPoint {
        /** X轴 */
        public int x;
        /** Y轴 */
        public int y;
        /** 对应的值 */
        public long value;

        public String text;

        /**
         * The Y-tick form; its text stays null.
         */
        public BarPoint(int x, int y, long value) {
            this.x = x;
            this.y = y;
            this.value = value;
        }

        /**
         * The X-label form; its value stays 0.
         */
        public BarPoint(int x, int y, String text) {
            this.x = x;
            this.y = y;
            this.text = text;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[x:").append(x).append(",").append("y:").append(y).append(",value:").append(value)
                    .append("]");
            return sb.toString();
        }
    }


    /**
     * Doubles its input without using screen density: px(12) is 24.
     */
    private static int px(int px){
        return ((int)(2*px));
    }
    /**
     * 文字的测量
     */
    public float measureTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /**
     * Each pass overwrites the result, so it ends as the larger of the last point's value and
     * mYMaxValue; a null array gives 0.
     */
    private long getMaxValue(BarPoint[] points) {
        long value = 0;
        if (points != null) {
            for (BarPoint point : points) {
                value = Math.max(point.value, mYMaxValue);
            }
        }
        return value;
    }
}
