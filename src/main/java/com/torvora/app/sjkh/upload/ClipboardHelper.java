/*
 * Reads and clears the text of the system clipboard and opens one short connection to an upload
 * URL. Each method is static and works alone, so no call order is needed. The only shared state is
 * the public delaySeconds field.
 */
package com.torvora.app.sjkh.upload;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;

/** The clipboard (a mobile number shared from the page of another app), and the start-up preload. */
public class ClipboardHelper {
    /** Seconds the start screen stays before the page fades in. */
    public static int delaySeconds = 0;

    /** Opens a connection to the upload server while the start screen shows, so the first upload needn't wait. */
    public static void preload(Context context, String uploadUrl, Handler handler) {
        try {
            // The connection is opened and closed at once, and nothing is sent or read. Any
            // failure, such as a bad URL or no connection within 5 s, is only logged, so the
            // caller never sees an exception.
            HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            connection.disconnect();
        } catch (Exception e) {
            Logger.debug("preload: " + e);
        }
    }

    /** The clipboard's text, or "". */
    public static String readClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        // Only the first item is read. A missing service, an empty clip or an item without text
        // all give "" rather than null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Replaces the primary clip with an empty plain-text clip, so a later readClipboard
            // returns "".
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
