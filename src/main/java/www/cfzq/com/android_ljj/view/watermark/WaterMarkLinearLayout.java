/*
 * A LinearLayout that paints the tilted user-name watermark under its children, sized to its own
 * measured width and height, through a WatermarkDrawer.
 */
package www.cfzq.com.android_ljj.view.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WaterMarkLinearLayout extends LinearLayout {
    private WatermarkDrawer watermarkDrawer;

    public WaterMarkLinearLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so the watermark would never be painted without
        // clearing this flag.
        setWillNotDraw(false);
        init();
    }

    public WaterMarkLinearLayout(Context context, @Nullable AttributeSet attrs) {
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
        watermarkDrawer.onDraw(canvas);
    }
}
