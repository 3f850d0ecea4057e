/*
 * Reads screen width and height from the resources' display metrics, and the status bar height
 * from the framework's status_bar_height dimension.
 */
package www.cfzq.com.android_ljj.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    /**
     * 屏幕宽度 px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度 px；系统没有给出时返回 0
     */
    public static int getStatusHeight(Context context) {
        // The framework dimension is looked up by name. getIdentifier returns 0 when no such
        // resource exists, so the height falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
