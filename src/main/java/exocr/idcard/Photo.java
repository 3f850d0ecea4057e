/*
 * Draws the photo-picker icon onto a canvas. The icon is centred on the canvas's current origin
 * and drawn at the width and height given to the constructor. The drawable is looked up by name
 * "photo" within the package stored in IDCardManager, so setPackageName must have been called. A
 * small bolt path builder and an on/off flag sit beside the drawing code.
 */
package exocr.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;

class Photo {
    private static final String TAG  = "Photo";

    private static final float CORNER_RADIUS = 5.0f;

    private static final int BG_ALPHA = 96;

    private boolean mOn = false;
    private float mWidth;
    private float mHeight;

    public Photo(float w, float h) {
        mWidth = w;
        mHeight = h;
    }

    public void draw(Canvas c, Context context) {
        c.save();
        Bitmap bitmap;
        // The resource id is resolved by name at each draw, and the bitmap is decoded again on
        // every call.
        int icon = ViewUtil.getResourseIdByName(IDCardManager.getPackageName(), "drawable", "photo");
        bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
        // Shifting by half the size centres the icon on the origin. For a 40x30 icon it spans
        // -20..20 and -15..15. save and restore keep the shift from affecting later drawing.
        c.translate(-mWidth / 2, -mHeight / 2);

        drawImage(c, bitmap, 0, 0, (int) mWidth, (int) mHeight, 0, 0);
        c.restore();
    }

    public void drawImage(Canvas c, Bitmap b, int x, int y, int dw, int dh, int sw, int sh) {
        Rect src = new Rect();
        Rect dst = new Rect();

        src.left = sw;
        src.top = sh;
        src.right = sw + dw;
        src.bottom = sh + dh;

        dst.left = x;
        dst.top = y;
        dst.right = x + dw;
        dst.bottom = y + dh;

        // Passing null as the source draws the whole bitmap, scaled into dst at (x, y) with size
        // dw by dh.
        c.drawBitmap(b, null, dst, null);

    }

    public void setOn(boolean on) {
        Log.d(TAG, "Torch " + (on ? "ON" : "OFF"));
        mOn = on;
    }

    // Builds the bolt from a 20x20 outline, centred and scaled down
    private static Path createBoltPath() {
        Path p = new Path();

        p.moveTo(10f, 0f);
        p.lineTo(0f, 11f);
        p.lineTo(6f, 11f);
        p.lineTo(2f, 20f);
        p.lineTo(13f, 8f);
        p.lineTo(7f, 8f);
        p.lineTo(10f, 0f);
        p.setLastPoint(10f, 0f);

        // The translate moves the outline's centre (6.5, 10) to the origin, then the scale shrinks
        // it. For example, the top point (10, 0) becomes (3.5, -10) and then (0.175, -0.5).
        Matrix m = new Matrix();
        m.postTranslate(-6.5f, -10f);
        m.postScale(0.05f, 0.05f);

        p.transform(m);
        return p;
    }
}
