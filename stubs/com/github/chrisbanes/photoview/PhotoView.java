/*
 * Stands in for Chris Banes' PhotoView library (com.github.chrisbanes:PhotoView, not served here):
 * an ImageView that shows the whole picture and lets the user zoom it, by pinching or by a double
 * tap (which toggles between the fitted size and twice that), and drag the zoomed picture. A single
 * tap is a click.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private GestureDetector gestures;
    private ScaleGestureDetector pinch;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between 1x and 2x, whereas the library's double tap steps through its
                // medium (1.75x) and maximum (3x) scales.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch is held between 1x and 4x here; the library's default maximum is 3x.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                zoomBy(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float x, float y) {
        scale *= factor;
        zoom.postScale(factor, factor, x, y);
        if (scale <= 1f) {
            scale = 1f;
            zoom.reset();
        }
        apply();
    }

    /** The fitted picture, then the user's zoom and drag on top of it. */
    private void apply() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix fitted = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            zoom.preConcat(fitted);
        }
        setImageMatrix(zoom);
    }
}
