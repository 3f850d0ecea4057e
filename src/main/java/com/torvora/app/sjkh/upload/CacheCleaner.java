/*
 * Removes the WebView cache: every entry under the given folder, which itself stays, and the two
 * cache databases by name.
 */
package com.torvora.app.sjkh.upload;

import android.content.Context;

import java.io.File;

public class CacheCleaner {

    /** Empties the WebView's cache folder and its cache databases. */
    public static void clearWebCache(Context context, String cacheDir) {
        if (cacheDir != null && !cacheDir.isEmpty()) {
            File dir = new File(cacheDir);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDir(f);
                }
            }
        }
        // The databases are deleted even when cacheDir is null or empty.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteDir(File dir) {
        // The list is null for a plain file. Children go first because only an empty folder can be
        // deleted, and failed deletes are ignored.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        dir.delete();
    }
}
