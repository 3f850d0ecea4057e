/*
 * Holds one static check of the running Android version, used to pick the camera screen.
 */
package com.torvora.app.sjkh.upload;

import android.os.Build;

public class DeviceUtils {

    /**
     * From Android 7 a file:// output can't be handed to the system camera, so face photos are
     * taken with the module's own camera screen.
     */
    public static boolean needsOldCamera() {
        // Gives true from API 24 (Android 7, N) upward and false below it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
