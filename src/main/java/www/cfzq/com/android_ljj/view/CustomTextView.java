package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.UiUtils;

/**
 * Text view whose text colors and shape background come from its XML attributes, with setters that
 * each change one shape property and rebuild the background.
 */
public class CustomTextView extends AppCompatTextView {

    private ShapeDrawableBuilder shapeHelper;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // A value of 0 is read as not set, so a fully transparent color cannot be chosen here; a
        // pressed color given without a normal color is ignored.
        int textSolidColor = a.getColor(R.styleable.CustomTextView_textSolidColor, 0);
        int textPressedSolidColor = a.getColor(R.styleable.CustomTextView_textPressedSolidColor, 0);

        if (textSolidColor != 0 && textPressedSolidColor != 0) {
            setTextColor(UiUtils.createColorStateList(textPressedSolidColor, textSolidColor));

        } else if (textSolidColor != 0) {
            setTextColor(textSolidColor);
        }

        // The builder reads the same typed array, so it must be created before the array is
        // recycled below.
        shapeHelper = new ShapeDrawableBuilder(this, a, R.styleable.CustomTextView);

        setBackground(shapeHelper.buildDrawable());
        a.recycle();
    }

    public void setCorners(int radius) {
        shapeHelper.setCorners(radius);
        updateBackground();
    }

    public void setStrokeWith(int width) {
        shapeHelper.setStrokeWith(width);
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        shapeHelper.setStrokeColor(strokeColor);
        updateBackground();
    }

    public void setSolidColor(int solidColor) {
        shapeHelper.setSolidColor(solidColor);
        updateBackground();
    }

    public void setPressSolidColor(int pressSolidColor) {
        shapeHelper.setPressSolidColor(pressSolidColor);
        updateBackground();
    }

    /**
     * Passes the radii string through unparsed; its format is whatever ShapeDrawableBuilder
     * accepts.
     */
    public void setCornerRadii(String radii) {
        shapeHelper.setCornerRadii(radii);
        updateBackground();
    }

    /**
     * Each setter replaces the whole background with a newly built drawable, so several changes in
     * a row build several drawables.
     */
    private void updateBackground() {
        setBackground(shapeHelper.buildDrawable());
    }
}
