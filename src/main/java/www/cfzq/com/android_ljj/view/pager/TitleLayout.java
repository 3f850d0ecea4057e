/*
 * Lays out the tab title views in a row and draws a coloured bar under them that follows the
 * ViewPager. onPageScrolled stores the page index and scroll fraction and invalidates, and
 * dispatchDraw reads those two fields after the children are drawn, so the bar slides and
 * stretches from one tab toward the next. Indicator colour and height come from the setters or,
 * while -1, fall back to the theme colour and 2.5dp; each setter rebuilds the paint through init.
 */
package www.cfzq.com.android_ljj.view.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import www.cfzq.com.android_ljj.R;

/**
 * 用于绘制ViewPager的指示器
 */
class TitleLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /***当前的poisition**/
    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page, as reported by the
     * pager.
     */
    private float positionOffset;
    /**
     * -1 means unset, so init takes the colour from the theme attribute instead.
     */
    private int indicatorColor = -1;
    private int indicatorHeight = -1;
    private Paint mPaint;

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        init();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        init();
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor first, while both fields are still -1, and again from each setter,
     * so the paint always reflects the latest colour.
     */
    private void init() {
        mPaint = new Paint();
        if (indicatorColor == -1) {
            //如果当前没有指定颜色，从主题中获取颜色
            TypedArray a = getContext().getTheme()
                    .obtainStyledAttributes(new int[]{R.attr.tvp_pager_main_color});
            mPaint.setColor(a.getColor(0,
                    UiUtils.getColor(getContext(), R.color.pager_primary)));
        } else mPaint.setColor(indicatorColor);
        // Only fills in the default, so a height given through setIndicatorHeight survives later
        // init calls.
        if (indicatorHeight == -1) indicatorHeight = UiUtils.dpToPx(2.5f);

    }

    /**
     * 重写此回调，用于监听viewpage改变
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        currentPosition = position;
        // With no tab views there is nothing to draw under, and dispatchDraw reads child views.
        if (getChildCount() > 0)
            invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        //重绘界面
        if (getChildCount() > 0)
            invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 在dispatchDraw中绘制指示器,使其画在子控件之上
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //canvas.save()必须要和canvas.restore()一起使用
        canvas.save();
        // Bar width blends the current and next tab widths by the offset. For example, a 100px
        // tab, a 140px next tab and offset 0.5 give dis 20 and width 120, starting 50px right of
        // the current tab's left edge.
        View child = getChildAt(currentPosition);
        // Clamps to the last child, so on the final tab next equals current, dis is 0 and the bar
        // keeps that tab's width.
        int next = currentPosition + 1 > getChildCount() - 1 ? getChildCount() - 1 : currentPosition + 1;
        float dis = (getChildAt(next).getWidth() - child.getWidth()) * positionOffset;
        int width = (int) (child.getWidth() + dis);
        // Moves the origin to the bar's top-left, indicatorHeight above the tab's bottom, so the
        // rectangle can be built at 0,0.
        canvas.translate((int) (child.getLeft() + child.getWidth() * positionOffset), child.getBottom() - indicatorHeight);
        Rect rec = new Rect(0, 0, width, indicatorHeight);
        canvas.drawRect(rec, mPaint);
        //与save配合才能生效
        canvas.restore();
    }
}
