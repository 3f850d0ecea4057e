/*
 * Reads and writes single values in one private preferences file. The typed getter or putter is
 * chosen from the runtime type of the default or of the value.
 */
package com.torvora.app.sjkh.upload;

import android.content.Context;
import android.content.SharedPreferences;

/** Values the module keeps between runs (mobile, scanned short URL, resource mode; the patcher's through PrefUtil). */
public class PreferenceHelper {
    private static final String NAME = "crh_sjkh";

    /** The stored value, of the type of def; def when nothing is stored. */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // An absent key returns def itself, even when def is null.
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        }
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        }
        // Any def other than Boolean or Integer reads as a string. def must match the stored type:
        // reading a Boolean entry with a String def makes getString throw ClassCastException.
        return sp.getString(key, String.valueOf(def));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Everything but Boolean and Integer is stored as its string form, so a Long 5 becomes
            // "5" and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
