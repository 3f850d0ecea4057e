/*
 * Static helpers that resolve color and dimension resources from a Context by delegating to the
 * support library and to Resources.
 */
package com.codbking.gesturelock.view.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    public static int getColor(@NonNull Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }


    /**
     * Returns the dimension in pixels as a float, without truncating it to an int.
     */
    public static float getDimension2(@NonNull Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }


}
