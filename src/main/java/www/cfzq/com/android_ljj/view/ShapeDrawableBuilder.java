/*
 * Builds the background drawable for a view from shape attributes read out of its styled attribute
 * array: a corner radius or per-corner radii, stroke width and color, fill color and an optional
 * pressed fill. The constructor finds each attribute's position inside whatever styleable array
 * the host view passes, and the setters can then override any value. buildDrawable turns the
 * current values into a GradientDrawable, or into a state drawable of three shapes from UiUtils
 * when a pressed color is set. All shapes get their corners from applyCorners, so they share one
 * outline.
 */
package www.cfzq.com.android_ljj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import www.cfzq.com.android_ljj.R;
import www.cfzq.com.android_ljj.util.IntUtils;
import www.cfzq.com.android_ljj.util.UiUtils;

public class ShapeDrawableBuilder {
    private Context mContext;
    /**
     * Uniform corner radius in pixels; any value above zero wins over cornerRadiiStr.
     */
    private int corners;
    private int strokeWith;
    private int strokeColor;
    private int solidColor;
    private int pressSolidColor;
    /**
     * Comma-separated per-corner radii in dp, used only when corners is zero or less.
     */
    private String cornerRadiiStr;
    private View targetView;

    /**
     * Linear search for the position of attr in styleableAttrs, or -1 when it is absent; the
     * TypedArray is indexed by that position, so one builder can serve the styleable arrays of
     * different views.
     */
    private int findAttrIndex(int attr, int[] styleableAttrs) {
        for (int i = 0; i < styleableAttrs.length; i++) {
            if (styleableAttrs[i] == attr) {

                return i;
            }
        }
        return -1;
    }

    /**
     * Reads every shape attribute at construction. Dimensions arrive already in pixels, stroke and
     * fill fall back to the linecolor and tram color resources, and a press color of 0 means no
     * pressed state. The selected attribute is applied straight to targetView.
     */
    public ShapeDrawableBuilder(View targetView, TypedArray typedArray, int[] styleableAttrs) {
        mContext = targetView.getContext();
        this.targetView = targetView;
        corners = typedArray.getDimensionPixelOffset(findAttrIndex(R.attr.corners, styleableAttrs), 0);
        strokeWith = typedArray.getDimensionPixelOffset(findAttrIndex(R.attr.strokeWith, styleableAttrs), 0);
        strokeColor = typedArray.getColor(findAttrIndex(R.attr.strokeColor, styleableAttrs), mContext.getResources().getColor(R.color.linecolor));
        solidColor = typedArray.getColor(findAttrIndex(R.attr.solidColor, styleableAttrs), mContext.getResources().getColor(R.color.tram));
        pressSolidColor = typedArray.getColor(findAttrIndex(R.attr.pressSolidColor, styleableAttrs), 0);
        cornerRadiiStr = typedArray.getString(findAttrIndex(R.attr.cornerRadii, styleableAttrs));
        this.targetView.setSelected(typedArray.getBoolean(findAttrIndex(R.attr.selected, styleableAttrs), false));

    }

    public Drawable buildDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        int corners = this.corners;
        applyCorners(gradientDrawable);
        gradientDrawable.setStroke(strokeWith, strokeColor);
        gradientDrawable.setColor(solidColor);
        // A press color of 0, fully transparent, leaves only the single shape. Otherwise three
        // shapes with the same corners go to UiUtils.createStateDrawable: the pressed fill, the
        // normal fill with stroke, and a fill of login_button_disenable.
        if (pressSolidColor != 0) {
            GradientDrawable pressShape = new GradientDrawable();
            applyCorners(pressShape);
            pressShape.setColor(pressSolidColor);
            GradientDrawable normalShape = new GradientDrawable();
            applyCorners(normalShape);
            normalShape.setColor(mContext.getResources().getColor(R.color.login_button_disenable));
            return UiUtils.createStateDrawable(pressShape, gradientDrawable, normalShape);
        }
        return gradientDrawable;

    }

    /**
     * Each comma-separated value fills both the x and y radius of one corner, in
     * GradientDrawable's order: top-left, top-right, bottom-right, bottom-left. For example
     * "8,8,0,0" rounds only the top two corners by 8dp each. Values are converted from dp to
     * pixels, and corners with no value stay square.
     */
    private void applyCorners(GradientDrawable drawable) {
        if (corners > 0) {
            drawable.setCornerRadius(corners);
        } else {
            if (!TextUtils.isEmpty(cornerRadiiStr)) {
                float[] radiis = new float[8];
                int i = 0;
                String[] split = cornerRadiiStr.split(",");
                for (int j = 0; j < split.length; j++) {
                    radiis[i++] = toPixels(IntUtils.getFloat(split[j]));
                    radiis[i++] = toPixels(IntUtils.getFloat(split[j]));
                }
                drawable.setCornerRadii(radiis);
            }

        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5 pixels.
     */
    public int toPixels(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Setters only change the stored values; call buildDrawable again and apply the result for a
     * change to show.
     */
    public void setCorners(int corners) {
        this.corners = corners;
    }

    public void setStrokeWith(int strokeWith) {
        this.strokeWith = strokeWith;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setPressSolidColor(int pressSolidColor) {
        this.pressSolidColor = pressSolidColor;
    }

    public void setCornerRadii(String cornerRadii) {
        cornerRadiiStr = cornerRadii;
    }
}
