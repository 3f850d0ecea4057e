/*
 * Supplies two device ids. One is the build's serial, with a fixed fallback. The other is a random
 * UUID saved through PreferenceHelper, so later calls return the same value.
 */
package com.torvora.app.sjkh.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/** Stand-in device ids for when the MAC address is hidden. */
public class DeviceIdUtils {

    /** The hardware serial number, "000000" when the device gives none. */
    @SuppressWarnings("deprecation")
    public static String getSerialId(Context context) {
        String serial = Build.SERIAL;
        // An empty serial and Build.UNKNOWN both fall back to the same fixed value, so all such
        // devices share one id.
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            return "000000";
        }
        return serial;
    }

    /** A random id made on first use and kept for this install. */
    public static String getUuid(Context context) {
        String uuid = (String) PreferenceHelper.get(context, "device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once, so a second call in the same run
            // reads back this UUID instead of making another.
            PreferenceHelper.put(context, "device_uuid", uuid);
        }
        return uuid;
    }
}
