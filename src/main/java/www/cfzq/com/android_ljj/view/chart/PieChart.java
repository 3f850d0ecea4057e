/*
 * Draws a ring chart of up to six values. setData copies the values into fixed six-slot storage,
 * marks the data ready and requests layout. onLayout then finds the center and arc bounds from the
 * padded size, sums the values and turns each into a start and sweep angle. onDraw paints one
 * wedge for each non-zero slot in the color of the same index, or a grey full circle when every
 * value is zero, and finally a white disc over the center.
 */
package www.cfzq.com.android_ljj.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 饼图
 */

public class PieChart extends View {

  /**
   * Stays false until setData copies at least one value, and onDraw draws nothing until then.
   */
  private boolean dataReady = false;
  private Paint slicePaint = new Paint();
  private Paint centerPaint;

  /**
   * Six slots, and each slot index also selects the matching entry in slices and mColors.
   */
  private float values[];
  private Slice slices[];

  private float diameter;
  private float centerX;
  private float centerY;

  private float total;

  private RectF arcBounds;

  /**
   * Indexed by slot, so it needs an entry for every slot index that may hold a non-zero value.
   */
  private int[] mColors;    // 颜色

  public PieChart(Context context) {
    this(context, null);
  }

  public PieChart(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    /// 饼图颜色部分画笔
    slicePaint.setAntiAlias(true);
    slicePaint.setDither(true);
    slicePaint.setColor(Color.RED);

    // 中心白色圆画笔
    centerPaint = new Paint();
    centerPaint.setAntiAlias(true);
    centerPaint.setColor(Color.WHITE);

    values = new float[6];
    slices = new Slice[6];
    diameter = 50;
    total = 0;

    // 颜色数组
    mColors = new int[]{
        Color.parseColor("#FFFF6E6E"), Color.parseColor("#FFFF9500"),
        Color.parseColor("#FF5A6389"), Color.parseColor("#FFf9AD81"),
        Color.parseColor("#FF7BDFF2"), Color.parseColor("#FF4f97FF")};

    // 允许调用onDraw方法
    setWillNotDraw(false);
  }

  /**
   * 设置饼图的颜色数组
   */
  public void setColors(int[] mColors){
    this.mColors = mColors;
  }

  /**
   * 数据是否为空
   */
  private boolean isValuesNull() {
    return values == null;
  }

  /**
   * 数据是否全为0
   */
  private boolean isAllZero() {
    if(isValuesNull()) {return true;}

    for(float f : values) {
      if(f != 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * 更新数据
   */
  public void setData(float []data) {
    // data may hold at most six entries, and slots beyond data.length keep their earlier values.
    for (int i = 0; i < data.length; i++) {
      values[i] = data[i];
      dataReady = true;
    }
    // Angles are computed in onLayout, so new values take effect only through the layout pass
    // requested here.
    requestLayout();
  }

  /**
   * 计算总和
   */
  private void calculateTotal() {
    total = 0;
    for (int i = 0; i < values.length; ++i) {
      total += values[i];
    }
    Log.i("PieChart","calculateAllValues: " + total);
  }

  /**
   * 计算饼图的每块起始角度和扫描角度
   */
  private Slice[] calculateSlices() {
    // Angles follow Canvas.drawArc, where 0 degrees points right and angles grow clockwise.
    float start = 0;
    for (int i = 0; i < values.length; ++i) {
      // Each value's share of the total becomes degrees, and start accumulates the sweeps: values
      // 1, 1 and 2 give sweeps of 90, 90 and 180 that start at 0, 90 and 180.
      float sweep = (values[i] / total) * 360;
      Slice slice = new Slice(start, sweep);
      slices[i] = slice;
      start += sweep;
    }
    return slices;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Order matters: the bounds come first, and calculateSlices divides by the total that
    // calculateTotal has just summed.
    calculateCenterAndBounds();
    calculateTotal();
    slices = calculateSlices();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(!dataReady) return;

    // When every value is zero the total is 0 and each computed sweep is NaN, so this branch skips
    // the slices and draws a plain full circle instead.
    if(!isAllZero()) {
      // 有数据
      for(int i = 0; i < values.length; i++) {
        // Zero slots are skipped, but slot indices still pick the colors, so a value keeps its
        // color whatever its neighbours hold.
        if(values[i] != 0) {
          slicePaint.setColor(mColors[i]);
          canvas.drawArc(arcBounds, slices[i].startAngle, slices[i].sweepAngle, true, slicePaint);
        }
      }
    } else {
      // 全是0
      slicePaint.setColor(Color.parseColor("#73e3e3e3"));
      canvas.drawArc(arcBounds, 0, 360, true, slicePaint);
    }
    // Drawn after the wedges so it covers their inner half and leaves a ring.
    canvas.drawCircle(centerX, centerY, diameter/2, centerPaint);
  }

  private void calculateCenterAndBounds() {
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();

    int paddingW = width - getPaddingRight() - getPaddingLeft();
    int paddingH = height - getPaddingTop() - getPaddingBottom();

    // Integer division, so with an odd padded width the center sits half a pixel left of the true
    // middle.
    centerX = getPaddingLeft() + paddingW/2;
    centerY = getPaddingTop() + paddingH/2;
    // Used as a radius: with 200 px of padded height and width, this value is 100, the arc box
    // is 200 px tall, and the center disc has radius 50.
    diameter = Math.min(paddingW, paddingH)/2;

    float left = centerX - diameter;
    float top = centerY - diameter;
    float right = centerX + diameter;
    float bottom = centerY + diameter;

    // The bounds are created on the first layout pass and updated on later passes.
    if (arcBounds == null) {
      arcBounds = new RectF(left, top, right, bottom);
    } else {
      arcBounds.set(left, top, right, bottom);
    }

    Log.i("PieChart","calculateData: star" + (diameter - diameter/2f)/diameter);
  }

  /**
   * Start and sweep angles of one wedge, in degrees as Canvas.drawArc takes them.
   */
  private class Slice {
    public float startAngle;
    public float sweepAngle;
    public Slice(float startAngle, float sweepAngle) {
      this.startAngle = startAngle;
      this.sweepAngle = sweepAngle;
    }
  }
}
