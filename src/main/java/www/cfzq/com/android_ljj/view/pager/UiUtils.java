/*
 * Small helpers for the pager widgets: a two-colour state list for tab text, colour lookup by
 * resource id, dp-to-pixel conversion and the display width.
 */
package www.cfzq.com.android_ljj.view.pager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

class UiUtils {
    /**
     * The first matching state wins, so pressed, then selected, get the pressed colour; the empty
     * state set catches everything else with normal.
     */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        int[] colors = new int[]{pressed, pressed, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * Uses the system display density and rounds to nearest; for example, 2dp at density 3 gives
     * (int)(6 + 0.5) = 6.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Same rounding for fractional dp: 2.5dp at density 3 gives (int)(7.5 + 0.5) = 8.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Returns the default display width in pixels, which the tab widths are divided from.
     */
    public static int getScreenWidth(Activity context) {
        return context.getWindowManager().getDefaultDisplay().getWidth();
    }
}
