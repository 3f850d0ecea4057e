/*
 * Persists string values in one private SharedPreferences file reached through the application
 * instance, so any caller anywhere in the app shares the same store.
 */
package www.cfzq.com.android_ljj.util;

import android.content.Context;
import android.content.SharedPreferences;

import www.cfzq.com.android_ljj.APP;

/**
 * 简单的键值缓存（SharedPreferences），退出应用后仍保留
 */
public class PreferenceCache {

    private static final String NAME = "preference_cache";

    private static SharedPreferences prefs() {
        // The preferences are fetched on each call, so APP.getInstance() must already be set
        // whenever put or get runs.
        return APP.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after a put already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public static String get(String key) {
        return prefs().getString(key, null);
    }
}
