/*
 * Paints a repeating watermark bitmap, built from the current user's name, behind a RecyclerView's
 * items, and moves it with the list as the user scrolls. The constructor tracks scroll distance in
 * mScrollOffset, and onDraw tiles the bitmap down the view starting from that offset. The
 * decoration still has to be added to the same RecyclerView before anything is drawn.
 */
package www.cfzq.com.android_ljj.view.recyclerview.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import www.cfzq.com.android_ljj.APP;
import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;
import www.cfzq.com.android_ljj.view.watermark.WatermarkView;

/**
 * 描述：水印分割线
 */

public class WatermarkDecoration extends RecyclerView.ItemDecoration {
    private int mScrollOffset;
    final Bitmap bitmap;

    public WatermarkDecoration(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(UiUtils.getColor(R.color.white));
        bitmap = WatermarkView.createWatermarkBitmap(recyclerView.getContext(), APP.getInstance().getUserBean().getUserName());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset goes negative as the list scrolls down. For example, scrolling 250 px
                // down leaves -250, which moves the first tile up by that much.
                mScrollOffset -= dy;
            }
        });
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int totalHeight = parent.getMeasuredHeight();
        int waterHeight = bitmap.getHeight();
        // With a view height of 1000, a tile height of 300 and an offset of -250, this gives 1250
        // / 300 = 4, plus 1, so five tiles are drawn at y = -250, 50, 350, 650 and 950.
        int waterCount = (int) Math.ceil((totalHeight - mScrollOffset) / waterHeight) + 1;
        if (waterCount <= 1) {
            waterCount = 1;
        }
        for (int i = 0; i < waterCount; i++) {
            c.drawBitmap(bitmap, parent.getLeft(), mScrollOffset + i * waterHeight, new Paint());
        }
    }
}
