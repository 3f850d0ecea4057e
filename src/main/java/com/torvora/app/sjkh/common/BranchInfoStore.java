/*
 * Keeps static module state that init sets up: a private preferences file for the branch choice
 * and the path of an append-only log in the app's files folder. Before init, save does nothing,
 * getBranchInfo returns null and log returns at once.
 */
package com.torvora.app.sjkh.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The branch the page chose (department and manager ids), and the module's log file. */
public class BranchInfoStore {
    /** The module's log file, sent by the page's uploadLog. */
    public static String logPath;
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("crh_branch", Context.MODE_PRIVATE);
        logPath = context.getApplicationContext().getFilesDir() + "/crh_sjkh.log";
    }

    public static void save(String deptId, String jLId) {
        if (prefs != null) {
            // Both ids go into one string, so deptId 12 and jLId 34 become "12#34"; apply writes
            // in the background.
            prefs.edit().putString("branch", deptId + "#" + jLId).apply();
        }
    }

    /** "deptId#jLId", or null when none is saved. */
    public static String getBranchInfo() {
        return prefs == null ? null : prefs.getString("branch", null);
    }

    /** Adds a line to the log file. */
    public static synchronized void log(String line) {
        if (logPath == null) {
            return;
        }
        try (FileWriter out = new FileWriter(logPath, true)) {
            out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + line + "\n");
        } catch (IOException e) {
            android.util.Log.w("BranchInfoStore", "log: " + e);
        }
    }
}
