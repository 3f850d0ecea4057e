/*
 * Draws a text view clipped from the left by an animated percentage, so the text can be wiped away
 * or revealed horizontally. Both animations drive the scale in ScaleHolder and redraw the view on
 * every frame, and draw turns the current scale into a clip rectangle. The animating flag makes
 * each start call do nothing while an animation is running. Only the animation toward full
 * clipping reports its end to the registered listener.
 */
package www.cfzq.com.android_ljj.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * DESCRIBE:用于自定义删除钱的按钮效果
 */

public class AniamlDelteTextView extends AppCompatTextView {

    /**
     * Set true when an animator starts and false when it ends or is cancelled; it keeps animateOut
     * and animateIn from running at the same time.
     */
    private boolean animating = false;

    private AnimationEndListener outListener;

    Paint paint = new Paint();

    /**
     * Holds the clip percentage, from 0 to 100; it starts at 0, so the text is fully visible
     * before any animation runs.
     */
    private ScaleHolder scaleHolder = new ScaleHolder();

    public AniamlDelteTextView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);

    }

    public AniamlDelteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setOnOutAnimalListener(AnimationEndListener listenr) {
        this.outListener = listenr;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before clipping and restoring afterwards keeps the clip from affecting anything
        // drawn on this canvas later.
        canvas.save();

        // Left edge of the visible area: with a width of 200 and scale 25 this is 50, so only the
        // right 150 pixels are drawn; at 100 nothing shows and at 0 everything does.
        int currentWidth = (int) (getMeasuredWidth() * scaleHolder.getScale() / 100);

        Rect rect = new Rect(currentWidth, 0, getMeasuredWidth(), getMeasuredHeight());

        canvas.clipRect(rect);

        super.draw(canvas);

        canvas.restore();
    }

    public void animateOut() {
        if (animating)
            return;
        // Runs scale from 100 to 0, revealing the text from right to left at a constant rate over
        // 400 ms; this direction sends no end callback.
        ObjectAnimator animator = ObjectAnimator.ofFloat(scaleHolder, "scale", 100, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated property lives on the holder, not on the view, so the view has to
                // be told to redraw on each frame.
                postInvalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setInterpolator(new LinearInterpolator());

        animator.setDuration(400);

        animator.start();
    }

    public void animateIn() {
        if (animating)
            return;
        // Runs scale from 0 to 100, wiping the text away from left to right.
        ObjectAnimator animator = ObjectAnimator.ofFloat(scaleHolder, "scale", 0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                // The listener hears only about a completed run; a cancelled run skips it.
                if (outListener != null) {
                    outListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setInterpolator(new LinearInterpolator());

        animator.setDuration(400);

        animator.start();
    }

    private class ScaleHolder {
        private float scale = 0;

        public float getScale() {
            return scale;
        }

        // called by ObjectAnimator through the "scale" property
        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

}
