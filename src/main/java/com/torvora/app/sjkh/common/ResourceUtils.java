/*
 * Finds a resource id by type and name in the app's own package; the id is 0 when none exists.
 */
package com.torvora.app.sjkh.common;

import android.content.Context;

/** Resources of the module looked up by name. */
public class ResourceUtils {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
