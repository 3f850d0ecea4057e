/*
 * Stands in for Jaeger's StatusBarUtil (com.jaeger.library), which is not served: the one call the
 * app makes, with the library's public name. It lets the content draw under a transparent status
 * bar and moves the given view down by the status bar's height.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Makes the status bar transparent over the content; needOffsetView, if any, moves below it. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        // Does nothing below Lollipop, whereas the library also gives KitKat a translucent status
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Adds the height on every call; the library tags the view and offsets it only once.
            lp.topMargin += height;
            needOffsetView.setLayoutParams(lp);
        }
    }
}
