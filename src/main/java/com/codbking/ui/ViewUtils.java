/*
 * Static view helpers shared by the dialogs and adapters. They cover unit conversion, screen width
 * and resource lookup, a fixed palette of ARGB colors, builders for state-dependent drawables and
 * text colors, and a per-row cache of child views kept in the view's tag.
 */
package com.codbking.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

class ViewUtils {

    /**
     * Uses the same rounding as SingleSelectAdapter.dpToPx: with density 3, 44dp is 132.5 before
     * the cast, which gives 132.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * Truncates the resource's pixel size toward zero.
     */
    public static int getDimensionPx(Context context, int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }

    /**
     * Returns the default display's width in pixels, which the dialogs assign to their window
     * width.
     */
    public static float getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }


    /**
     * Both gray tones use an alpha of 230 out of 255, about 90% opacity.
     */
    public static int colorLightGray = Color.argb(230, 227, 227, 227);
    public static int colorAccent = Color.argb(230, 101, 101, 101);
    public static int colorTransparent = Color.argb(0, 0, 0, 0);
    public static int colorWhite = Color.argb(255, 255, 255, 255);
    public static int colorBlack = Color.argb(255, 0, 0, 0);




    public static Drawable createColorDrawable(int color){
        return new ColorDrawable(color);
    }

    /**
     * The second argument fills the pressed and selected states and the first fills the default
     * state, so the confirm button is dark gray when pressed and light gray otherwise.
     */
    public static StateListDrawable createBackgroundSelector(int colorGrayPress, int colorAccentPress) {
        Drawable pressSelector = ViewUtils.createColorDrawable(colorGrayPress);
        Drawable focusSelector = ViewUtils.createColorDrawable(colorAccentPress);
        return createStateListDrawable(focusSelector, pressSelector);
    }

    public static StateListDrawable createStateListDrawable(Drawable focusSelector, Drawable normalSelector) {
        //配置背景，focus背景和正常时背景
        StateListDrawable bg = new StateListDrawable();
        // States are matched in order, so the empty state set must be added last, or it would
        // match every state.
        bg.addState(new int[]{android.R.attr.state_pressed}, focusSelector);
        bg.addState(new int[]{android.R.attr.state_selected}, focusSelector);
        bg.addState(new int[]{}, normalSelector);

        return bg;
    }

    /**
     * Stores a SparseArray of child views in the row's tag: the first lookup for an id calls
     * findViewById, and later lookups hit the cache. The tag must not hold anything else, or the
     * cast fails.
     */
    public static <T extends View> T findViewCached(View view, int id) {
        SparseArray<View> cache = (SparseArray<View>) view.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            view.setTag(cache);
        }
        View child = cache.get(id);
        if (child == null) {

            child = view.findViewById(id);

            cache.put(id, child);
        }
        return (T) child;
    }
    public static Drawable createPressedSelector(int activatedColor, int defaultColor) {
        StateListDrawable item = new StateListDrawable();
        item.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(activatedColor));
        item.addState(new int[]{}, new ColorDrawable(defaultColor));
        return item;
    }
    /**
     * Pressed and selected share the first color, and the empty state set comes last as the
     * fallback.
     */
    public static ColorStateList createColorStateList(int colorActivated,int colorDefault){
        int[] colors =
                new int[]{
                        colorActivated,
                        colorActivated,
                        colorDefault,
                };
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }
}
