/*
 * A FrameLayout that paints a tilted, repeated user-name watermark behind its children by passing
 * its canvas to a WatermarkDrawer during onDraw, with the pattern sized to the layout's own
 * measured bounds. Each constructor clears the will-not-draw flag and then builds the drawer, so
 * onDraw is called and the drawer exists before the first draw.
 */
package www.cfzq.com.android_ljj.view.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutWatermarkView extends FrameLayout {


    private WatermarkDrawer watermarkDrawer;
    public FrameLayoutWatermarkView(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);//必须设置，不然看不到图片内容
        init();

    }

    private void init() {
        // The drawer reads the user name when it is built, so this layout shows the same text for
        // its whole lifetime.
        watermarkDrawer = new WatermarkDrawer(this);
    }

    public FrameLayoutWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);//必须设置，不然看不到图片内容
        init();
    }

    public FrameLayoutWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);//必须设置，不然看不到图片内容
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup draws its children after onDraw, so the watermark ends up underneath them.
        watermarkDrawer.onDraw(canvas);
    }
}
