/*
 * Transparent overlay surface, drawn above the window, that dims the whole area and cuts a clear
 * rectangle in the centre with green marks on its four corners. When the surface is created, the
 * view records its size and starts a background thread that draws this frame once and then ends.
 * The threadStarted flag keeps a second thread from starting until the surface is destroyed; a
 * recreated surface is then drawn again.
 */
package com.torvora.app.sjkh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;

public class BorderView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder holder;
    private boolean threadStarted = false;
    private Canvas canvas;
    private Paint borderPaint;
    private Paint linePaint;
    /**
     * Static, so it applies to every instance; true selects the smaller rectangle in drawBorder.
     */
    private static boolean compactLayout;

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        // A transparent format together with setZOrderOnTop lets content beneath the surface show
        // through the cleared rectangle.
        holder.setFormat(PixelFormat.TRANSPARENT);

        setZOrderOnTop(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        PorterDuffXfermode porterDuffXfermodeclear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // CLEAR mode makes drawing the rectangle erase pixels to full transparency instead of
        // painting red, so the red colour is never seen.
        borderPaint.setXfermode(porterDuffXfermodeclear);

        linePaint = new Paint();
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(3);

        setKeepScreenOn(true);
        threadStarted = false;
    }

    private int viewHeight;
    private int viewWidth;


    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    /**
     * Size changes do not trigger a redraw; only surfaceCreated starts drawing.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (!threadStarted) {
            new Thread(this).start();
            threadStarted = true;
        }
    }

    private void drawBorder() {
        // 锁定当前SurfaceHolder中的画布对象
        try {
            // lockCanvas can return null; the resulting failure is absorbed by the catch, and the
            // finally block posts only a canvas that was actually locked.
            canvas = holder.lockCanvas();
            // 使用ARGB颜色值填充整个画布
            canvas.drawARGB(100, 0, 0, 0);
            //图片显示在中间
            viewWidth = viewHeight * 4 / 3;// 宽度
            // viewWidth is replaced by a 4:3 width derived from the height, and (getWidth() -
            // viewWidth) / 2 shifts that area to the centre. For a 1000x600 view the area is 800
            // wide and the normal rectangle is 675 by 450, giving left 163, top 75, right 837 and
            // bottom 525; the compact rectangle is 600 by 400.
            int imageRecWidth = compactLayout ? viewHeight : (viewHeight * 9 / 8);//宽
            int imageRecHeight =compactLayout ? (viewHeight * 2 / 3) : (viewHeight * 3 / 4);//高
            //透明框
            RectF r = new RectF(viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2, viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2);
            canvas.drawRect(r, borderPaint);
            //透明框角上绿色线
            //上
            canvas.drawLine(viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2, viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2 + 50, linePaint);
            // Each corner gets two 50-pixel lines, one vertical and one horizontal, running inward
            // from the rectangle's corner.
            canvas.drawLine(viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2, viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2 + 50, viewHeight / 2 - imageRecHeight / 2, linePaint);
            canvas.drawLine(viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2, viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2 + 50, linePaint);
            canvas.drawLine(viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 - imageRecHeight / 2, viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2 - 50, viewHeight / 2 - imageRecHeight / 2, linePaint);
            //下
            canvas.drawLine(viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2, viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2 - 50, linePaint);
            canvas.drawLine(viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2, viewWidth / 2 - imageRecWidth / 2 + (getWidth() - viewWidth) / 2 + 50, viewHeight / 2 + imageRecHeight / 2, linePaint);
            canvas.drawLine(viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2, viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2 - 50, linePaint);
            canvas.drawLine(viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2, viewHeight / 2 + imageRecHeight / 2, viewWidth / 2 + imageRecWidth / 2 + (getWidth() - viewWidth) / 2 - 50, viewHeight / 2 + imageRecHeight / 2, linePaint);
        } catch (Exception e) {
            // 绘制失败时忽略，画布在finally中释放
        } finally {
            if (canvas != null)
                holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the flag lets the next surfaceCreated start a new thread that draws again.
        threadStarted = false;
    }

    @Override
    public void run() {
        // Each thread draws exactly one frame and then finishes.
        drawBorder();
    }
}
