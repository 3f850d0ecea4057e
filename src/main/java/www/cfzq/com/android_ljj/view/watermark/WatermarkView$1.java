package www.cfzq.com.android_ljj.view.watermark;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Regenerates the watermark background on every global layout, so each size change allocates a new
 * bitmap.
 */
final class WatermarkView$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * These fields must be set before the listener is registered.
     */
    int bgColor;
    View view;
    String text;

    @Override
    public void onGlobalLayout() {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Log.d("WatermarkView", "onGlobalLayout() called with=" + width + ";height=" + height);
        Bitmap bitmap = WatermarkView.renderBitmap(width, height, text, bgColor);
        // renderBitmap returns null when the size is 0 or less, so the drawable is then built from
        // null.
        view.setBackground(new BitmapDrawable(bitmap));
    }
}
