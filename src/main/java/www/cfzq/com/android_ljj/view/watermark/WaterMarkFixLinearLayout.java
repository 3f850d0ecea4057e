/*
 * A LinearLayout that has its WatermarkDrawer tile the user-name watermark using the full screen
 * size instead of the layout's own measured size.
 */
package www.cfzq.com.android_ljj.view.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按屏幕尺寸绘制水印的LinearLayout
 */
public class WaterMarkFixLinearLayout extends LinearLayout {
    private WatermarkDrawer watermarkDrawer;

    public WaterMarkFixLinearLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this call the watermark is never painted.
        setWillNotDraw(false);
        init();
    }

    public WaterMarkFixLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init();
    }

    private void init() {
        watermarkDrawer = new WatermarkDrawer(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passing true makes cell spacing a quarter of the screen width, even when this layout is
        // smaller than the screen.
        watermarkDrawer.drawWatermark(canvas,true);
    }
}
