/*
 * A RelativeLayout with a shape drawable background built from its XML attributes through the
 * CustomLinearLayout styleable. Each setter hands its value to that builder and then swaps in a
 * newly built background, so the change shows at once.
 */
package www.cfzq.com.android_ljj.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.view.ShapeDrawableBuilder;

public class CustomFrameLayout extends RelativeLayout {

    private ShapeDrawableBuilder cornerBackground;

    /**
     * Delegates to the attribute constructor, so cornerBackground is set for the setters below.
     */
    public CustomFrameLayout(Context context) {
        this(context, null);
    }

    public CustomFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read with the styleable shared by the other custom views, and the
        // TypedArray is recycled only after the builder and the first background exist.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CustomLinearLayout);
        cornerBackground = new ShapeDrawableBuilder(this,a, R.styleable.CustomLinearLayout);
        setBackground(cornerBackground.buildDrawable());
        a.recycle();
    }

    /**
     * Like every setter here, this needs cornerBackground, which both constructors create because
     * the one-argument form delegates.
     */
    public void setCorners(int corners){
        cornerBackground.setCorners(corners);
        refreshBackground();
    }

    public void setStrokeWith(int strokeWidth){
        cornerBackground.setStrokeWith(strokeWidth);
        refreshBackground();
    }

    public void setStrokeColor(int color){
        cornerBackground.setStrokeColor(color);
        refreshBackground();
    }

    public void setSolidColor(int color){
        cornerBackground.setSolidColor(color);
        refreshBackground();
    }

    public void setPressSolidColor(int color){
        cornerBackground.setPressSolidColor(color);
        refreshBackground();
    }

    public void setCornerRadii(String corner){
        cornerBackground.setCornerRadii(corner);
        refreshBackground();
    }

    /**
     * Called after every setter, and sets whatever buildDrawable returns as the background, so
     * several changes mean several rebuilds.
     */
    private void refreshBackground(){
        setBackground(cornerBackground.buildDrawable());
    }
}
